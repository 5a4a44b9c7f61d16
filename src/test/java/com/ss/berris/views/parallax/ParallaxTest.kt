/*
 * Robolectric checks of two parallax views. The first lays out a 20-row ParallaxRecyclerView and
 * scrolls it by 100 px. It then expects the second row's image matrix to have moved, and a
 * listener set through setOnScrollListener to have counted exactly one callback. The second draws
 * an empty RoundedCornerLayout into a bitmap and reads pixels back.
 */
package com.ss.berris.views.parallax

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ShapeDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * Native graphics mode makes Canvas drawing write real pixels, which the corner test then reads.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ParallaxTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /**
     * Exact specs force the given size. Without measure and layout the list has zero height,
     * creates no rows, and getChildAt(1) returns null.
     */
    private fun layout(view: View, width: Int, height: Int) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, width, height)
    }

    @Test
    fun scrollingMovesTheImagesAndStillReachesTheUserListener() {
        val list = ParallaxRecyclerView(activity, null)
        list.layoutManager = LinearLayoutManager(activity)
        list.adapter = object : RecyclerView.Adapter<ParallaxViewHolder>() {
            override fun getItemCount() = 20
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ParallaxViewHolder {
                val row = FrameLayout(activity)
                row.layoutParams = RecyclerView.LayoutParams(400, 300)
                val image = ParallaxImageView(activity, null)
                image.id = View.generateViewId()
                row.addView(image, FrameLayout.LayoutParams(400, 300))
                return ParallaxViewHolder(row, image.id)
            }
            override fun onBindViewHolder(holder: ParallaxViewHolder, position: Int) {
                // Finds the image through the id of the row's only child, which is the id
                // generated in onCreateViewHolder.
                val image = holder.itemView.findViewById<ParallaxImageView>((holder.itemView as ViewGroup).getChildAt(0).id)
                // The drawable is 1000 px tall in a 300 px row, so 700 px of the image lies
                // outside the row.
                image.setImageDrawable(ShapeDrawable().apply { intrinsicWidth = 400; intrinsicHeight = 1000 })
            }
        }
        var userScrolls = 0
        list.setOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                userScrolls++
            }
        })
        layout(list, 400, 800)
        // Layout itself can report onScrolled with zero deltas, so the count restarts after it.
        userScrolls = 0
        val image = (list.getChildAt(1) as ViewGroup).getChildAt(0) as ParallaxImageView
        // Index 5 of a Matrix's nine values is MTRANS_Y, the vertical translation.
        val before = FloatArray(9).also { image.imageMatrix.getValues(it) }[5]
        list.scrollBy(0, 100)
        val after = FloatArray(9).also { image.imageMatrix.getValues(it) }[5]
        assertNotEquals(before, after)
        // One scrollBy must reach the user's listener exactly once, not zero times or twice.
        assertEquals(1, userScrolls)
    }

    @Test
    fun roundedCornerLayoutMasksOnlyItsCorners() {
        val layout = RoundedCornerLayout(activity, null)
        layout(layout, 200, 100)
        val bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888)
        layout.draw(Canvas(bitmap))
        // At 200×100 the corner pixel is masked to black, while the centre (100, 50) keeps the
        // untouched transparent background.
        assertEquals(Color.BLACK, bitmap.getPixel(0, 0))
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(100, 50))
    }
}
