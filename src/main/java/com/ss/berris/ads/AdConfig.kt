/*
 * Fixed ad rules: only type 1, the interstitial, is enabled, and every type gets a three-minute
 * interval.
 */
package com.ss.berris.ads

import android.content.Context

/** The ad types and their rules: interstitials, at most one every few minutes. */
class AdConfig {
    companion object {
        private const val INTERSTITIAL = 1

        fun getInterstitialType() = INTERSTITIAL

        /** The type whose first showing waits for the configured delay. */
        fun getDelayedType() = INTERSTITIAL

        /** Minutes between two ads of the type. */
        fun getInterval(type: Int) = 3

        fun isEnabled(type: Int) = type == INTERSTITIAL

        /**
         * For type 1 the id is the package name followed by ".ad1".
         */
        fun getAdUnitId(context: Context, type: Int) = "${context.packageName}.ad$type"
    }
}
