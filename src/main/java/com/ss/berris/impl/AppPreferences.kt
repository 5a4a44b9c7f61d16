/*
 * Reads and writes the "app_preferences" file. A background is stored as text; with none saved,
 * the default is black's colour int in decimal, "-16777216".
 */
package com.ss.berris.impl

import android.content.Context
import android.graphics.Color

/** The user's own settings and state, in SharedPreferences. */
class AppPreferences(context: Context) {
    private val prefs = context.getSharedPreferences("app_preferences", Context.MODE_PRIVATE)

    /**
     * Zero when no ad of the type has been shown; type 1 is stored as "last_shown_1".
     */
    fun getLastShownTime(type: Int) = prefs.getLong("last_shown_$type", 0)

    /** Premium once a purchase code has been redeemed. */
    fun isPremium() = prefs.getString("redeem_code", null) != null

    fun saveRedeemCode(code: String) = prefs.edit().putString("redeem_code", code).apply()

    /** A colour int or an image url. */
    fun getBackground(packageName: String) = prefs.getString("background_$packageName", Color.BLACK.toString())

    fun isAlarmDisabled() = prefs.getBoolean("alarm_disabled", false)
}
