package com.ss.arison.display

import android.app.Activity
import android.graphics.Typeface
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import com.ss.aris.open.console.impl.AdvanceConsole
import com.ss.aris.open.console.impl.Configurations
import com.ss.aris.open.pipes.PipeManager
import indi.shinado.piping.console.base.IDisplayView
import indi.shinado.piping.pipes.R

/** Prints the console's output: the init text, then the last lines that the pipes print. */
class DefaultDisplayView : IDisplayView {
    private lateinit var output: TextView
    private val lines = ArrayList<String>()
    private var maxLines = 1

    override fun connect(activity: Activity, console: AdvanceConsole, pipeManager: PipeManager, parent: View) {
        output = parent.findViewById(R.id.display_tv)
        maxLines = console.maxLines
        output.typeface = console.typeface
        Configurations(activity).initText.split("\n").forEach { print(it) }
    }

    override fun print(output: String) {
        lines.add(output)
        this.output.text = lines.takeLast(maxLines).joinToString("\n")
    }

    override fun setTextSize(size: Float) = output.setTextSize(TypedValue.COMPLEX_UNIT_SP, size)

    override fun setTextColor(color: Int) = output.setTextColor(color)

    override fun setTypeface(typeface: Typeface) {
        output.typeface = typeface
    }
}
