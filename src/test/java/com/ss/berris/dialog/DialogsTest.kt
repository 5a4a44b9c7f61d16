/*
 * Robolectric tests for ActionDialog and the loading dialog: chained setters fill the title,
 * message, icon and action views, one click runs the action and closes the dialog, a mask can swap
 * the given action for the default, and the loading dialog comes back already showing.
 */
package com.ss.berris.dialog

import android.app.Activity
import android.widget.TextView
import indi.shinado.piping.pipes.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DialogsTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun actionDialogFillsItsViewsRunsTheActionThenCloses() {
        var ran = 0
        val dialog = ActionDialog(activity).setTitleText(R.string.app_name).setMessage(R.string.loading)
            .setIcon(R.drawable.no_image).setActionButton(R.string.ok) { ran++ }
        dialog.show()
        assertEquals("Ubuntu Home", dialog.findViewById<TextView>(R.id.title).text.toString())
        assertEquals("Loading…", dialog.findViewById<TextView>(R.id.message).text.toString())
        assertNotNull(dialog.findViewById<android.widget.ImageView>(R.id.icon).drawable)
        val action = dialog.findViewById<TextView>(R.id.action)
        assertEquals("OK", action.text.toString())
        // One click both runs the action and closes the dialog.
        action.performClick()
        assertEquals(1, ran)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun defaultActionReplacesTheGivenOneWhenTheMaskOmitsIt() {
        var ran = 0
        // Mask 2 marks the action as omitted, so the default is used: the click closes the dialog
        // and the lambda never runs.
        val omitted = ActionDialog.setActionButtonDefault(ActionDialog(activity), R.string.ok, { ran++ }, 2, null)
        omitted.show()
        omitted.findViewById<TextView>(R.id.action).performClick()
        assertFalse(omitted.isShowing)
        assertEquals(0, ran)
        // Mask 0 keeps the lambda; the click runs it even though this dialog was never shown.
        val given = ActionDialog.setActionButtonDefault(ActionDialog(activity), R.string.ok, { ran++ }, 0, null)
        given.findViewById<TextView>(R.id.action).performClick()
        assertEquals(1, ran)
    }

    @Test
    fun loadingDialogIsShownWithItsTexts() {
        val dialog = DialogFactory.creator.createLoadingDialog(activity, "Verifying", "please wait")
        // createLoadingDialog shows the dialog before returning it.
        assertTrue(dialog.isShowing)
        assertEquals("Verifying", dialog.findViewById<TextView>(R.id.progress_title).text.toString())
        assertEquals("please wait", dialog.findViewById<TextView>(R.id.progress_content).text.toString())
    }
}
