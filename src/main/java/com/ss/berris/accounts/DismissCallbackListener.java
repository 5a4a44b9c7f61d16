/*
 * Adapts a Kotlin function to a dialog dismiss listener. It fires on every dismissal, whether by
 * button or by code, and runs the callback each time.
 */
package com.ss.berris.accounts;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;

final class DismissCallbackListener implements DialogInterface.OnDismissListener {
    final Function0<kotlin.Unit> callback;

    DismissCallbackListener(Function0<kotlin.Unit> function0) {
        this.callback = function0;
    }

    @Override
    public final void onDismiss(DialogInterface it) {
        this.callback.invoke();
    }
}
