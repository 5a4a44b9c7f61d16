package com.ss.berris.configs.instant

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.ss.berris.R
import com.ss.berris.utils.UrlUtils
import com.ss.berris.terminal.TerminalActivity

import indi.shinado.piping.pipes.impl.action.text.InstantEntity
import indi.shinado.piping.pipes.impl.action.text.InstantRunChangeEvent
import indi.shinado.piping.pipes.impl.action.text.InstantRunFactory

import org.greenrobot.eventbus.EventBus

import java.io.UnsupportedEncodingException
import java.net.URLEncoder

class InstantRunSettings : InstantConfigFragment() {

    /**
     * Recomputed on every access, so each read builds a new list from the current context.
     */
    override val defaultEntries: List<InstantEntity>
        get() = createDefaultEntities(context)

    override val excludedEntries: List<InstantEntity>
        get() = InstantRunFactory.getInstantRun()

    /**
     * adds a new search engine
     */
    override fun onAddItemRequested() {
        // The dialog starts with an empty input, and the four instruction strings are shown as
        // rows under the title.
        showInputDialog("", R.string.termux_instant_search_url, arrayOf(
            R.string.instructions_google_search_url,
            R.string.instructions_bing_search_url,
            R.string.instructions_wiki_en_search_url,
            R.string.instructions_wiki_zh_search_url)
        ) { url -> addUrlEntry(url) }

    }

    override fun onDestroyView() {
        super.onDestroyView()

        // store the current order of the selected entries
        val data = mAdapterSelected!!.data
        // The first selected item gets configPosition 0, the next 1, and so on, matching the
        // on-screen order.
        for (index in 0 until data.size) {
            (data[index] as InstantEntityItem).configPosition = index
        }

        // Posted only after every position is written, so anything reacting to the event sees the
        // final order.
        EventBus.getDefault().post(InstantRunChangeEvent())
    }

    private fun addUrlEntry(url: String) {
        // An invalid URL shows a toast, and nothing is saved or added.
        if (!UrlUtils.isValidUrl(url)) {
            Toast.makeText(context, "URL invalid", Toast.LENGTH_SHORT).show()
            return
        }

        try {
            val title = UrlUtils.getDisplayName(url)

            val entity = InstantEntity(buildPipeUrl(id = 4, exe = url), title, context.getString(R.string.website))
            // The entity is saved before it is added to the adapter; if encoding throws, neither
            // step happens.
            entity.save()
            mAdapterSelected!!.addData(InstantEntityItem(entity))

        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }
    }

    private fun showInputDialog(str: String, titleRes: Int, instructionsRes: Array<Int>, callback: (String) -> Unit) {
        val dialog = Dialog(context, indi.shinado.piping.pipes.R.style.MGDialog)
        dialog.setContentView(R.layout.dialog_edit_text)
        dialog.show()

        val instructionsContainer = dialog.findViewById<LinearLayout>(R.id.dialog_instruction_container)
        val title = dialog.findViewById<TextView>(R.id.dialog_input_title)
        title.setText(titleRes)
        for (res in instructionsRes) {
            // The row is inflated with the container as parent but attachToRoot set to false, so
            // it gets the container's layout params, and it is then added explicitly.
            val v = LayoutInflater.from(context).inflate(R.layout.dialog_item_default, instructionsContainer, false) as TextView
            v.setText(res)
            instructionsContainer.addView(v)
        }
        val input = dialog.findViewById<EditText>(R.id.dialog_input_input)
        input.setText(str)
        dialog.findViewById<View>(R.id.dialog_input_ok).setOnClickListener(DialogConfirmListener(input, callback, dialog))
    }

    /**
     * The input text is passed to the callback unchanged, even when it is empty, and the dialog is
     * dismissed only after the callback returns.
     */
    private class DialogConfirmListener(private val input: EditText, private val callback: (String) -> Unit, private val dialog: Dialog) : View.OnClickListener {
        override fun onClick(button: View) {
            val str = input.text.toString()
            callback.invoke(str)
            dialog.dismiss()
        }
    }

    companion object {

        /**
         * The exception is declared for callers; addUrlEntry catches it, but createDefaultEntities
         * lets it propagate.
         */
        @Throws(UnsupportedEncodingException::class)
        private fun buildPipeUrl(id: Int, exe: String): String =
            "pipe://id=$id/exe=${URLEncoder.encode(exe, "utf-8")}"

        fun createDefaultEntities(context: Context): List<InstantEntity> {
            val list = ArrayList<InstantEntity>()
            val category = context.getString(R.string.website)

            var entity = InstantEntity(buildPipeUrl(4, "https://www.google.com/search?q="), "Google", category)
            // The contains check relies on InstantEntity's equality to skip duplicates.
            if (!list.contains(entity)) {
                list.add(entity)
            }

            entity = InstantEntity(buildPipeUrl(4, "https://play.google.com/store/search?q="), "Play", category)
            if (!list.contains(entity)) {
                list.add(entity)
            }

            entity = InstantEntity(buildPipeUrl(4, "https://www.amazon.com/s/field-keywords="), "Amazon", category)
            if (!list.contains(entity)) {
                list.add(entity)
            }

            return list
        }

        fun launchTerminal(context: Context, instantRuns: ArrayList<InstantEntity>?) {
            val b = Bundle()
            // When instantRuns is null, the bundle stays empty.
            instantRuns?.let {
                b.putSerializable("instantRuns", instantRuns)
            }
            TerminalActivity.start(context, InstantRunSettings::class.java, b, 0)
        }
    }
}
