// Stand-in for ActiveAndroid, an SQLite ORM that no registry serves: the calls the app makes,
// on android.database.sqlite, tables and columns taken from the @Table and @Column annotations.
package com.activeandroid

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import com.activeandroid.annotation.Column
import com.activeandroid.annotation.Table
import java.lang.reflect.Field

object ActiveAndroid {
    private var database: SQLiteDatabase? = null
    private val tables = HashMap<Class<*>, TableInfo>()

    @JvmStatic
    fun initialize(context: Context) {
        database?.close()
        tables.clear()
        // The file name is fixed here, while ActiveAndroid reads it from the AA_DB_NAME manifest
        // entry and defaults to Application.db.
        database = context.openOrCreateDatabase("activeandroid.db", Context.MODE_PRIVATE, null)
    }

    internal fun open(type: Class<*>): TableInfo {
        val db = database ?: throw IllegalStateException("ActiveAndroid.initialize was not called")
        return tables.getOrPut(type) { TableInfo(db, type) }
    }
}

/** A model's table: its name from @Table, one column per @Column field, created when first used. */
internal class TableInfo(val db: SQLiteDatabase, private val type: Class<*>) {
    private val hierarchy = generateSequence<Class<*>>(type) { it.superclass }
    val name: String = hierarchy.mapNotNull { it.getAnnotation(Table::class.java) }.first().name
    private val columns: Map<String, Field> = hierarchy.flatMap { it.declaredFields.asSequence() }
        .filter { it.isAnnotationPresent(Column::class.java) }
        .onEach { it.isAccessible = true }
        .associateBy { it.getAnnotation(Column::class.java)!!.name }

    init {
        // Columns get no SQL type here, unlike ActiveAndroid, which types each column from its
        // field.
        db.execSQL("CREATE TABLE IF NOT EXISTS $name (Id INTEGER PRIMARY KEY AUTOINCREMENT"
                + columns.keys.joinToString("") { ", $it" } + ")")
    }

    fun values(model: Any): ContentValues {
        val values = ContentValues()
        for ((column, field) in columns) {
            // Other types go in as toString here, while ActiveAndroid stores a related Model as
            // its id.
            when (val value = field.get(model)) {
                null -> values.putNull(column)
                is Int -> values.put(column, value)
                is Long -> values.put(column, value)
                is Boolean -> values.put(column, value)
                is Float -> values.put(column, value)
                is Double -> values.put(column, value)
                else -> values.put(column, value.toString())
            }
        }
        return values
    }

    fun read(cursor: Cursor): Model {
        val constructor = type.getDeclaredConstructor().also { it.isAccessible = true }
        val model = constructor.newInstance() as Model
        model.id = cursor.getLong(cursor.getColumnIndexOrThrow("Id"))
        for ((column, field) in columns) {
            val index = cursor.getColumnIndexOrThrow(column)
            if (cursor.isNull(index)) continue
            field.set(model, when (field.type) {
                Int::class.javaPrimitiveType, Int::class.javaObjectType -> cursor.getInt(index)
                Long::class.javaPrimitiveType, Long::class.javaObjectType -> cursor.getLong(index)
                Boolean::class.javaPrimitiveType, Boolean::class.javaObjectType -> cursor.getInt(index) != 0
                Float::class.javaPrimitiveType, Float::class.javaObjectType -> cursor.getFloat(index)
                Double::class.javaPrimitiveType, Double::class.javaObjectType -> cursor.getDouble(index)
                else -> cursor.getString(index)
            })
        }
        return model
    }
}
