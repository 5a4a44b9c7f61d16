/*
 * Key names for remote config, plus two ways to read values. The methods that take a context read
 * the "remote_config" preferences; the others read only AppConfig's defaults.
 */
package config

import android.content.Context

/** Reads remote-config values: a value stored under the key in SharedPreferences wins. */
class KeyGenerator {
    private fun prefs(context: Context) = context.getSharedPreferences("remote_config", Context.MODE_PRIVATE)

    /**
     * Returns default when nothing is stored under the key.
     */
    fun getBoolean(context: Context, key: String, default: Boolean) = prefs(context).getBoolean(key, default)

    fun getInt(context: Context, key: String, default: Int) = prefs(context).getInt(key, default)

    fun isEnabled(key: String) = AppConfig().getBoolean(key)

    /**
     * getDelayKey() gives 10 here, whatever is stored in preferences.
     */
    fun getMinutes(key: String) = AppConfig().getLong(key)

    companion object {
        fun applyForFreeKey() = "apply_for_free"
        fun applyForFreeLimitKey() = "apply_for_free_limit"
        fun interstitialKey() = "interstitial_enabled"
        fun getDelayKey() = "interstitial_first_delay_minutes"
        fun removeAdDurationKey() = "remove_ad_days"
        fun removeAdDurationDefault() = 1
    }
}
