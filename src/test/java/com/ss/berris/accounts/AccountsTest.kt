/*
 * Robolectric tests for the code flows: a code typed into the redeem dialog is refused with a
 * reason, the cancel callback has run once the error is dismissed and premium stays off; btn_yes
 * just calls back; and ApplyCodeListener sends a signed-out user to sign in before copying the
 * code, copying at once when a user exists.
 */
package com.ss.berris.accounts

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.ss.berris.R
import com.ss.berris.configs.ApplyCodeListener
import com.ss.berris.configs.ConfigFragment
import indi.shinado.piping.account.UserManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class AccountsTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun aRedeemCodeIsRefusedByThePurchaseCodeServer() {
        var cancelled = 0
        val redeemer = PremiumRedeemer(activity)
        redeemer.showRedeemDialog { cancelled++ }
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.input).setText("CODE-1")
        // In this flow btn_no submits the typed code.
        dialog.findViewById<android.view.View>(R.id.btn_no).performClick()
        // Runs queued main-looper work so the refusal and its error dialog are in place before
        // they are read.
        ShadowLooper.idleMainLooper()
        val error = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Reason: the code was not found", error.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // Only one dialog is still showing, so the redeem dialog is no longer on screen beside the
        // error.
        assertEquals(1, ShadowDialog.getShownDialogs().count { it.isShowing })
        error.dismiss()
        ShadowLooper.idleMainLooper()
        // After the error is dismissed the cancel callback has run exactly once.
        assertEquals(1, cancelled)
        assertFalse(com.ss.berris.impl.AppPreferences(activity).isPremium())
        redeemer.unregister()
    }

    @Test
    fun cancelCallsBack() {
        var cancelled = 0
        // unregister runs before the click, yet btn_yes still calls back.
        PremiumRedeemer(activity).apply { showRedeemDialog { cancelled++ }; unregister() }
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.btn_yes).performClick()
        assertEquals(1, cancelled)
    }

    @Test
    fun applyCodeCopiesTheCodeAfterSigningIn() {
        val fragment = ConfigFragment()
        activity.fragmentManager.beginTransaction().add(fragment, "config").commitNow()
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // With nobody signed in the listener opens sign-in and copies nothing; the intent it
        // started is used below to build that activity.
        ApplyCodeListener(fragment, "CODE-2").invoke(0, "")
        assertNull(clipboard.primaryClip)
        val login = Robolectric.buildActivity(LoginActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        login.findViewById<EditText>(R.id.email).setText("Ada@example.com")
        login.findViewById<android.view.View>(R.id.btn_sign_in).performClick()
        // The nickname is the email's part before the at sign.
        assertEquals("Ada", UserManager(activity).getUser()!!.nickName)
        // The held-back code is copied once sign-in succeeds.
        assertEquals("CODE-2", clipboard.primaryClip!!.getItemAt(0).text.toString())
        // Now signed in, the listener copies straight away.
        ApplyCodeListener(fragment, "CODE-3").invoke(0, "")
        assertEquals("CODE-3", clipboard.primaryClip!!.getItemAt(0).text.toString())
    }
}
