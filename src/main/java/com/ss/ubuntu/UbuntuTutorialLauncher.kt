/*
 * Adds first-run tutorials and start-up widget launching on top of a plugin launcher activity.
 * onCreate and goodToGo read two first-time flags from configurations; displayResult and onSlideUp
 * consume them and show a spotlight tip once. Each flag is cleared in configurations when it is
 * acted on, so each tip shows only once. After setup, goodToGo opens the saved start-up widgets
 * one by one through the handler and then runs a callback, which differs between the first run and
 * later runs.
 */
package com.ss.ubuntu

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import com.facebook.shimmer.ShimmerFrameLayout
import com.ss.aris.open.pipes.entity.Instruction
import com.ss.aris.open.pipes.entity.Pipe
import com.ss.arison.multiple.BasePluginsLauncher
import com.ss.berris.IDialog
import spotlight.Circle
import spotlight.Spotlight
import spotlight.SpotlightListener
import spotlight.SpotlightTarget

abstract class UbuntuTutorialLauncher : BasePluginsLauncher() {

    private var slideUpHintPending = false
    private var instantRunPending = false

    private class DismissDialogListener(
        private val dialog: Dialog,
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            dialog.dismiss()
        }
    }

    private class EmptyTutorialCallback : SpotlightListener {
        override fun onStarted() = Unit
        override fun onEnded() = Unit
    }

    private fun showInstantRunTutorial() {
        // displayResult clears the flag before calling this, so if the tagged container or its
        // first child is missing, the tip is lost for good.
        val selectionsContainer = findViewById<View>(android.R.id.content).findViewWithTag<ViewGroup>("selections") ?: return
        val targetView = selectionsContainer.getChildAt(0) ?: return
        logEvent("instantRun", "show")
        // The radius equals the full width, so a 100 px wide child gets a circle 200 px across.
        val radius = targetView.width.toFloat()
        val step = SpotlightTarget.builder(that)
            .point(targetView)
            .shape(Circle(radius))
            .title(getString(R.string.instant_running_tutorial_title))
            .description(getString(R.string.instant_running_tutorial_description))
            .build()

        Spotlight.with(that)
            .overlayColor(R.color.clear)
            .duration(200)
            .animation(DecelerateInterpolator(2f))
            .targets(step)
            .closeOnTouch(true)
            .start()
    }

    // Opens each start-up widget in turn, 500 ms apart, then runs done.
    private fun runWidgetSequence(index: Int, ids: ArrayList<Int>, done: () -> Unit) {
        // An empty id list reaches this branch at once, so done still runs after the initial 500
        // ms delay.
        if (index >= ids.size) {
            done()
            return
        }

        // Each id feeds base pipe 58 as a query; id 7 becomes "?widgetId=7".
        val widgetQuery = "?widgetId=" + ids[index]
        val base = pipeManager.getBasePipeById(58)
        val pipe = Pipe(base.defaultPipe)
        pipe.setExecutable(widgetQuery)
        pipe.startExecution()
        // With three ids, the widgets open at 500, 1000 and 1500 ms after runStartUpItems, and
        // done runs at 2000 ms.
        getHandler().postDelayed({
            runWidgetSequence(index + 1, ids, done)
        }, 500)
    }

    private fun runStartUpItems(callback: () -> Unit) {
        // A stored value "3;12;" splits to "3", "12" and "", and the empty piece is skipped; a
        // non-numeric piece makes toInt throw.
        val items = configurations.getStartUpItems().split(";")
        log("startitems: $items")
        val list = arrayListOf<Int>()
        items.forEach {
            if (it.isNotEmpty()) {
                list.add(it.toInt())
            }
        }
        getHandler().postDelayed({
            runWidgetSequence(0, list, callback)
        }, 500)
    }

    private fun showSecondTutorialTip() {
        // This runs after onSlideUp has cleared its flag, so a missing settings view also drops
        // this tip for good.
        val settings = findViewById<View?>(R.id.settingsView) ?: return
        logEvent("instantRun", "show")
        val radius = settings.width.toFloat()
        val step = SpotlightTarget.builder(that)
            .point(settings)
            .shape(Circle(radius))
            .title(getString(R.string.customize_accent_tutorial_title))
            .description(getString(R.string.customize_accent_tutorial_description))
            .build()

        Spotlight.with(that)
            .overlayColor(R.color.clear)
            .duration(200)
            .animation(DecelerateInterpolator(2f))
            .targets(step)
            .listener(EmptyTutorialCallback())
            .closeOnTouch(true)
            .start()
    }

    private fun showSlideUpHint() {
        // There is no null check here, unlike the tutorial methods, so the layout must contain
        // this view.
        findViewById<ShimmerFrameLayout>(R.id.slide_up_hint_view).visibility = View.VISIBLE
        findViewById<ShimmerFrameLayout>(R.id.slide_up_hint_view).startShimmer()
    }

    private fun hideSlideUpHint() {
        findViewById<ShimmerFrameLayout>(R.id.slide_up_hint_view).stopShimmer()
        findViewById<ShimmerFrameLayout>(R.id.slide_up_hint_view).visibility = View.GONE
    }

    fun showSetDefaultHomeDialog() {
        // This assumes the activity behind that implements IDialog; the dialog is non-cancelable,
        // so only its two buttons close it.
        val dialog = (that as IDialog).createDialog()
        val contentView = LayoutInflater.from(that).inflate(R.layout.dialog_guide_launcher_setting, null)
        dialog.setContentView(contentView)
        dialog.setCancelable(false)
        dialog.show()
        dialog.findViewById<View?>(R.id.close_view)?.setOnClickListener(DismissDialogListener(dialog))
        dialog.findViewById<View?>(R.id.continue_view)?.setOnClickListener {
            // The boolean result of the default-home request is ignored.
            goSetDefaultHomeApp("2", NoOpBooleanAction)
            dialog.dismiss()
        }
    }

    override fun displayResult(pipes: Collection<Pipe>?, sourceInstruction: Instruction?, success: Int) {
        super.displayResult(pipes, sourceInstruction, success)
        // Only the first pipe in the collection's iteration order is checked, and the tip fires on
        // the first result whose id is 5.
        if (instantRunPending && pipes != null && pipes.isNotEmpty()) {
            val result = pipes.toTypedArray()[0]
            if (result.id == 5) {
                configurations.clearFirstTimeWith("shouldDisplayInstantRunTutorial")
                instantRunPending = false
                showInstantRunTutorial()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        instantRunPending = configurations.isFirstTimeWith("shouldDisplayInstantRunTutorial")
    }

    override fun goodToGo() {
        super.goodToGo()

        slideUpHintPending = configurations.isFirstTimeWith("slide_up_hint")
        // On the first run the hint and dialog appear at once and the start-up widgets still open,
        // but nothing follows them; on later runs default pipe 80 runs after the last widget.
        val callback: () -> Unit = if (slideUpHintPending) {
            showSlideUpHint()
            showSetDefaultHomeDialog()
            EmptyAction
        } else {
            {
                getPipeManager().getDefaultPipeById(80).startExecution()
            }
        }

        runStartUpItems(callback)
    }

    override fun onSlideUp() {
        super.onSlideUp()
        // Only the first slide-up after a first-run goodToGo acts, and the flag is cleared both in
        // memory and in configurations.
        if (slideUpHintPending) {
            slideUpHintPending = false
            configurations.clearFirstTimeWith("slide_up_hint")
            hideSlideUpHint()
            showSecondTutorialTip()
        }
    }

    override fun setupLauncher() {
        super.setupLauncher()
        setupPlugins()
    }

    /**
     * Used as a callback where one is required but nothing should happen after the start-up
     * widgets.
     */
    private object EmptyAction : () -> Unit {
        override fun invoke() = Unit
    }

    private object NoOpBooleanAction : (Boolean) -> Unit {
        override fun invoke(value: Boolean) = Unit
    }
}
