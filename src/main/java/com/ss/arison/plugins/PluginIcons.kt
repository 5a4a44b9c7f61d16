package com.ss.arison.plugins

import com.ss.berris.R

class PluginIcons {
    companion object {
        fun getIcon(plugin: Int) = if (plugin == 2) R.drawable.ic_plugin_2 else R.drawable.ic_plugin_1
    }
}
