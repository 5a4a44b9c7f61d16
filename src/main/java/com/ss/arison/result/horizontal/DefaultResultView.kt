/*
 * Lists search results in a RecyclerView and sends a finished touch on a row to the console. setup
 * must run before displayResult, because it fills the lateinit console and list and attaches the
 * adapter. displayResult then replaces the stored pipes and rebinds every row. Each bind reads the
 * current textSize and typeface fields, and takes the row colour from the console for the pipe's
 * colour type.
 */
package com.ss.arison.result.horizontal

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Typeface
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ss.aris.open.console.impl.AdvanceConsole
import com.ss.aris.open.console.impl.ConsoleHelper
import com.ss.aris.open.pipes.entity.Pipe
import com.ss.aris.open.results.IResultView

/** Shows the found pipes in the list tagged "selections"; touching one hands it to the console. */
class DefaultResultView : IResultView {
    private lateinit var console: AdvanceConsole
    private lateinit var list: RecyclerView
    /**
     * The view's own copy of the results. The adapter reads only this list, so the caller may
     * change its collection after displayResult returns.
     */
    private val pipes = ArrayList<Pipe>()
    private val adapter = Adapter()
    private var textSize = 14f
    private var typeface: Typeface? = null

    override fun setup(activity: Activity, console: AdvanceConsole, helper: ConsoleHelper, parent: View) {
        this.console = console
        typeface = console.typeface
        list = parent.findViewWithTag("selections")
        list.layoutManager = console.createLayoutManager()
        list.adapter = adapter
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun displayResult(pipes: Collection<Pipe>) {
        this.pipes.clear()
        this.pipes.addAll(pipes)
        adapter.notifyDataSetChanged()
        // laid out at once, so that the results are on screen when displayResult returns
        if (list.isLaidOut) {
            // Width is fixed to the current width and height is capped at the parent's. With a
            // parent 600 px tall and rows needing 200, the list is laid out from top to top + 200.
            // Before the first layout pass this step is skipped and the normal pass sizes the
            // list.
            list.measure(View.MeasureSpec.makeMeasureSpec(list.width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec((list.parent as View).height, View.MeasureSpec.AT_MOST))
            list.layout(list.left, list.top, list.right, list.top + list.measuredHeight)
        }
    }

    override fun setTextSize(size: Float) {
        textSize = size
    }

    override fun setTypeface(typeface: Typeface) {
        this.typeface = typeface
    }

    private inner class Adapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = pipes.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            object : RecyclerView.ViewHolder(TextView(parent.context).apply { setPadding(12, 6, 12, 6) }) {}

        @SuppressLint("ClickableViewAccessibility")
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val pipe = pipes[position]
            (holder.itemView as TextView).apply {
                text = pipe.displayName
                textSize = this@DefaultResultView.textSize
                typeface = this@DefaultResultView.typeface
                setTextColor(console.getAirsTextColor(pipe.basePipe.colorType))
                // Returning true consumes every event of the gesture, and only ACTION_UP reaches
                // onPipeTouched, so a row fires once per touch, when the finger lifts.
                setOnTouchListener { _: View, event: MotionEvent ->
                    if (event.action == MotionEvent.ACTION_UP) console.onPipeTouched(pipe, event)
                    true
                }
            }
        }
    }
}
