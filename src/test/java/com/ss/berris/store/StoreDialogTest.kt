/*
 * Robolectric tests of StoreDialog, whose source string picks its layout and flow: each test opens
 * it, clicks buttons, closes any ad by tapping its close view, and compares the statuses reported
 * to the callback. Sources here unlock through a watched ad, go through billing via LoginGate,
 * close with nothing earned, or skip the dialog once apply_4_free passes its display limit.
 */
package com.ss.berris.store

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.widget.TextView
import billing.LoginGate
import com.ss.berris.Purchases
import com.ss.berris.R
import indi.shinado.piping.bridge.IConfigBridge.Status
import indi.shinado.piping.config.InternalConfigs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class StoreDialogTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    /**
     * Every status the dialog reports, in order.
     */
    private val reported = ArrayList<Status>()

    @After
    fun unpaid() {
        LoginGate.answer = Purchases.Result.NOT_PURCHASED
    }

    private fun open(from: String): StoreDialog {
        val dialog = StoreDialog(activity, from, null, false)
        dialog.showWithCallback { reported.add(it) }
        return dialog
    }

    /** Closes the plain ad that is on screen now. */
    private fun closeAd() {
        // The ad's close control is the second child of its content root; idling afterwards runs
        // whatever closing it triggers.
        val ad = ShadowDialog.getLatestDialog()
        (ad.window!!.decorView.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as android.view.ViewGroup)
            .getChildAt(1).performClick()
        idle()
    }

    /**
     * Runs main-looper tasks due within the next ten seconds, so delayed steps of the ad flow
     * happen inside the test.
     */
    private fun idle() = ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.SECONDS)

    private fun click(dialog: Dialog, id: Int) {
        dialog.findViewById<android.view.View>(id).performClick()
        idle()
    }

    @Test
    fun watchingTheAdTypesTheRewardThenApplyReportsApplied() {
        val dialog = open("default")
        assertTrue(dialog.isShowing)
        assertNotNull(dialog.findViewById(R.id.theme_screenshot))
        // btn_earn_points first starts the ad; after the reward the same button applies.
        click(dialog, R.id.btn_earn_points)
        closeAd()
        assertEquals("Thanks for watching: unlocked.", dialog.findViewById<TextView>(R.id.reward_ctv).text.toString())
        assertEquals("Apply now", dialog.findViewById<TextView>(R.id.button_ctv).text.toString())
        click(dialog, R.id.btn_earn_points)
        assertFalse(dialog.isShowing)
        assertEquals(listOf(Status.APPLIED), reported)
    }

    @Test
    fun goPremiumAnswersUnpaidUnlessTheBillingSaysPurchased() {
        val dialog = open("unlock1")
        assertNotNull(dialog.findViewById(R.id.plugin1))
        // While unpaid, go premium leaves the dialog open and reports nothing.
        click(dialog, R.id.btn_go_premium)
        assertTrue(dialog.isShowing)
        assertTrue(reported.isEmpty())
        LoginGate.answer = Purchases.Result.PURCHASED_VIP
        // Once billing answers PURCHASED_VIP, the same click closes the dialog and reports
        // PURCHASED.
        click(dialog, R.id.btn_go_premium)
        assertFalse(dialog.isShowing)
        assertEquals(listOf(Status.PURCHASED), reported)
    }

    @Test
    fun closingReportsByTheSource() {
        // a source that needs no ad: nothing was earned
        click(open("keyboard"), R.id.btn_close)
        assertEquals(listOf(Status.NONE), reported)
        // one that needs an ad goes on to the reward flow, which counts the campaign
        click(open("default"), R.id.btn_close)
        // Closing the default dialog reports nothing yet; the single status is the keyboard one's
        // NONE.
        assertEquals(1, reported.size)
        closeAd()
        // Closing the reward flow's ad reports APPLIED.
        assertEquals(listOf(Status.NONE, Status.APPLIED), reported)
        // The reward flow counted one display of the apply_4_free campaign.
        assertEquals(1, InternalConfigs(activity).getCampaignDisplayTimes("apply_4_free"))
    }

    @Test
    fun pastTheDisplayLimitTheDialogIsSkippedForTheRewardFlow() {
        // Two recorded displays are enough to pass the limit.
        InternalConfigs(activity).run { updateCampaignLastDisplayTime("apply_4_free"); updateCampaignLastDisplayTime("apply_4_free") }
        val dialog = open("plugin2")
        // The dialog never shows; the reward ad is opened straight away.
        assertFalse(dialog.isShowing)
        closeAd()
        assertEquals(listOf(Status.APPLIED), reported)
    }

    @Test
    fun removeAdConfirmsInItsOwnDialog() {
        val dialog = open("removeAd")
        assertEquals("Watch an ad to remove ads for 1 days.", dialog.findViewById<TextView>(R.id.watch_ad_tv).text.toString())
        // The removeAd layout has no reward text view.
        assertNull(dialog.findViewById(R.id.reward_ctv))
        click(dialog, R.id.btn_earn_points)
        closeAd()
        // The confirmation is its own dialog, found among all shown dialogs by its text view.
        val confirmation: Dialog = ShadowDialog.getShownDialogs().first { it.findViewById<TextView?>(R.id.console_ad_removed_tv) != null }
        assertEquals("Ads removed for 1 days.", confirmation.findViewById<TextView>(R.id.console_ad_removed_tv).text.toString())
        assertFalse(dialog.isShowing)
        assertEquals(listOf(Status.APPLIED), reported)
    }

    @Test
    fun applyKeyboardAppliesOnTheRewardThenShowsTheLoadedInterstitial() {
        val dialog = open("applyKeyboard")
        click(dialog, R.id.btn_earn_points)
        // After the reward ad the store dialog closes but reports nothing until the second ad, the
        // loaded interstitial, is closed too.
        closeAd()
        assertFalse(dialog.isShowing)
        assertTrue(reported.isEmpty())
        closeAd()
        assertEquals(listOf(Status.APPLIED), reported)
    }

    @Test
    fun epShowsThePrice() {
        val dialog = open("EP")
        // The price slot reads n/a in this run.
        assertEquals("Every plugin, for n/a.", dialog.findViewById<TextView>(R.id.hint_tv).text.toString())
    }
}
