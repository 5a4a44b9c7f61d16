/*
 * A home-screen launcher activity with a dock of pipe buttons. It opens a terminal console in a
 * floating overlay only when asked. At startup it applies themes, loads the terminal typeface,
 * wires the dock buttons, and routes touches on the swipe view to a gesture detector. The provide*
 * methods return null, so no console exists at first. showPipeOverlay builds the IO helper,
 * result, display and input views, then sets inputReady; the overlay's close callback calls
 * releaseConsole, which undoes all of that. EventBus subscribers start pipes by script and swap
 * the terminal typeface while the activity runs.
 */
package com.ss.ubuntu

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Typeface
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager
import com.ss.aris.ThemeConfig
import com.ss.aris.open.console.functionality.ITextureAris
import com.ss.aris.open.console.impl.AdvanceConsole
import com.ss.aris.open.console.impl.IInputView
import com.ss.aris.open.console.impl.ITab
import com.ss.aris.open.console.impl.Overlay
import com.ss.aris.open.pipes.entity.Pipe
import com.ss.aris.open.results.IResultView
import com.ss.aris.open.util.FileUtil
import com.ss.common.Logger
import com.ss.aris.open.widget.ArisWidget
import com.ss.arison.StartPipeEvent
import com.ss.arison.a3is.ArisonDisplay
import com.ss.arison.display.DefaultDisplayView
import com.ss.arison.events.TerminalFontChangeEvent
import com.ss.arison.events.ThemeValueEvent
import com.ss.arison.result.horizontal.DefaultResultView
import com.ss.berris.IHomeLauncher
import com.ss.berris.IThemeHome
import com.ss.berris.IUrlStarter
import com.ss.berris.configs.HomeConfigActivity
import com.ss.berris.configs.ThemeApplier
import com.ss.berris.impl.PipeIcon
import com.ss.berris.news.WebviewActivity
import com.ss.berris.themes.ThemeRepository

import core.kit.widget.ArisWidgetFactory

