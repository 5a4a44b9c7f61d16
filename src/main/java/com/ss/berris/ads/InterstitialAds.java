/*
 * Decides whether an interstitial ad of a given type may be shown now, from the ad-free config,
 * premium status, whether the type is enabled, and the minutes since it was last shown.
 */
package com.ss.berris.ads;

import com.ss.berris.impl.AppConfig;
import com.ss.berris.impl.AppPreferences;
import com.ss.common.Logger;

import config.KeyGenerator;

import kotlin.jvm.internal.Intrinsics;

public final class InterstitialAds {

    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        public final boolean isAvailable(AppPreferences bPref, int type) {
            Intrinsics.checkNotNullParameter(bPref, "bPref");
            if (AppConfig.isAdFree()) {
                return false;
            }
            KeyGenerator keyGenerator = new KeyGenerator();
            long lastShownTime = bPref.getLastShownTime(type);
            // Never shown before: treat it as shown the configured number of minutes ago
            if (lastShownTime == 0 && type == AdConfig.Companion.getDelayedType()) {
                // Example: if getMinutes returns 30, lastShownTime becomes 30 minutes ago, so with
                // an interval of 60 the ad is unavailable. A zero time for any other type instead
                // gives a very large elapsed value.
                lastShownTime = System.currentTimeMillis() - (keyGenerator.getMinutes(KeyGenerator.Companion.getDelayKey()) * 60000L);
            }
            // Integer division truncates, so 119,999 ms elapsed counts as 1 minute.
            long minutesSinceShown = (System.currentTimeMillis() - lastShownTime) / 60000;
            int interval = AdConfig.Companion.getInterval(type);
            boolean isPremium = bPref.isPremium();
            boolean enabled = AdConfig.Companion.isEnabled(type);
            boolean available = !isPremium && enabled && minutesSinceShown >= interval;
            Logger.d("Interstitial", "ad available: isPremium[" + isPremium + "], type[" + type + "], enabled[" + enabled + "], length[" + minutesSinceShown + "], interval[" + interval + "] -> " + available);
            return available;
        }
    }
}
