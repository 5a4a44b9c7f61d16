/*
 * Robolectric tests of InterstitialAds.isAvailable: each type is checked against a
 * last_shown_<type> time in app_preferences, and premium users never get one.
 */
package com.ss.berris.ads

import android.content.Context
import com.ss.berris.impl.AppPreferences
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class InterstitialAdsTest {
    private val context = RuntimeEnvironment.getApplication()
    private val prefs = AppPreferences(context)
    private val type = AdConfig.getInterstitialType()
    private val ads = InterstitialAds.Companion

    /**
     * Backdates the configured type's last-shown time by the given minutes; commit stores it
     * before the next check.
     */
    private fun shownMinutesAgo(minutes: Long) = context.getSharedPreferences("app_preferences", Context.MODE_PRIVATE)
        .edit().putLong("last_shown_$type", System.currentTimeMillis() - minutes * 60_000).commit()

    @Test
    fun availableOnceTheIntervalHasPassed() {
        // never shown: counted as shown the configured delay ago, which is past the interval
        assertTrue(ads.isAvailable(prefs, type))
        // One minute ago is still inside the interval and three minutes is past it, so the
        // interval lies between 1 and 3 minutes.
        shownMinutesAgo(1)
        assertFalse(ads.isAvailable(prefs, type))
        shownMinutesAgo(3)
        assertTrue(ads.isAvailable(prefs, type))
        // The answer is per type: the same preferences give false for type + 1.
        assertFalse(ads.isAvailable(prefs, type + 1))
    }

    @Test
    fun neverForPremiumUsers() {
        // The never-shown case, available above, turns unavailable with a saved redeem code alone.
        prefs.saveRedeemCode("code")
        assertFalse(ads.isAvailable(prefs, type))
    }
}
