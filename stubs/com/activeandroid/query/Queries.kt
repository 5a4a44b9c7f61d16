// Stand-in for ActiveAndroid's query builders (see ActiveAndroid.kt): Select and Delete of a
// whole table, with an optional where clause whose values are bound parameters.
package com.activeandroid.query

import com.activeandroid.ActiveAndroid
import com.activeandroid.Model

class Select {
    fun from(type: Class<out Model>) = From(type, false)
}

class Delete {
    fun from(type: Class<out Model>) = From(type, true)
}

class From internal constructor(private val type: Class<out Model>, private val delete: Boolean) {
    private var where: String? = null
    private var args: Array<String>? = null

    fun where(clause: String, vararg values: Any): From {
        where = clause
        args = values.map { it.toString() }.toTypedArray()
        return this
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : Model> execute(): List<T> {
        val table = ActiveAndroid.open(type)
        if (delete) {
            table.db.delete(table.name, where, args)
            return emptyList()
        }
        table.db.query(table.name, null, where, args, null, null, "Id").use { cursor ->
            val rows = ArrayList<T>()
            while (cursor.moveToNext()) rows.add(table.read(cursor) as T)
            return rows
        }
    }
}
