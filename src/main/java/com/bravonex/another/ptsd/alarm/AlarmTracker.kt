package com.bravonex.another.ptsd.alarm

import android.content.Context
import com.ss.common.Logger

object AlarmTracker {
    fun track(context: Context, event: String, action: String?) = Logger.d("AlarmTracker", "$event: $action")
}
