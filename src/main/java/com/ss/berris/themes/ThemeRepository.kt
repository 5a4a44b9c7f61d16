/*
 * Loads every Theme2 row through ActiveAndroid and keeps only the first.
 */
package com.ss.berris.themes

import android.content.Context
import com.activeandroid.query.Select

object ThemeRepository {
    /** The first saved theme, or null. */
    fun getDefaultTheme(context: Context): Theme2? = Select().from(Theme2::class.java).execute<Theme2>().firstOrNull()
}