import indi.shinado.piping.console.base.IDisplayView
import indi.shinado.piping.console.io.IOHelper
import indi.shinado.piping.pipes.IPipesLoader
import indi.shinado.piping.utils.DisplayUtil
import indi.shinado.piping.view.InputView

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class UbuntuHome : UbuntuTutorialLauncher(), ITextureAris, IHomeLauncher, IThemeHome, IUrlStarter, IUbuntuTerminal {

    /**
     * Side length in dp of the square terminal overlay built in showPipeOverlay; it is converted
     * to pixels there.
     */
    private val terminalWidthDp = 300
    /**
     * True only between showPipeOverlay finishing its setup and releaseConsole; it gates the input
     * method and stops a second terminal overlay from opening.
     */
    private var inputReady = false

    private var arisonDisplay: ArisonDisplay? = null

    private val themeConfig = ThemeConfig()

    private val arisWidget: ArisWidget? = ArisWidgetFactory.create()

    /**
     * Set in setContentView and replaced on font change events; calling getTypeface before
     * setContentView throws, because the lateinit property is still unset.
     */
    lateinit var TYPEFACE: Typeface

    override fun createLayoutManager(): RecyclerView.LayoutManager? {
        return ChipsLayoutManager.newBuilder(that)
                .b(2)
                .build()
    }

    override fun getOverlayColor(): Int {
        return Color.parseColor("#77000000")
    }

    override fun getMaxLines(): Int {
        return 3
    }

    override fun onInitCreate() {
        super.onInitCreate()
        // Runs only when configurations reports first use of this key, so the default theme is not
        // reapplied over later user choices.
        if (configurations.isFirstTimeUsing("check_default_theme")) {
            ThemeRepository.getDefaultTheme(that)?.let {
                ThemeApplier.applyTheme(that, it, "")
            }
        }
    }

    override fun initConfigurations() {
        super.initConfigurations()
        configurations.let { config ->
            config.setInitText("HWRIS console version \$v\nSearch anything here")
            config.setDisplayOnEmptyInput(0)
            config.clearFirstTimeWith("show_input_hint")
        }
        // Only a non-empty theme value is broadcast to subscribers.
        if (themeConfig.themeValue.isNotEmpty()) {
            EventBus.getDefault().post(ThemeValueEvent(themeConfig.themeValue))
        }

        // Skipped when the asset read yields null; unlike the default theme above, this runs every
        // time configurations are initialised.
        FileUtil.getStringFromAssets(that, "theme.json")?.let {
            ThemeApplier.applyThemeJson(that, it, "")
        }
    }

    override fun providePipesLoader(): IPipesLoader {
        return UbuntuPipesLoader()
    }

    override fun goodToGo() {
        super.goodToGo()
        tagTerminalButton()
        onDockReady()
    }

    // Lets the gesture listener reach the inherited swipe settings.
    private fun superIsSwipeEnabled(direction: String): Boolean {
        return super.isSwipeEnabled(direction)
    }

    override fun setContentView() {
        setContentView(R.layout.activity_home)

        // The asset path comes from configurations, given themeConfig.typeface; this must run
        // before anything calls getTypeface.
        TYPEFACE = Typeface.createFromAsset(that.assets, configurations.getTerminalTypeface(themeConfig.typeface))

        findViewById<View>(R.id.btn_apps).run {
            findViewById<ImageView>(R.id.dock_icon).setImageResource(R.drawable.ic_dock_apps)
            findViewById<View>(R.id.item_dock_indicator).visibility = View.GONE

            setOnClickListener {
                pipeManager.getDefaultPipeById(103).startExecution()
            }
        }

        findViewById<View>(R.id.btn_terminal).run {
            findViewById<ImageView>(R.id.dock_icon).setImageResource(R.drawable.ic_dock_terminal)
            findViewById<View>(R.id.item_dock_indicator).visibility = View.GONE

            setOnClickListener {
                pipeManager.getDefaultPipeById(80).startExecution()
            }
        }

        setupSwipeGesture()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupSwipeGesture() {
        val swipeDetector = GestureDetector(that, object : GestureDetector.SimpleOnGestureListener() {
            override fun onLongPress(e: MotionEvent?) {
                HomeConfigActivity.start(that, this@UbuntuHome, that.packageName)
            }

            // Velocities are in pixels per second. Only vertical flings faster than 5000 act: a
            // downward one opens the notification shade and an upward one calls onSwipeUp, each
            // only when the base class enables that direction. The false return has no effect,
            // because the touch listener consumes every event anyway.
            override fun onFling(e1: MotionEvent, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
                log("fling: $velocityX, $velocityY")
                if (velocityY > 5000) {
                    log("velocityY > 5000")
                    val downEnabled = superIsSwipeEnabled("down")
                    log("bb downEnabled: $downEnabled")
                    if (downEnabled) {
                        log("bb dropDownStatusBar: $downEnabled")
                        expandNotificationsPanel()
                    }
                } else if (velocityY < -5000) {
                    log("velocityY < -5000")
                    val upEnabled = superIsSwipeEnabled("up")
                    log("bb upEnabled: $upEnabled")
                    if (upEnabled) {
                        onSwipeUp()
                    }
                }
                return false
            }
        })

        findViewById<View>(R.id.swipe_view).setOnTouchListener(SwipeTouchListener(swipeDetector))
    }


    @SuppressLint("WrongConstant")
    private fun expandNotificationsPanel() {
        // Calls a hidden StatusBarManager method through reflection; any failure, such as a
        // missing class, a missing method or a denied permission, is caught and printed, so the
        // fling then does nothing.
        try {
            val statusBarService = that.getSystemService("statusbar")
            val statusBarManager = Class.forName("android.app.StatusBarManager")
            val expandMethod = statusBarManager.getMethod("expandNotificationsPanel")
            expandMethod.invoke(statusBarService)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns true for every event, including ACTION_DOWN, so the view keeps receiving the rest of
     * the gesture and the detector can recognise flings and long presses.
     */
    private class SwipeTouchListener(private val detector: GestureDetector) : View.OnTouchListener {
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            detector.onTouchEvent(event)
            return true
        }
    }

    /**
     * The requested value is ignored; swiping is always enabled.
     */
    override fun setSwipeCapability(canSwipe: Boolean) {
        super.setSwipeCapability(true)
    }

    override fun getSwipeView(): View {
        return findViewById(R.id.swipe_container)
    }

    /**
     * The base class is always told the launcher is not visible, whatever value arrives.
     */
    override fun onVisibilityChanged(visible: Boolean) {
        super.onVisibilityChanged(false)
    }

    override fun getDockItemIds(): IntArray {
        return intArrayOf(10, 6, 105, 16)
    }

    /**
     * Keys take the form "id=<pipe id>"; entries set here replace any the base map holds under the
     * same key.
     */
    override fun getDockItemConfigs(): MutableMap<String, PipeIcon> {
        val map = super.getDockItemConfigs()
        map["id=10"] = PipeIcon(R.drawable.ic_pipe_10, false)
        map["id=105"] = PipeIcon(R.drawable.ic_pipe_105, false)
        map["id=19"] = PipeIcon(R.drawable.ic_pipe_19, false)
        map["id=4"] = PipeIcon(R.drawable.ic_pipe_4, false)
        map["id=16"] = PipeIcon(R.drawable.ic_pipe_16, false)
        map["id=58"] = PipeIcon(R.drawable.ic_pipe_58, false)
        return map
    }

    override fun getTextSizeLevel(): Int {
        return 9
    }

    private fun tagTerminalButton() {
        findViewById<View>(R.id.btn_terminal).tag = pipeManager.getDefaultPipeById(80)
    }

    override fun start(url: String) {
        WebviewActivity.start(that, url)
    }

    override fun getContentContainer(): ViewGroup {
        return findViewById(R.id.content_container)
    }

    override fun getPrimaryTextColor(): Int {
        return Color.WHITE
    }

    @Subscribe
    fun onStartPipeEvent(event: StartPipeEvent) {
        pipeManager.getPipeByScript(event.script)?.startExecution()
    }

    @Subscribe
    fun onTerminalFontChange(event: TerminalFontChangeEvent) {
        // event.value is used directly as an asset path. displayView is null whenever no terminal
        // overlay is open, so in that case only the other targets get the new typeface.
        TYPEFACE = Typeface.createFromAsset(that.assets, event.value)

        configIOHelper()
        displayView?.setTypeface(getTypeface())
        arisonDisplay?.setTypeface(getTypeface())
        onTypefaceChanged()
    }

    override fun getBackgroundColor(): Int {
        return Color.BLACK
    }

    /**
     * These four providers return null, so no console is built at startup; showPipeOverlay creates
     * those pieces itself when the terminal opens.
     */
    override fun provideIOHelper(): IOHelper? {
        return null
    }

    override fun provideResultView(): IResultView? {
        return null
    }

    override fun provideInputView(): IInputView? {
        return null
    }

    override fun provideDisplayView(): IDisplayView? {
        return null
    }

    override fun onPipeTouched(pipe: Pipe, event: MotionEvent) {
        handlePipeTouch(pipe, event)
        onPipeSelected(pipe)
    }

    /**
     * Opens a 300 by 450 dp overlay through displayOverlay. The callback ignores focus changes and
     * returns false on close, and the returned tab has no behaviour of its own.
     */
    override fun displayViewInTerminal(view: View, pipe: Pipe): ITab {
        displayOverlay(view, pipe, 300, 450, object : AdvanceConsole.ViewEventCallback {
            override fun onFocusChange(hasFocus: Boolean) {
            }

            override fun onViewClosed(): Boolean {
                return false
            }
        })
        return object : ITab {
        }
    }

    override fun hideInputMethod(immediately: Boolean): Boolean {
        // Without an open console the base method is skipped and false is returned.
        return if (inputReady) {
            super.hideInputMethod(immediately)
        } else {
            false
        }
    }


    override fun showInputMethod(immediately: Boolean): Boolean {
        return if (inputReady) {
            super.showInputMethod(immediately)
        } else {
            false
        }
    }

    /**
     * Builds the whole console inside a new overlay. The early return while inputReady is set
     * keeps a second terminal overlay from being created while one is open.
     */
    override fun showPipeOverlay(pipe: Pipe) {
        if (inputReady) {
            return
        }

        val dockIndicator = findViewById<View>(R.id.btn_terminal).findViewById<View>(R.id.item_dock_indicator)
        dockIndicator.visibility = View.VISIBLE

        val contentView = LayoutInflater.from(that)
                .inflate(R.layout.overlay_terminal, null) as ViewGroup
        contentView.findViewById<View>(R.id.btn_back_to_dock).visibility = View.GONE

        // The overlay is square, pinned to the right edge and lifted 240dp above the container's
        // bottom. With 1dp equal to 1px and a 1080 by 1920 container, left is 1080-300=780 and top
        // is 1920-300-240=1380.
        val sizePx = DisplayUtil.dip2px(that, terminalWidthDp.toFloat()).toInt()
        val content = findViewById<ViewGroup>(R.id.overlay_container)

        addOverlay(contentView, pipe, sizePx, sizePx, content.width - sizePx,
                content.height - sizePx - DisplayUtil.dip2px(that, 240f).toInt(),
                object : AdvanceConsole.ViewEventCallback {
                    override fun onFocusChange(hasFocus: Boolean) {

                    }

                    // Tears down the console, then sets the terminal button's click listener
                    // again, and returns true.
                    override fun onViewClosed(): Boolean {
                        releaseConsole()
                        findViewById<View>(R.id.btn_terminal).setOnClickListener {
                            pipeManager.getDefaultPipeById(80).startExecution()
                        }
                        return true
                    }
                })

        // The IO helper must exist before onInputMethodReady and the connect call below use it.
        mIOHelper = super.provideIOHelper()
        onInputMethodReady()

        resultView = DefaultResultView()

        displayView = DefaultDisplayView()

        val currentTextSize = configurations.getTextSize(getTextSizeLevel())

        displayView.connect(that, provideConsole(), mPipeManager, contentView)

        inputDisplay = findViewById(R.id.input_tv)
        indicatorTv = findViewById(R.id.indicator_tv)
        infoTv = findViewById(R.id.info_tv)

        // inputDisplay and indicatorTv must be looked up first, because InputView receives them at
        // construction.
        inputView = InputView(inputDisplay, indicatorTv, provideConsole())

        Logger.d("KeyboardIOHelper", "connect on create")
        mIOHelper.connect(that, provideInputResultViewParent(), that.resources.getBoolean(R.bool.focus_input_on_connect), inputView, mConsoleHelper)

        setTextSize(currentTextSize)

        configIOHelper()

        resultView.setup(that, provideConsole(), mConsoleHelper, contentView)

        setupTextColor()
        setupConsoleThemeColor()
        setupThemeColor(themeTextColor)
        setAirsTextColor(ITextureAris.ColorType.APP)
        setAirsTextColor(ITextureAris.ColorType.CONTACT)
        setAirsTextColor(ITextureAris.ColorType.PIPE)
        setAirsTextColor(ITextureAris.ColorType.THEME)

        // Set before showInputMethod(true), which would otherwise return false without showing the
        // keyboard.
        inputReady = true

        inputView.startTicking()
        setIndicator("")
        showInputMethod(true)

        postSetup { }
    }

    override fun onResetState() {

    }

    override fun setupConsoleThemeColor(selectedColor: Int, bgColor: Int) {
        super.setupConsoleThemeColor(selectedColor, bgColor)
        arisonDisplay?.setConsoleThemeColor(selectedColor, bgColor)
    }

    override fun setupThemeColor(primaryTextColor: Int) {
        super.setupThemeColor(primaryTextColor)
        arisonDisplay?.setThemeColor(primaryTextColor)
        arisWidget?.setTextColor(primaryTextColor)
    }

    /**
     * hideInputMethod runs before the flag is cleared, because it does nothing once inputReady is
     * false. Every console field is nulled, so the next showPipeOverlay builds fresh ones.
     */
    private fun releaseConsole() {
        hideInputMethod(true)
        this.inputReady = false
        this.inputView?.stopTicking()
        this.inputView = null
        this.mIOHelper?.destroy()
        this.mIOHelper = null
        this.resultView = null
        this.displayView = null
        this.inputDisplay = null
        this.indicatorTv = null
        this.infoTv = null
    }

    override fun onDestroyHook() {
    }

    override fun onInputChanged(text: String?) {
        onInputUpdated()
    }

    override fun displayOverlay(view: View, pipe: Pipe?, width: Int, height: Int, callback: AdvanceConsole.ViewEventCallback?): Overlay {

        // Width and height arrive in dp; values of zero or below pass through unconverted.
        val widthPx = if (width > 0) DisplayUtil.dip2px(that, width.toFloat()).toInt() else width
        val heightPx = if (height > 0) DisplayUtil.dip2px(that, height.toFloat()).toInt() else height

        val contentMinSpacePx = DisplayUtil.dip2px(that, 100f).toInt()
        val btnHeightPx = DisplayUtil.dip2px(that, 45f).toInt()

        val content = findViewById<ViewGroup>(R.id.overlay_container)
        var y = findViewById<View>(R.id.overlay_anchor)?.top ?: 0
        val x: Int

        // Cascade further overlays below the ones already shown
        val childCount = content.childCount
        // With 1dp equal to 1px and a 300-wide overlay: the first overlay sits at the right edge
        // at the anchor's top, and the second sits at the same x one overlay height lower. From
        // the third on they step diagonally: with three children, x = 45*2 = 90 and y = 100+90 =
        // 190.
        if (childCount == 0) {
            x = content.width - widthPx
        } else if (childCount == 1) {
            x = content.width - widthPx
            y += heightPx
        } else {
            x = btnHeightPx * (childCount - 1)
            y = contentMinSpacePx + x
        }

        var left = x
        // An overlay that would run past the right edge moves to 30dp. A negative left is clamped
        // to 0: for a 280px container and a 300px overlay, x is -20, which fits, so only the clamp
        // applies and left becomes 0.
        if (left + widthPx > content.width) {
            left = DisplayUtil.dip2px(that, 30f).toInt()
        }

        if (left < 0) {
            left = 0
        }

        Logger.d("OverlayRelative", "display overlay $left, $y; ${content.width}, $widthPx")

        return addOverlay(view, pipe, widthPx, heightPx, left, y, callback)
    }

    /**
     * Theme colours come from themeConfig; the terminal bar and background come from resources,
     * and any other type falls back to the base class.
     */
    override fun getDefaultTextColor(type: ITextureAris.ColorType): Int {
        return when (type) {
            ITextureAris.ColorType.APP -> themeConfig.appColor
            ITextureAris.ColorType.CONTACT -> themeConfig.contactColor
            ITextureAris.ColorType.PIPE -> themeConfig.pipeColor
            ITextureAris.ColorType.THEME -> themeConfig.themeColor
            ITextureAris.ColorType.TERMINAL_BAR -> that.resources.getColor(R.color.terminal_bar)
            ITextureAris.ColorType.TERMINAL_BACKGROUND -> that.resources.getColor(R.color.terminal_background)
            else -> super.getDefaultTextColor(type)
        }
    }

    override fun getArisWidget(): ArisWidget? {
        return arisWidget
    }

    override fun getTypeface(): Typeface {
        return TYPEFACE
    }
}
