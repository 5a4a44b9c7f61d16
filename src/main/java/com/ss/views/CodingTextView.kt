/*
 * Animates text as if it were typed: startTyping replaces any running animation and reposts itself
 * until the text is complete.
 */
package com.ss.views

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

/** A TextView that types its text one character at a time, then tells the listener. */
class CodingTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : TextView(context, attrs) {

    class Config(val charDelayMs: Long) {
        companion object {
            @JvmStatic
            fun getDefault() = Config(30)
        }
    }

    interface OnFinishListener {
        fun onFinish()
    }

    private var typing: Runnable? = null

    fun startTyping(text: String, config: Config, listener: OnFinishListener) {
        // Cancelling the previous runnable keeps two animations from writing over each other.
        typing?.let { removeCallbacks(it) }
        var length = 0
        typing = object : Runnable {
            override fun run() {
                setText(text.substring(0, length))
                // For "ab": shows "", then "a", then "ab", then calls onFinish, which is after two
                // delays.
                if (length++ < text.length) postDelayed(this, config.charDelayMs) else listener.onFinish()
            }
        }.also { post(it) }
    }
}
