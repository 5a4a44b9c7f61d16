// Stand-in for a tutorial spotlight library that no registry serves: an overlay on the activity that dims the screen in the given colour, rings each target
// view in turn and shows its title and description; a touch moves on and, after the last
// target, closes it.
package spotlight

import android.animation.TimeInterpolator
import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.Gravity
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

class Spotlight private constructor(private val activity: Activity) {
    private var overlayColorRes = 0
    private var duration = 0L
    private var interpolator: TimeInterpolator? = null
    private var targets: List<SpotlightTarget> = emptyList()
    private var listener: SpotlightListener? = null
    private var closeOnTouch = false

    fun overlayColor(overlayColorRes: Int) = apply { this.overlayColorRes = overlayColorRes }

    fun duration(duration: Long) = apply { this.duration = duration }

    fun animation(interpolator: TimeInterpolator) = apply { this.interpolator = interpolator }

    fun targets(vararg targets: SpotlightTarget) = apply { this.targets = targets.toList() }

    fun listener(listener: SpotlightListener) = apply { this.listener = listener }

    fun closeOnTouch(closeOnTouch: Boolean) = apply { this.closeOnTouch = closeOnTouch }

    fun start() {
        if (targets.isEmpty()) return
        val root = activity.window.decorView as ViewGroup
        val overlay = Overlay(activity, activity.resources.getColor(overlayColorRes))
        root.addView(overlay, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        overlay.alpha = 0f
        overlay.animate().alpha(1f).setDuration(duration).setInterpolator(interpolator).start()
        listener?.onStarted()
        overlay.show(0)
    }

    private inner class Overlay(context: Context, private val color: Int) : FrameLayout(context) {
        private val ring = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = 4 * resources.displayMetrics.density
            this.color = Color.WHITE
        }
        private val texts = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        private val title = TextView(context).apply { setTextColor(Color.WHITE); textSize = 20f }
        private val description = TextView(context).apply { setTextColor(Color.WHITE) }
        private var index = 0
        private val location = IntArray(2)
        private val ownLocation = IntArray(2)

        init {
            setWillNotDraw(false)
            texts.addView(title)
            texts.addView(description)
            addView(texts, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        }

        fun show(index: Int) {
            this.index = index
            title.text = targets[index].title
            description.text = targets[index].description
            invalidate()
        }

        override fun onDraw(canvas: Canvas) {
            canvas.drawColor(color)
            val view = targets[index].view ?: return
            view.getLocationInWindow(location)
            getLocationInWindow(ownLocation)
            canvas.drawCircle(location[0] - ownLocation[0] + view.width / 2f,
                location[1] - ownLocation[1] + view.height / 2f, targets[index].shape.radius, ring)
        }

        override fun onTouchEvent(event: MotionEvent): Boolean {
            if (closeOnTouch && event.action == MotionEvent.ACTION_UP) {
                if (index + 1 < targets.size) {
                    show(index + 1)
                } else {
                    (parent as ViewGroup).removeView(this)
                    listener?.onEnded()
                }
            }
            return true
        }
    }

    companion object {
        fun with(activity: Activity) = Spotlight(activity)
    }
}
