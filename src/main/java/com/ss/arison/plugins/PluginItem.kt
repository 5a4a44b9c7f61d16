package com.ss.arison.plugins

class PluginItem(val id: String, val iconRes: Int)
