// Stand-in for ActiveAndroid's @Table (see ActiveAndroid.kt).
package com.activeandroid.annotation

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class Table(val name: String)
