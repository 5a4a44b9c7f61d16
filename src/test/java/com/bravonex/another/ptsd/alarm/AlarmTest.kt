/*
 * Robolectric tests for AlarmScheduler and XAlarmReceiver: the default alarm lands about a day
 * ahead and its action is answered by exactly one receiver, receiving the alarm schedules the next
 * one, and an alarm_disabled flag in app_preferences stops scheduling.
 */
package com.bravonex.another.ptsd.alarm

import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AlarmTest {
    private val context = RuntimeEnvironment.getApplication()
    private val alarms = shadowOf(context.getSystemService(Context.ALARM_SERVICE) as AlarmManager)

    @Test
    fun theDefaultAlarmIsSetADayAheadAndItsReceiverIsRegistered() {
        AlarmScheduler.scheduleDefaultAlarm(context, "test")
        val alarm = alarms.peekNextScheduledAlarm()!!
        val ahead = alarm.triggerAtMs - System.currentTimeMillis()
        // 23 to 24 hours in milliseconds, 82,800,000 to 86,400,000, leaves room for the time
        // between scheduling and reading the clock.
        assertTrue(ahead in 23 * 3_600_000L..24 * 3_600_000L)
        val receivers = context.packageManager.queryBroadcastReceivers(Intent(AlarmScheduler.alarmAction), 0)
        assertEquals(XAlarmReceiver::class.java.name, receivers.single().activityInfo.name)
    }

    @Test
    fun receivingTheAlarmSchedulesTheNextOne() {
        XAlarmReceiver().onReceive(context, Intent(AlarmScheduler.alarmAction).putExtra("from", "test"))
        // Each test gets a fresh application, so the one alarm counted is the one the receiver
        // set.
        assertEquals(1, alarms.scheduledAlarms.size)
    }

    @Test
    fun noAlarmWhenTheUserDisabledIt() {
        // commit writes at once, so the flag is stored before scheduleAlarm runs.
        context.getSharedPreferences("app_preferences", Context.MODE_PRIVATE).edit().putBoolean("alarm_disabled", true).commit()
        AlarmScheduler.scheduleAlarm(context, 1000, "test")
        assertNull(alarms.peekNextScheduledAlarm())
    }
}
