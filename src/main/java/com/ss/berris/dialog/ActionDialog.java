/*
 * Builds a dialog in the MGDialog style from the dialog_action layout and fills in its title,
 * icon, message and single action button. Each setter returns the dialog, so calls can be chained
 * before showing it. Tapping the action button runs the given callback and then dismisses the
 * dialog.
 */
package com.ss.berris.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import indi.shinado.piping.pipes.R;

public final class ActionDialog extends Dialog {
    public ActionDialog(Context context) {
        // The layout is set here, before any setter can run, so the views exist when each setter
        // looks them up with findViewById.
        super(context, R.style.MGDialog);
        setContentView(R.layout.dialog_action);
    }

    public final ActionDialog setTitleText(int title) {
        ((TextView) findViewById(R.id.title)).setText(title);
        return this;
    }

    public final ActionDialog setIcon(int icon) {
        ((ImageView) findViewById(R.id.icon)).setImageResource(icon);
        return this;
    }

    public final ActionDialog setMessage(int message) {
        ((TextView) findViewById(R.id.message)).setText(message);
        return this;
    }

    public final ActionDialog setActionButton(int button, final Function0<Unit> then) {
        final TextView v = findViewById(R.id.action);
                v.setText(button);
                v.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public final void onClick(View it) {
                        // The callback runs before dismiss, so it executes while the dialog is
                        // still showing.
                        then.invoke();
                        dismiss();
                    }
                }
        );
        return this;
    }

    // Uses DefaultAction when bit 2 of the mask marks the action as omitted
    public static final ActionDialog setActionButtonDefault(ActionDialog dialog, int button, Function0 then, int mask, Object ignored) {
        dialog.setActionButton(button, (mask & 2) != 0 ? DefaultAction.INSTANCE : then);
        return dialog;
    }
}
