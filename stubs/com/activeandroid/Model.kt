// Stand-in for ActiveAndroid's Model (see ActiveAndroid.kt): a row of the table its class names.
package com.activeandroid

abstract class Model {
    internal var id: Long? = null

    /**
     * Unlike ActiveAndroid's save, this sends no content-change notification.
     */
    fun save(): Long {
        val table = ActiveAndroid.open(javaClass)
        val values = table.values(this)
        val rowId = id
        if (rowId == null) {
            id = table.db.insert(table.name, null, values)
        } else {
            table.db.update(table.name, values, "Id=?", arrayOf(rowId.toString()))
        }
        return id!!
    }
}
