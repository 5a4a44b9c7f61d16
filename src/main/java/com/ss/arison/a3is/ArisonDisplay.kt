package com.ss.arison.a3is

import android.graphics.Typeface

/** A display that follows the console's font and colours. */
interface ArisonDisplay {
    fun setTypeface(typeface: Typeface)
    fun setConsoleThemeColor(selectedColor: Int, bgColor: Int)
    fun setThemeColor(color: Int)
}
