/*
 * Shows a text-entry dialog built from the dialog_input layout, with a title, one hint line per
 * string resource and the given text already filled in. When OK is pressed, it passes the entered
 * text to a callback. The multi-line variant only fixes the input type.
 */
package com.ss.berris.configs

import android.app.Dialog
import android.content.Context
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import indi.shinado.piping.pipes.R

class InputDialogHelper(private val context: Context) {

    fun showMultiLineInputDialog(data: String, titleRes: Int, hints: Array<Int>, then: (String) -> Unit) {
        showInputDialog(data, titleRes, hints, InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE, then)
    }

    fun showInputDialog(data: String, titleRes: Int, hints: Array<Int>, inputType: Int, then: (String) -> Unit) {

        val dialog = Dialog(context, R.style.MGDialog)
        dialog.setContentView(R.layout.dialog_input)
        dialog.setCanceledOnTouchOutside(true)
        // The views are looked up after show(); setContentView has already inflated the layout, so
        // findViewById finds them.
        dialog.show()

        val hintContainer: LinearLayout = dialog.findViewById(R.id.hint_container)
        val hintView: TextView = dialog.findViewById(R.id.input_title)
        hintView.setText(titleRes)
        for (hint in hints) {
            // Inflating with the container as parent but without attaching applies its layout
            // params, and addView then does the attaching.
            val tv = LayoutInflater.from(context).inflate(R.layout.item_hint_tv, hintContainer, false) as TextView
            tv.setText(hint)
            hintContainer.addView(tv)
        }

        val input: EditText = dialog.findViewById(R.id.input)
        input.inputType = inputType
        input.setText(data)
        dialog.findViewById<View>(R.id.ok).setOnClickListener {
            val currentData = input.getText().toString()
            // The callback runs before dismiss. Closing the dialog by touching outside it never
            // calls then.
            then(currentData)
            dialog.dismiss()
        }
    }
}
