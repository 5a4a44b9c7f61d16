/*
 * Adapts a Kotlin no-argument function to a dialog cancel listener, so each cancel event runs the
 * stored callback once.
 */
package com.ss.berris.accounts;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;

final class CancelCallbackListener implements DialogInterface.OnCancelListener {
    final Function0<kotlin.Unit> callback;

    CancelCallbackListener(Function0<kotlin.Unit> function0) {
        this.callback = function0;
    }

    @Override
    public final void onCancel(DialogInterface it) {
        this.callback.invoke();
    }
}
