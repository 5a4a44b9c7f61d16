package com.ss.arison.events

/** The terminal's font: an asset path. */
class TerminalFontChangeEvent(val value: String)

class ThemeValueEvent(val value: String)
