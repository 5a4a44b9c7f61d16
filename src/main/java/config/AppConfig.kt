/*
 * Default values for remote-config keys, read by type.
 */
package config

/**
 * Remote-config values. Each key's default is here; KeyGenerator lets a value stored under the
 * key in SharedPreferences win where a context is given.
 */
class AppConfig {
    /**
     * Unknown keys make getValue throw NoSuchElementException; stored ints widen, so the interval
     * key gives 24L.
     */
    fun getLong(key: String): Long = (DEFAULTS.getValue(key) as Number).toLong()

    fun getBoolean(key: String): Boolean = DEFAULTS.getValue(key) as Boolean

    companion object {
        fun alarmIntervalKey() = "alarm_interval_hours"
        fun alarmEnabledKey() = "alarm_enabled"

        /**
         * Values are typed Any, so a read of the wrong type fails with ClassCastException at the
         * cast.
         */
        internal val DEFAULTS = mapOf<String, Any>(
            alarmIntervalKey() to 24,
            alarmEnabledKey() to true,
            KeyGenerator.interstitialKey() to true,
            KeyGenerator.getDelayKey() to 10,
        )
    }
}
