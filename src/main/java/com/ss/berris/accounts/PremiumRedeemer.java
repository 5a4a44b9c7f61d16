/*
 * Redeems a purchase code against the remote "Premium" table and unlocks the app locally when it
 * succeeds. Both showRedeemDialog and redeem go through queryCode, which shows a loading dialog
 * and looks the code up. redeemForUser then verifies the record at once, or it starts login and
 * keeps the rest of the work in loginCallback until onUserLogin gets a UserLoginEvent over
 * EventBus. verifyUser accepts the record, rejects it, or claims it for the user. showRedeemDialog
 * registers this object on EventBus, so its owner must call unregister.
 */
package com.ss.berris.accounts;

import android.app.Dialog;
import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.ss.berris.R;
import com.ss.berris.flags.FlagPair;
import com.ss.berris.impl.AppPreferences;
import com.ss.berris.util.PreferenceUtils;

import indi.shinado.piping.account.UserInfo;
import indi.shinado.piping.account.UserLoginEvent;
import indi.shinado.piping.account.UserManager;
import indi.shinado.piping.saas.IFoundCallback;
import indi.shinado.piping.saas.ISObject;
import indi.shinado.piping.saas.ISucceedCallback;
import indi.shinado.piping.saas.SaasFactory;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public final class PremiumRedeemer {

    /**
     * Static holder for logEvent, which every step uses to record its progress under the
     * "RedeemPremium" key.
     */
    public static final Companion companion = new Companion();
    private final Context context;
    private final UserManager userManager;
    /**
     * Only showLoadingDialog sets this and only dismissLoadingDialog clears it. It is null when no
     * loading dialog is stored.
     */
    private AlertDialog loadingDialog;
    /**
     * The continuation that onUserLogin runs. It holds a RedeemLoginCallback only while a
     * redemption waits for login; otherwise it holds a callback that ignores the user.
     */
    private Function1<? super UserInfo, Unit> loginCallback;

    public PremiumRedeemer(Context activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.context = activity;
        this.userManager = new UserManager(activity);
        this.loginCallback = NoOpUserCallback.INSTANCE;
    }

    public static final class Companion {
        private Companion() {
        }

        public final void logEvent(Context context, String value) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(value, "value");
            PreferenceUtils.record(context, "RedeemPremium", value);
        }
    }

    /**
     * Does nothing when no dialog is stored. Setting the field to null keeps a later call from
     * dismissing the same dialog again.
     */
    private final void dismissLoadingDialog() {
        AlertDialog dialog = this.loadingDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        this.loadingDialog = null;
    }

    private final void showLoadingDialog(int message) {
        // AppCompat's AlertDialog needs an AppCompat theme, so the context is wrapped in the
        // AppCompat dialog theme whatever theme the passed context has.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(this.context, androidx.appcompat.R.style.Theme_AppCompat_Dialog));
        alertDialog.setTitle(message);
        alertDialog.setView(R.layout.progress_bar);
        this.loadingDialog = alertDialog.show();
    }

    private final void showSucceedDialog() {
        Dialog dialog = new Dialog(this.context, R.style.MGDialog);
        dialog.setContentView(R.layout.dialog_succeed);
        dialog.show();
        View confirmButton = dialog.findViewById(R.id.btn_confirm);
        if (confirmButton != null) {
            confirmButton.setOnClickListener(new DismissClickListener(dialog));
        }
    }

    /**
     * Uses the stored user if there is one. Otherwise the redemption can't go on yet, so the
     * remaining steps are captured in a local callback and resumed from onUserLogin.
     */
    private final void redeemForUser(String code, ISObject record, Function0<Unit> then) {
        final UserInfo user = this.userManager.getUser();
        if (user != null) {
            verifyUser(user, code, record, "", then);
        } else {
            companion.logEvent(this.context, "login");
            // Resumes the redemption once the user has logged in
            final class RedeemLoginCallback extends Lambda<Unit> implements Function1<UserInfo, Unit> {
                RedeemLoginCallback() {
                    super(1);
                }

                public final void retryRedeem(UserInfo user) {
                    Intrinsics.checkNotNullParameter(user, "user");
                    verifyUser(user, code, record, "", then);
                }

                @Override
                public Unit invoke(UserInfo info) {
                    retryRedeem(info);
                    return Unit.INSTANCE;
                }
            }
            // This must be set before login starts, so that a UserLoginEvent received afterwards
            // finds this continuation.
            this.loginCallback = new RedeemLoginCallback();
            LoginActivity.LAUNCHER.start(this.context, true, 0, 0);
        }
    }

    /**
     * The record's userId decides the outcome. A null or empty userId means the record is
     * unclaimed, and it is bound to this user. An id equal to the user's succeeds if the record is
     * VIP or names this app's package. Any other id shows id_verification_failed. Example: userId
     * "u1", user id "u1", isVIP false and a different packageName give pkg_verification_failed.
     */
    private final void verifyUser(UserInfo userInfo, String code, ISObject record, String platform, Function0<Unit> then) {
        int reason;
        companion.logEvent(this.context, "logged_in");
        boolean isVip = record.getBoolean("isVIP");
        String packageName = record.getString("packageName");
        CharSequence userId = record.getString("userId");
        if (userId != null) {

            if (userId.length() > 0) {
                if (Intrinsics.areEqual(userId, userInfo.id)) {
                    companion.logEvent(context, "userIdMatched");
                    if (isVip || Intrinsics.areEqual(packageName, context.getPackageName())) {
                        onRedeemSucceeded(code, then);
                        return;
                    } else {
                        companion.logEvent(context, "packageNotMatched");
                        reason = R.string.pkg_verification_failed;
                    }
                } else {
                    companion.logEvent(context, "notMatch");
                    reason = R.string.id_verification_failed;
                }
                showErrorDialog(reason, then);
                return;
            }
        }

        // The code has not been claimed yet: bind it to this user
        companion.logEvent(this.context, "id_nil");
        // The claim counts only after save reports success. A failed save shows
        // author_not_reachable and unlocks nothing.
        record.put("userId", userInfo.id);
        record.put("nickname", userInfo.nickName);
        record.put("email", userInfo.email);
        record.put("platform", platform);
        // VIP records are never bound to a package, which is why the claimed branch accepts a VIP
        // record without comparing packages.
        if (!isVip) {
            record.put("packageName", this.context.getPackageName());
        }
        record.save(new ISucceedCallback() {
            @Override // indi.shinado.piping.saas.ISucceedCallback
            public void onSucceed(String message) {
                PremiumRedeemer.companion.logEvent(PremiumRedeemer.this.getContext(), "redeem1stSucceed");
                onRedeemSucceeded(code, then);
            }

            @Override // indi.shinado.piping.saas.ISucceedCallback
            public void onFail(String error) {
                PremiumRedeemer.companion.logEvent(PremiumRedeemer.this.getContext(), "failed2");
                showErrorDialog(R.string.author_not_reachable, then);
            }
        });
    }

    /**
     * Looks the code up by exact equality; when several records match, only the first is used.
     * Both failure cases end in showErrorDialog, which also closes the loading dialog opened here.
     */
    private final void queryCode(String code, Function0<Unit> then) {
        companion.logEvent(this.context, "redeem");
        showLoadingDialog(R.string.verifying_purchase_code);
        SaasFactory.getQuery(this.context, "Premium").equalTo("code", code).find(new IFoundCallback() {
            @Override // indi.shinado.piping.saas.IFoundCallback
            public void found(List<? extends ISObject> objects) {
                if (objects != null && !objects.isEmpty()) {
                    redeemForUser(code, objects.get(0), then);
                } else {
                    PremiumRedeemer.companion.logEvent(PremiumRedeemer.this.getContext(), "notFound");
                    showErrorDialog(R.string.id_not_found, then);
                }
            }

            @Override // indi.shinado.piping.saas.IFoundCallback
            public void onFailed() {
                PremiumRedeemer.companion.logEvent(PremiumRedeemer.this.getContext(), "failed3");
                showErrorDialog(R.string.author_not_reachable, then);
            }
        });
    }

    /**
     * message is a string resource id that is put into the reason format. then runs whenever this
     * dialog is dismissed, including through the OK button, which has a null listener and so only
     * closes the dialog.
     */
    private final void showErrorDialog(int message, Function0<Unit> then) {
        this.dismissLoadingDialog();
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this.context);
        alertDialog.setTitle(R.string.verification_failed);
        alertDialog.setMessage(this.context.getString(R.string.reason, this.context.getString(message)));
        alertDialog.setPositiveButton(R.string.ok, null);
        alertDialog.setOnDismissListener(new DismissCallbackListener(then));
        alertDialog.show();
    }

    /**
     * Saves the code in app preferences, posts a FlagPair over EventBus, and replaces the loading
     * dialog with the success dialog. then is not run on this path.
     */
    private final void onRedeemSucceeded(String code, Function0<Unit> then) {
        companion.logEvent(this.context, "succeed");
        new AppPreferences(this.context).saveRedeemCode(code);
        EventBus.getDefault().post(new FlagPair(true, false));
        dismissLoadingDialog();
        showSucceedDialog();
    }

    /**
     * Registers on EventBus before the dialog shows, so a login during this flow reaches
     * onUserLogin. Cancelling the dialog runs then. btn_yes runs then and closes the dialog.
     * btn_no sends the typed text to the lookup as it stands, even when empty, and closes the
     * entry dialog.
     */
    public final void showRedeemDialog(Function0<Unit> then) {
        Intrinsics.checkNotNullParameter(then, "then");
        EventBus.getDefault().register(this);
        Dialog dialog = new Dialog(this.context, R.style.MGDialog);
        dialog.setContentView(R.layout.dialog_enter_id);
        dialog.setOnCancelListener(new CancelCallbackListener(then));
        dialog.show();
        EditText input = dialog.findViewById(R.id.input);
        dialog.findViewById(R.id.btn_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                queryCode(input.getText().toString(), then);
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.btn_yes).setOnClickListener(new ConfirmClickListener(then, dialog));
    }

    /**
     * Any exception EventBus throws here is swallowed, so this never passes an error to the
     * caller.
     */
    public final void unregister() {
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception unused) {
        }
    }

    public final Context getContext() {
        return this.context;
    }

    /**
     * Skips the entry dialog and has no follow-up. Unlike showRedeemDialog it does not register on
     * EventBus, so when login is needed here, onUserLogin is reached only if the object was
     * registered earlier.
     */
    public final void redeem(String code) {
        Intrinsics.checkNotNullParameter(code, "code");
        queryCode(code, NoOpAction.INSTANCE);
    }

    /**
     * Runs the pending continuation with the new user and then resets it to a callback that
     * ignores users, so a stored redemption is resumed at most once.
     */
    @Subscribe
    public final void onUserLogin(UserLoginEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        companion.logEvent(this.context, "logged_in");
        this.loginCallback.invoke(event.user);
        this.loginCallback = ClearUserCallback.INSTANCE;
    }
}
