/*
 * Builds the settings list and runs the actions its rows trigger. requireAccount holds an action
 * back until LoginActivity posts UserLoginEvent: it stores the action, registers with EventBus and
 * starts sign-in. onUserLogin then runs the action once and unregisters. onDestroy drops any
 * registration still left and releases the redeem dialog's redeemer.
 */
package com.ss.berris.configs

import android.app.Fragment
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ss.berris.R
import com.ss.berris.accounts.LoginActivity
import com.ss.berris.accounts.PremiumRedeemer
import com.ss.berris.configs.ConfigItem.ItemType
import com.ss.berris.configs.instant.InstantRunSettings
import indi.shinado.piping.account.UserInfo
import indi.shinado.piping.account.UserLoginEvent
import indi.shinado.piping.account.UserManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/** The settings list: instant run, redeem code and clear themes, under a title. */
class ConfigFragment : Fragment(), ConfigAdapter.GoPremiumListener {

    /**
     * Holds the one action waiting for sign-in; a second requireAccount call before the login
     * replaces it.
     */
    private var afterSignIn: (() -> Unit)? = null
    private var redeemer: PremiumRedeemer? = null

    /**
     * Read afresh from UserManager on every access, so it reflects a sign-in that LoginActivity
     * has saved.
     */
    val account: UserInfo?
        get() = UserManager(context).getUser()

    /** Runs then with an account, signing in first when there is none. */
    fun requireAccount(then: () -> Unit) {
        if (account != null) return then()
        afterSignIn = then
        // The check avoids a second registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        LoginActivity.LAUNCHER.start(context, true, 0, 0)
    }

    @Subscribe
    fun onUserLogin(event: UserLoginEvent) {
        // Unregistered before the action runs, so later logins do not trigger it again.
        EventBus.getDefault().unregister(this)
        afterSignIn?.invoke()
        afterSignIn = null
    }

    fun copyText(text: String) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("code", text))
    }

    override fun onGoPremium() {
        // The redeemer is kept so that onDestroy can unregister it.
        redeemer = PremiumRedeemer(activity).also { it.showRedeemDialog(NoOpAction) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val adapter = ConfigAdapter(context, this)
        // Rows appear in this order. The title row and the empty edge row carry no action, and the
        // redeem row has no description text.
        adapter.data.addAll(listOf(
            ConfigItem(getString(R.string.settings), ItemType.typeTitle()),
            ConfigItem(getString(R.string.instant_run), ItemType.typeValue(), R.string.instant_run_description,
                { _, _ -> InstantRunSettings.launchTerminal(context, null) }),
            ConfigItem(getString(R.string.redeem_code), ItemType.typeValue(), onValueChanged = { _, _ -> onGoPremium() }),
            ConfigItem(getString(R.string.clear_themes), ItemType.typeValue(), R.string.clear_themes_description, ClearThemesAction),
            ConfigItem("", ItemType.typeEdge()),
        ))
        return RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        redeemer?.unregister()
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
    }
}
