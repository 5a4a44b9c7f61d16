/*
 * A click listener that runs the callback first and then dismisses the dialog, so the callback
 * runs while the dialog is still open. PremiumRedeemer attaches it to the redeem dialog's btn_yes.
 */
package com.ss.berris.accounts;

import android.app.Dialog;
import android.view.View;

import kotlin.jvm.functions.Function0;

final class ConfirmClickListener implements View.OnClickListener {
    final Function0<kotlin.Unit> callback;
    final Dialog dialog;

    ConfirmClickListener(Function0<kotlin.Unit> function0, Dialog dialog) {
        this.callback = function0;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View it) {
        this.callback.invoke();
        this.dialog.dismiss();
    }
}
