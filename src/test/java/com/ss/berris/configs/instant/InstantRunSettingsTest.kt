/*
 * Robolectric test of the instant-run settings screen in TerminalActivity: saved entries fill the
 * selected list, offered defaults move across when clicked, added URLs are checked, and closing
 * the screen saves the order and posts one InstantRunChangeEvent.
 */
package com.ss.berris.configs.instant

import android.app.Activity
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ss.berris.R
import com.ss.berris.terminal.TerminalActivity
import indi.shinado.piping.pipes.impl.action.text.InstantEntity
import indi.shinado.piping.pipes.impl.action.text.InstantRunChangeEvent
import indi.shinado.piping.pipes.impl.action.text.InstantRunFactory
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class InstantRunSettingsTest {
    /**
     * Counts change events received while this test is registered.
     */
    private var changes = 0

    @Subscribe
    fun onChange(event: InstantRunChangeEvent) {
        changes++
    }

    private fun titles(list: RecyclerView) = (0 until list.childCount).map { (list.getChildAt(it) as TextView).text.toString() }

    /**
     * Types the URL into the latest add dialog and confirms it.
     */
    private fun addUrl(url: String) {
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.dialog_input_input).setText(url)
        dialog.findViewById<android.view.View>(R.id.dialog_input_ok).performClick()
    }

    @Test
    fun entriesAreAddedAndTheirOrderIsStoredOnClose() {
        InstantEntity("pipe://id=4/exe=saved", "Saved", "Website").save()
        val launcher = Robolectric.buildActivity(Activity::class.java).setup().get()
        // launchTerminal starts an intent, which the controller below builds into the
        // TerminalActivity.
        InstantRunSettings.launchTerminal(launcher, null)
        val controller = Robolectric.buildActivity(TerminalActivity::class.java, shadowOf(launcher).nextStartedActivity).setup()
        val view = controller.get().fragmentManager.findFragmentById(android.R.id.content).view
        val selected = view.findViewById<RecyclerView>(R.id.selected_list)
        val offered = view.findViewById<RecyclerView>(R.id.default_list)
        // The row saved before launch is already selected.
        assertEquals(listOf("Saved"), titles(selected))
        assertEquals(listOf("Google", "Play", "Amazon"), titles(offered))

        // Clicking the second offered entry moves it into the selected list.
        offered.getChildAt(1).performClick()
        view.findViewById<android.view.View>(R.id.btn_add).performClick()
        // Text that is not a URL is refused with a toast and nothing is added.
        addUrl("not a url")
        assertEquals("URL invalid", ShadowToast.getTextOfLatestToast())
        view.findViewById<android.view.View>(R.id.btn_add).performClick()
        addUrl("https://www.bing.com/search?q=")
        // Re-measures and lays out so both lists create views for their new rows before they are
        // read.
        controller.get().fragmentManager.findFragmentById(android.R.id.content).view.let { it.measure(0, 0); it.layout(0, 0, 480, 2000) }
        assertEquals(listOf("Saved", "Play", "Bing"), titles(selected))
        assertEquals(listOf("Google", "Amazon"), titles(offered))

        // Registered only around teardown, so only the event posted while closing is counted.
        EventBus.getDefault().register(this)
        controller.pause().stop().destroy()
        EventBus.getDefault().unregister(this)
        assertEquals(1, changes)
        val saved = InstantRunFactory.getInstantRun()
        // The on-screen order becomes the saved order, by position.
        assertEquals(listOf("Saved", "Play", "Bing"), saved.map { it.title })
        // The added URL is percent-encoded into the exe part: : becomes %3A, / becomes %2F, ?
        // becomes %3F and = becomes %3D.
        assertEquals("pipe://id=4/exe=https%3A%2F%2Fwww.bing.com%2Fsearch%3Fq%3D", saved[2].url)
    }
}
