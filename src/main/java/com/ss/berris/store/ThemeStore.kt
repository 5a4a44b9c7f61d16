/*
 * Logs the unlock attempt, then shows a rewarded ad; the callback gets APPLIED only when
 * AdProvider calls back.
 */
package com.ss.berris.store

import android.app.Activity
import billing.Analytics
import com.ss.common.ads.AdProvider
import indi.shinado.piping.bridge.IConfigBridge

/** The reward flow: a rewarded ad, and APPLIED once it has been watched. */
class ThemeStore(private val activity: Activity, private val from: String, private val previewUrl: String?) {

    fun start(isSecondary: Boolean, callback: (IConfigBridge.Status) -> Unit) {
        // With from "store" and a secondary request, the event is "reward_store_secondary".
        Analytics.logEvent(activity, "reward_${from}_${if (isSecondary) "secondary" else "primary"}")
        AdProvider.showRewardedAd(activity) { callback(IConfigBridge.Status.APPLIED) }
    }
}
