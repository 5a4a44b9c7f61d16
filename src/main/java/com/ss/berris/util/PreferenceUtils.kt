/*
 * Only logs: record writes "event: value" under the tag "record" and stores nothing.
 */
package com.ss.berris.util

import android.content.Context
import com.ss.common.Logger

/** Analytics: records an event with its value in the log. */
object PreferenceUtils {
    @JvmStatic
    fun record(context: Context, event: String, value: String) = Logger.d("record", "$event: $value")
}
