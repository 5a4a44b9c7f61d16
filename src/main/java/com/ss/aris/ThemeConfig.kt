package com.ss.aris

import android.graphics.Color

/** The home's built-in theme: terminal font and text colours. */
class ThemeConfig {
    val themeValue = ""
    val typeface = "fonts/DejaVuSansMono.ttf"
    val appColor = Color.parseColor("#8AE234")
    val contactColor = Color.parseColor("#729FCF")
    val pipeColor = Color.parseColor("#FCE94F")
    val themeColor = Color.WHITE
}
