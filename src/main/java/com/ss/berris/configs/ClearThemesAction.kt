/*
 * Deletes every stored Theme2 row through ActiveAndroid each time it is invoked; the position and
 * name arguments do not narrow the delete.
 */
package com.ss.berris.configs

import com.activeandroid.query.Delete
import com.ss.berris.themes.Theme2

object ClearThemesAction : Function2<Int, String, Unit> {
    override fun invoke(p1: Int, p2: String) {
        clearThemes(p1, p2)
    }

    private fun clearThemes(position: Int, name: String) {
        Delete().from(Theme2::class.java).execute<Theme2>()
    }
}
