/*
 * Build constants; isAdFree is JvmStatic, so Java calls it as AppConfig.isAdFree().
 */
package com.ss.berris.impl

/** Build-wide settings: this build shows ads. */
object AppConfig {
    @JvmStatic
    fun isAdFree() = false
}
