/*
 * Schedules a one-shot wake-up broadcast to XAlarmReceiver at a given delay from now, or at a
 * default interval read from AppConfig. The alarm is skipped when the config switch is off or the
 * user's AppPreferences disable it. Each alarm is keyed by its trigger time formatted as HH:mm,
 * which forms both the intent's data URI and the PendingIntent request code. As a result, a new
 * alarm for the same clock minute replaces the old one instead of adding a second.
 */
package com.bravonex.another.ptsd.alarm

import android.annotation.SuppressLint
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import com.ss.berris.impl.AppPreferences
import com.ss.common.Logger
import config.AppConfig
import java.text.SimpleDateFormat
import java.util.Locale

class AlarmScheduler {
    companion object {
        val alarmAction = "com.ss.aris.alarm"
        /**
         * Read once when the companion is first used, so alarmIntervalMs keeps its startup value
         * even if the configuration later changes.
         */
        val settings = AppConfig()
        // The configured interval is in hours.
        val alarmIntervalMs: Long =
            settings.getLong(AppConfig.alarmIntervalKey()) * 3_600_000L

        fun scheduleDefaultAlarm(context: Context, action: String) {
            scheduleAlarm(context, alarmIntervalMs, action)
        }

        @SuppressLint("ObsoleteSdkInt", "UnspecifiedImmutableFlag")
        fun scheduleAlarm(context: Context, alarmTime: Long, action: String) {
            // Both checks come before AlarmTracker.track, so a disabled alarm is not tracked.
            if (!settings.getBoolean(AppConfig.alarmEnabledKey())) return
            if (AppPreferences(context).isAlarmDisabled()) return
            AlarmTracker.track(context, "start", action)
            // alarmTime is a delay in milliseconds, not an absolute time; with a configured
            // interval of 3 hours, scheduleDefaultAlarm passes 10,800,000.
            val triggerTime = System.currentTimeMillis() + alarmTime
            val timeString = SimpleDateFormat("HH:mm", Locale.getDefault()).format(triggerTime)
            val alarmIntent = Intent(context, XAlarmReceiver::class.java)
                .setData(Uri.parse("$alarmAction://$timeString"))
                .putExtra("from", action)
                .setAction(alarmAction)
            // Two alarms whose trigger times fall in the same minute get the same request code and
            // URI, so FLAG_UPDATE_CURRENT reuses one PendingIntent and the later call wins.
            val requestCode = timeString.hashCode()
            Logger.d("XActivity", "set alarm@$timeString")
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            val pendingIntent = PendingIntent.getBroadcast(
                context,
                requestCode,
                alarmIntent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
            try {
                // Any pending alarm for this minute is cancelled before the new one is set.
                alarmManager.cancel(pendingIntent)
                if (Build.VERSION.SDK_INT < 21) {
                    if (Build.VERSION.SDK_INT >= 23) {
                        alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerTime, pendingIntent)
                    } else if (Build.VERSION.SDK_INT >= 19) {
                        alarmManager.setExact(AlarmManager.RTC_WAKEUP, triggerTime, pendingIntent)
                    } else {
                        alarmManager.set(AlarmManager.RTC_WAKEUP, triggerTime, pendingIntent)
                    }
                } else {
                    // On API 21 and above the alarm is set as an alarm clock, with an empty
                    // activity PendingIntent under the same request code as its show intent.
                    alarmManager.setAlarmClock(
                        AlarmManager.AlarmClockInfo(
                            triggerTime,
                            PendingIntent.getActivity(context, requestCode, Intent(), 0)
                        ),
                        pendingIntent
                    )
                }
            } catch (ex: Exception) {
                // A failure from AlarmManager is only printed, so the caller cannot tell that no
                // alarm was set.
                ex.printStackTrace()
            }
        }
    }
}
