/*
 * A manual runner rather than a check: it asserts nothing and only prints. It starts UbuntuHome
 * and idles. For each typed line it finds the first EditText in the window, sets the text, sends
 * GO when asked, idles and prints. Finally it can save the laid-out window as a PNG, then tears
 * the activity down.
 */
package com.ss.ubuntu

import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import com.ss.aris.open.console.impl.Configurations
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * The program's start here: UbuntuHome under Robolectric. -Dtype="a;b>" types each line in turn
 * (">" at the end presses Enter), -DfirstRun=true starts it as the first time, -Dpng=FILE saves
 * the screen. After the start and after each line it prints what the screen shows.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class StartHome {
    @Test
    fun start() {
        // Unless firstRun is set, this also clears check_default_theme, which HomeTest's later
        // starts keep.
        if (System.getProperty("firstRun") != "true") {
            Configurations(RuntimeEnvironment.getApplication()).run {
                listOf("slide_up_hint", "shouldDisplayInstantRunTutorial", "check_default_theme").forEach { clearFirstTimeWith(it) }
            }
        }
        val controller = Robolectric.buildActivity(UbuntuHome::class.java).setup()
        val home = controller.get()
        idle()
        println("== started")
        printScreen(home.window.decorView)
        // An unset property gives an empty string. Empty pieces are dropped, so "ls;;pwd>" types
        // ls, then pwd with Enter.
        for (line in System.getProperty("type", "").split(";").filter { it.isNotEmpty() }) {
            val input = findInput(home.window.decorView) ?: error("the terminal is not open")
            input.setText(line.removeSuffix(">"))
            if (line.endsWith(">")) input.onEditorAction(EditorInfo.IME_ACTION_GO)
            idle()
            println("== typed: $line")
            printScreen(home.window.decorView)
        }
        System.getProperty("png")?.let { path ->
            val root = home.window.decorView
            // The bitmap takes the window's laid-out size. PNG is lossless, so the quality
            // argument of 100 is ignored.
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            File(path).outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("== saved $path")
        }
        controller.pause().stop().destroy()
    }

    private fun idle() = ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)

    /**
     * Searches depth-first with children in order, so it returns the first EditText met, or null
     * when there is none.
     */
    private fun findInput(view: View): EditText? = when (view) {
        is EditText -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findInput(view.getChildAt(it)) }
        else -> null
    }

    private fun printScreen(root: View) {
        fun walk(view: View, depth: Int) {
            // Skips INVISIBLE and GONE views along with everything under them.
            if (view.visibility != View.VISIBLE) return
            // Prints only text that shows: the input field and blank text are left out.
            if (view is TextView && view !is EditText && view.text.isNotBlank()) {
                println("  ".repeat(depth) + view.text.toString().replace("\n", "\n" + "  ".repeat(depth)))
            }
            if (view is ViewGroup) (0 until view.childCount).forEach { walk(view.getChildAt(it), depth + 1) }
        }
        walk(root, 0)
        // Dialogs have their own windows outside the activity's decor view, so they are walked
        // separately, one level deep.
        ShadowDialog.getShownDialogs().filter(Dialog::isShowing).forEach { println("-- dialog"); walk(it.window!!.decorView, 1) }
    }
}
