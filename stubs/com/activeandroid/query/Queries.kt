// Stand-in for ActiveAndroid's query builders (see ActiveAndroid.kt): Select and Delete of a
// whole table.
package com.activeandroid.query

import com.activeandroid.ActiveAndroid
import com.activeandroid.Model

class Select {
    fun from(type: Class<out Model>) = From(type, false)
}

class Delete {
    fun from(type: Class<out Model>) = From(type, true)
}

/**
 * Only whole-table queries exist here, while ActiveAndroid's From also offers where, orderBy and
 * limit.
 */
class From internal constructor(private val type: Class<out Model>, private val delete: Boolean) {
    @Suppress("UNCHECKED_CAST")
    fun <T : Model> execute(): List<T> {
        val table = ActiveAndroid.open(type)
        if (delete) {
            table.db.delete(table.name, null, null)
            return emptyList()
        }
        table.db.query(table.name, null, null, null, null, null, "Id").use { cursor ->
            val rows = ArrayList<T>()
            while (cursor.moveToNext()) rows.add(table.read(cursor) as T)
            return rows
        }
    }
}
