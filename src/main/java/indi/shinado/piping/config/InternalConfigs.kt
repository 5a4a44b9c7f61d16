/*
 * Keeps, per campaign, a display count and the last display time in a private preferences file;
 * each update adds one to the count and stamps the current time.
 */
package indi.shinado.piping.config

import android.content.Context

/** How often and when each campaign was last shown. */
class InternalConfigs(context: Context) {
    private val prefs = context.getSharedPreferences("internal_configs", Context.MODE_PRIVATE)

    fun getCampaignDisplayTimes(campaign: String) = prefs.getInt("times_$campaign", 0)

    fun updateCampaignLastDisplayTime(campaign: String) {
        prefs.edit().putLong("last_$campaign", System.currentTimeMillis())
            .putInt("times_$campaign", getCampaignDisplayTimes(campaign) + 1).apply()
    }
}
