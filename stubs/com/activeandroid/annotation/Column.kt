// Stand-in for ActiveAndroid's @Column (see ActiveAndroid.kt).
package com.activeandroid.annotation

/**
 * name has no default here, while ActiveAndroid falls back to the field's name.
 */
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class Column(val name: String)
