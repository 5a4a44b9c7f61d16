// Stand-in for ChipsLayoutManager, which no registry serves: a RecyclerView layout manager that
// lays the items out as chips, left to right in rows that wrap, with the builder's gap (dp)
// between them.
package com.beloo.widget.chipslayoutmanager

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class ChipsLayoutManager private constructor(private val gap: Int) : RecyclerView.LayoutManager() {

    override fun generateDefaultLayoutParams() =
        RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    override fun isAutoMeasureEnabled() = true

    /**
     * Every item is laid out at once and nothing scrolls, since canScrollVertically stays false.
     * ChipsLayoutManager recycles off-screen items and scrolls.
     */
    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        detachAndScrapAttachedViews(recycler)
        var x = paddingLeft
        var y = paddingTop
        var rowHeight = 0
        for (position in 0 until state.itemCount) {
            val view = recycler.getViewForPosition(position)
            addView(view)
            measureChildWithMargins(view, 0, 0)
            val w = getDecoratedMeasuredWidth(view)
            val h = getDecoratedMeasuredHeight(view)
            if (x > paddingLeft && x + w > width - paddingRight) {
                x = paddingLeft
                y += rowHeight + gap
                rowHeight = 0
            }
            layoutDecoratedWithMargins(view, x, y, x + w, y + h)
            x += w + gap
            rowHeight = maxOf(rowHeight, h)
        }
    }

    class Builder internal constructor(private val context: Context) {
        private var gapDp = 0

        fun b(gapDp: Int) = apply { this.gapDp = gapDp }

        fun build() = ChipsLayoutManager((gapDp * context.resources.displayMetrics.density).toInt())
    }

    companion object {
        fun newBuilder(context: Context) = Builder(context)
    }
}
