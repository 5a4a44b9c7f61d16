/*
 * Writes one debug log line, tagged "AdStats", for each ad request, load or error, naming the ad
 * type.
 */
package com.ss.berris.stats

import android.content.Context
import com.ss.common.Logger

/** Logs what happens to each ad request. */
class AdStatsTracker(private val context: Context) {
    fun onRequest(type: Int) = Logger.d("AdStats", "request $type")

    fun onLoaded(type: Int) = Logger.d("AdStats", "loaded $type")

    fun onError(type: Int, msg: String) = Logger.d("AdStats", "error $type: $msg")
}
