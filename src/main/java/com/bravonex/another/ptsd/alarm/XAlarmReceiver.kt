package com.bravonex.another.ptsd.alarm

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/** Receives the alarm, records it and schedules the next default one. */
class XAlarmReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val from = intent.getStringExtra("from") ?: AlarmScheduler.alarmAction
        AlarmTracker.track(context, "receive", from)
        AlarmScheduler.scheduleDefaultAlarm(context, from)
    }
}
