package com.ss.arison.plugins

import android.content.Context

/** The plugin chosen for each of the home's two slots; -1 when none is chosen. */
class PluginConfigs(context: Context) {
    private val prefs = context.getSharedPreferences("plugins", Context.MODE_PRIVATE)

    fun getPlugin(index: Int) = prefs.getInt("plugin_$index", -1)
}
