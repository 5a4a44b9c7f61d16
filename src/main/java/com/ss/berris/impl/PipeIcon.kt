package com.ss.berris.impl

/** A dock icon: its drawable, and whether the theme tints it. */
class PipeIcon(val iconRes: Int, val tinted: Boolean)
