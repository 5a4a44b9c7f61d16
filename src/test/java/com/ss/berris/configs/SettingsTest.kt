/*
 * Robolectric tests for the settings screen and ConfigAdapter: HomeConfigActivity lists its
 * actions in a RecyclerView and its Instant run row opens TerminalActivity with InstantRunSettings
 * as the fragment extra; the adapter saves toggles and option indexes to preferences, reports each
 * change by row position, sends clicks on locked rows to the go-premium listener, and shows title
 * rows as plain text.
 */
package com.ss.berris.configs

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Switch
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ss.berris.IHomeLauncher
import com.ss.berris.configs.ConfigItem.ItemType
import com.ss.berris.configs.instant.InstantRunSettings
import com.ss.berris.terminal.TerminalActivity
import indi.shinado.piping.pipes.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    private val launcher = Robolectric.buildActivity(Activity::class.java).setup().get()

    /**
     * Rows that are TextViews are read as they are, others through their R.id.name child; a row
     * without one reads as "null", since toString on a null text gives that string.
     */
    private fun texts(list: RecyclerView) = (0 until list.childCount).map { list.getChildAt(it) }
        .flatMap { row -> if (row is TextView) listOf(row) else listOf(row.findViewById<TextView>(R.id.name)) }
        .map { it?.text.toString() }

    @Test
    fun theSettingsScreenListsItsActionsAndOpensInstantRun() {
        // start fires an intent from the launcher; the screen is built from that intent below.
        HomeConfigActivity.start(launcher, object : IHomeLauncher {}, launcher.packageName)
        val intent = shadowOf(launcher).nextStartedActivity
        val screen = Robolectric.buildActivity(HomeConfigActivity::class.java, intent).setup().get()
        val list = screen.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as RecyclerView
        // The last row has no name view, hence "null".
        assertEquals(listOf("Settings", "Instant run", "Redeem code", "Clear themes", "null"), texts(list))
        // Row 1 is the Instant run row.
        list.getChildAt(1).performClick()
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(TerminalActivity::class.java.name, next.component!!.className)
        assertEquals(InstantRunSettings::class.java.name, next.getStringExtra("fragment"))
    }

    @Test
    fun rowsSaveCycleAndGuardLockedOnes() {
        val prefs = launcher.getSharedPreferences("test", Context.MODE_PRIVATE)
        val changes = ArrayList<String>()
        var premium = 0
        val adapter = ConfigAdapter(launcher, object : ConfigAdapter.GoPremiumListener {
            override fun onGoPremium() {
                premium++
            }
        })
        // Records each change as position:value, in order.
        val record: (Int, String) -> Unit = { position, value -> changes.add("$position:$value") }
        adapter.data.addAll(listOf(
            ConfigItem("toggle", ItemType.typeToggle(), 0, record, prefs, "toggle", "false"),
            ConfigItem("locked", ItemType.typeToggle(), 0, record, prefs, "locked", "false", isLocked = true),
            ConfigItem("options", ItemType.typeOptions(), 0, record, prefs, "options", "1", listOf("a", "b")),
            ConfigItem("color", ItemType.typeColor(), 0, record, prefs, "color", "-65536"),
            ConfigItem("title", ItemType.typeTitle()),
        ))
        val list = RecyclerView(launcher).apply { layoutManager = LinearLayoutManager(launcher); this.adapter = adapter }
        // Measuring and laying out makes the RecyclerView create its row views; before that
        // childCount is 0.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 2000)

        list.getChildAt(0).findViewById<Switch>(R.id.value).performClick()
        // The toggle's new state is stored as the string true under its key.
        assertEquals("true", prefs.getString("toggle", null))
        val locked = list.getChildAt(1).findViewById<Switch>(R.id.value)
        locked.performClick()
        // A locked toggle stays off and the click goes to onGoPremium instead of being recorded.
        assertFalse(locked.isChecked)
        assertEquals(1, premium)
        val options = list.getChildAt(2)
        // Stored value 1 picks the second option, b.
        assertEquals("b", options.findViewById<TextView>(R.id.value).text.toString())
        options.performClick()
        // With two options, a click from index 1 wraps to 0.
        assertEquals("0", prefs.getString("options", null))
        list.getChildAt(3).performClick()
        // The color row reports position 3 with an empty value; the locked row reports nothing.
        assertEquals(listOf("0:true", "2:0", "3:"), changes)
        assertEquals("title", (list.getChildAt(4) as TextView).text.toString())
        assertTrue(list.childCount == 5)
        ShadowLooper.idleMainLooper()
    }
}
