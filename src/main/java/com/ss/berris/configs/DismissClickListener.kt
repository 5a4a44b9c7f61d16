/*
 * Click listener that closes the dialog given at construction on every click.
 */
package com.ss.berris.configs

import android.app.Dialog
import android.view.View

class DismissClickListener(private val dialog: Dialog) : View.OnClickListener {

    override fun onClick(v: View) {
        dialog.dismiss()
    }
}
