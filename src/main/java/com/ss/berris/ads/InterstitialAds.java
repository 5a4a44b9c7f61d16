package com.ss.berris.ads;

import com.ss.berris.impl.AppConfig;
import com.ss.berris.impl.AppPreferences;
import com.ss.common.Logger;

import config.KeyGenerator;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class InterstitialAds {

    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final boolean isAvailable(AppPreferences bPref, int type) {
            Intrinsics.checkNotNullParameter(bPref, "bPref");
            if (AppConfig.isAdFree()) {
                return false;
            }
            KeyGenerator keyGenerator = new KeyGenerator();
            long length = bPref.getLastShownTime(type);
            // Never shown before: treat it as shown the configured number of minutes ago
            if (length == 0 && type == AdConfig.Companion.getDelayedType()) {
                length = System.currentTimeMillis() - (keyGenerator.getMinutes(KeyGenerator.Companion.getDelayKey()) * 60000L);
            }
            long length2 = (System.currentTimeMillis() - length) / 60000;
            int interval = AdConfig.Companion.getInterval(type);
            boolean z = bPref.isPremium();
            boolean v = AdConfig.Companion.isEnabled(type);
            boolean available = !z && v && length2 >= ((long) interval);
            Logger.d("Interstitial", "ad available: isPremium[" + z + "], type[" + type + "], enabled[" + v + "], length[" + length2 + "], interval[" + interval + "] -> " + available);
            return available;
        }
    }
}
