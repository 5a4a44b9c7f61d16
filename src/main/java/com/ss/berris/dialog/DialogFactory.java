/*
 * Creates loading dialogs through one shared creator, whose private constructor keeps code outside
 * DialogFactory from making others. Each dialog uses the dialog_loading layout, is shown, and then
 * gets its title and content text. It comes back already visible, so the caller must dismiss it.
 */
package com.ss.berris.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import indi.shinado.piping.pipes.R;

public final class DialogFactory {
    public static final DialogCreator creator = new DialogCreator();

    public static final class DialogCreator {
        private DialogCreator() {
        }

        public final Dialog createLoadingDialog(Context context, String title, String content) {
            Dialog dialog = new Dialog(context, R.style.MGDialog);
            dialog.setContentView(R.layout.dialog_loading);
            dialog.show();
            TextView titleView = dialog.findViewById(R.id.progress_title);
            titleView.setText(title);
            TextView contentView = dialog.findViewById(R.id.progress_content);
            contentView.setText(content);
            return dialog;
        }
    }
}
