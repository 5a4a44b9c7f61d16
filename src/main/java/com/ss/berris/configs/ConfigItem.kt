/*
 * One settings row for a multi-type list: getItemType hands the ItemType number, 0 to 6, to the
 * adapter that picks the row's layout.
 */
package com.ss.berris.configs

import android.content.SharedPreferences
import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * One row of the settings: its type picks the layout; value() is kept under key in prefs (none:
 * the default), and onValueChanged runs on an edit.
 */
class ConfigItem(
    private val title: String,
    private val type: Int,
    private val textRes: Int = 0,
    private val onValueChanged: (Int, String) -> Unit = { _, _ -> },
    private val prefs: SharedPreferences? = null,
    private val key: String = "",
    private val default: String = "",
    private val options: List<String>? = null,
    private val iconRes: Int = 0,
    val isLocked: Boolean = false,
) : MultiItemEntity {

    // Each value here is the Int that getItemType returns for rows of that kind.
    object ItemType {
        fun typeColor() = 0
        fun typeToggle() = 1
        fun typeValue() = 2
        fun typeValuePlus() = 3
        fun typeOptions() = 4
        fun typeTitle() = 5
        fun typeEdge() = 6
    }

    fun title() = title
    fun textRes() = textRes
    fun type() = type
    // Falls back to default both when there are no prefs and when nothing is stored under key.
    fun value() = prefs?.getString(key, default) ?: default
    // Without prefs this does nothing; with them, the write is applied asynchronously.
    fun saveValue(value: String) = prefs?.edit()?.putString(key, value)?.apply()
    fun options() = options
    fun iconRes() = iconRes
    fun onValueChanged() = onValueChanged

    override fun getItemType() = type
}
