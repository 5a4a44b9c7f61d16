/*
 * Robolectric tests of UbuntuHome on a 411×891 dp screen. start builds and resumes the activity,
 * optionally clearing first-time flags, and then idles the main looper. Helper extensions type
 * into the console input, read the result list, swipe the gesture view and pop started intents.
 * Each test drives the home through these helpers and checks views, stored Configurations flags
 * and launched intents. @After tears the activity down so tests stay independent.
 */
package com.ss.ubuntu

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.os.SystemClock
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ss.aris.open.console.functionality.ITextureAris.ColorType
import com.ss.aris.open.console.impl.Configurations
import com.ss.arison.StartPipeEvent
import com.ss.arison.events.TerminalFontChangeEvent
import com.ss.berris.configs.HomeConfigActivity
import com.ss.berris.news.WebviewActivity
import com.ss.berris.themes.Theme2
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class HomeTest {
    /**
     * Tests use this to set flags before start and to read flags and text colours after it.
     */
    private val context = RuntimeEnvironment.getApplication()
    private val configurations = Configurations(context)
    /**
     * Null until start runs, so close does nothing for a test that fails before starting the
     * activity.
     */
    private var controller: ActivityController<UbuntuHome>? = null

    @After
    fun close() {
        // Runs the rest of the lifecycle so no activity outlives its test.
        controller?.pause()?.stop()?.destroy()
    }

    private fun start(firstRun: Boolean = true): UbuntuHome {
        // Passing false clears the slide-up hint and instant-run tutorial flags first.
        // check_default_theme is left for the activity to use.
        if (!firstRun) listOf("slide_up_hint", "shouldDisplayInstantRunTutorial").forEach { configurations.clearFirstTimeWith(it) }
        controller = Robolectric.buildActivity(UbuntuHome::class.java).setup()
        idle()
        return controller!!.get()
    }

    /**
     * Advances the paused main looper by 5 s, running every task that falls due in that span,
     * including delayed ones such as a long-press timeout.
     */
    private fun idle() = ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS)

    private fun UbuntuHome.overlays() = findViewById<ViewGroup>(R.id.overlay_container)

    private fun UbuntuHome.type(text: String, enter: Boolean = false) {
        // Takes the input to be the last child of content_container; the cast fails if that child
        // is not an EditText.
        val input = findViewById<ViewGroup>(R.id.content_container).let { it.getChildAt(it.childCount - 1) as EditText }
        input.setText(text)
        // IME_ACTION_GO stands in for pressing Enter.
        if (enter) input.onEditorAction(EditorInfo.IME_ACTION_GO)
        idle()
    }

    /**
     * Finds the result list by its tag anywhere in the window and expects every row to be a
     * TextView.
     */
    private fun UbuntuHome.results() = (window.decorView.findViewWithTag<RecyclerView>("selections")).let { list ->
        (0 until list.childCount).map { list.getChildAt(it) as TextView }
    }

    /**
     * A three-event drag at x = 100, with events 10 ms apart. For a swipe from 800 to 100 the move
     * event lands at 450.
     */
    private fun UbuntuHome.swipe(fromY: Float, toY: Float) {
        val view = findViewById<View>(R.id.swipe_view)
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100f, fromY, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100f, (fromY + toY) / 2, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100f, toY, 0))
    }

    /**
     * Checks the application's intents first, then the activity's. Robolectric removes each intent
     * it returns, so a second call gives the next intent, or null.
     */
    private fun startedActivity() = shadowOf(context).nextStartedActivity ?: shadowOf(controller!!.get()).nextStartedActivity

    @Test
    fun startShowsTheDockAndPluginsAndAppliesTheThemes() {
        // Saved before start. The JSON overrides only CONTACT, so the checks below expect APP to
        // stay 0xFF8AE234 and CONTACT to become #123456.
        Theme2("", """{"colors": {"CONTACT": "#123456"}}""").save()
        val home = start()
        assertNotNull(home.findViewById<View>(R.id.btn_apps))
        // The dock indicator stays hidden while no console is open.
        assertEquals(View.GONE, home.findViewById<View>(R.id.btn_terminal).findViewById<View>(R.id.item_dock_indicator).visibility)
        assertNotNull((home.findViewById<View>(R.id.plugin1) as android.widget.ImageView).drawable)
        assertEquals(0xFF000000.toInt(), (home.findViewById<View>(R.id.content_container).background as android.graphics.drawable.ColorDrawable).color)
        assertEquals(0xFF8AE234.toInt(), configurations.getTextColor(ColorType.APP, 0))
        assertEquals(0xFF123456.toInt(), configurations.getTextColor(ColorType.CONTACT, 0))
        assertTrue(EventBus.getDefault().isRegistered(home))
        // start is expected to have used up the default-theme check.
        assertFalse(configurations.isFirstTimeWith("check_default_theme"))
    }

    @Test
    fun firstStartHintsAndAsksForTheDefaultHomeThenSlideUpShowsTheTip() {
        val home = start()
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.slide_up_hint_view).visibility)
        assertEquals(0, home.overlays().childCount)
        // The latest dialog here is the default-home prompt, and its continue button must open the
        // system home settings.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.continue_view).performClick()
        assertEquals(Settings.ACTION_HOME_SETTINGS, startedActivity().action)
        // An upward swipe from 800 to 100 must hide the hint and use up its flag.
        home.swipe(800f, 100f)
        idle()
        assertEquals(View.GONE, home.findViewById<View>(R.id.slide_up_hint_view).visibility)
        assertFalse(configurations.isFirstTimeWith("slide_up_hint"))
        // The tip is expected as the newest child of the decor view, with its title as the first
        // text of its first child.
        val tip = (home.window.decorView as ViewGroup).let { it.getChildAt(it.childCount - 1) as ViewGroup }
        assertEquals("Customize", ((tip.getChildAt(0) as ViewGroup).getChildAt(0) as TextView).text.toString())
    }

    @Test
    fun laterStartsOpenTheStartUpWidgetsThenTheTerminal() {
        val info = AppWidgetProviderInfo().apply { provider = ComponentName(context, "Clock") }
        shadowOf(AppWidgetManager.getInstance(context)).addBoundWidget(3, info)
        // Binds widget 3, then writes a start-up list naming it straight into the configurations
        // preferences before start reads them.
        context.getSharedPreferences("configurations", Context.MODE_PRIVATE).edit().putString("start_up_items", "3;;9").commit()
        val home = start(firstRun = false)
        // Overlays appear in start-up order, each titled by the first TextView of its frame.
        assertEquals(listOf("[x] widget", "[x] terminal"), (0 until home.overlays().childCount).map {
            ((home.overlays().getChildAt(it) as ViewGroup).getChildAt(0) as TextView).text.toString()
        })
    }

    @Test
    fun theTerminalButtonOpensOneConsoleUntilItIsClosed() {
        val home = start()
        val button = home.findViewById<View>(R.id.btn_terminal)
        button.performClick()
        // A second click must not open a second console.
        button.performClick()
        assertEquals(1, home.overlays().childCount)
        assertEquals(View.VISIBLE, button.findViewById<View>(R.id.item_dock_indicator).visibility)
        assertEquals("$ ", home.findViewById<TextView>(R.id.indicator_tv).text.toString())
        ((home.overlays().getChildAt(0) as ViewGroup).getChildAt(0)).performClick()
        // Clicking the overlay's first child, its close control, must remove the console and empty
        // content_container.
        assertEquals(0, home.overlays().childCount)
        assertEquals(0, home.findViewById<ViewGroup>(R.id.content_container).childCount)
        // Changing the font while no console is open must not stop the button from opening a new
        // console.
        home.onTerminalFontChange(TerminalFontChangeEvent("fonts/DejaVuSansMono.ttf"))
        button.performClick()
        assertEquals(1, home.overlays().childCount)
    }

    @Test
    fun typingListsMatchingPipesAndRunsTheChosenOne() {
        // A fake launcher app, registered for the MAIN/LAUNCHER intent so it can be found under
        // the label Firefox.
        val app = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "com.example.fire"; name = "Main"; nonLocalizedLabel = "Firefox" } }
        shadowOf(context.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), app)
        val home = start(firstRun = false)
        home.type("fire")
        // The echo line shows the typed text followed by an underscore cursor.
        assertEquals("fire_", home.findViewById<TextView>(R.id.input_tv).text.toString())
        // The matching app comes first, then one search entry each for Google, Play and Amazon.
        assertEquals(listOf("Firefox", "Google: fire", "Play: fire", "Amazon: fire"), home.results().map { it.text.toString() })
        val t = SystemClock.uptimeMillis()
        // Only an ACTION_UP is sent to the first row, and that is expected to launch the app and
        // clear the input back to the cursor.
        home.results()[0].dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1f, 1f, 0))
        assertEquals("com.example.fire/Main", startedActivity().component!!.flattenToString())
        assertEquals("_", home.findViewById<TextView>(R.id.input_tv).text.toString().trim())
        // With Enter, the typed text goes to a Google search, and the space becomes + in the
        // query.
        home.type("fire fox", enter = true)
        val web = startedActivity()
        assertEquals(WebviewActivity::class.java.name, web.component!!.className)
        assertEquals("https://www.google.com/search?q=fire+fox", web.getStringExtra("url"))
    }

    @Test
    fun theAppsButtonListsTheAppsInCascadingOverlays() {
        val home = start()
        val apps = home.findViewById<View>(R.id.btn_apps)
        // Three clicks give three cascaded overlays. The third sits 45 dp right and 100 + 45 dp
        // down, and the second sits 450 dp below overlay_anchor's top. Each dp term is truncated
        // on its own.
        repeat(3) { apps.performClick() }
        val density = home.resources.displayMetrics.density
        val third = home.overlays().getChildAt(2).layoutParams as FrameLayout.LayoutParams
        assertEquals((45 * density).toInt(), third.leftMargin)
        assertEquals((100 * density).toInt() + (45 * density).toInt(), third.topMargin)
        val second = home.overlays().getChildAt(1).layoutParams as FrameLayout.LayoutParams
        assertEquals(home.findViewById<View>(R.id.overlay_anchor).top + (450 * density).toInt(), second.topMargin)
    }

    @Test
    fun theFirstInstantRunResultGetsItsTipOnce() {
        val home = start()
        // The console is opened first so that type can find its EditText.
        home.findViewById<View>(R.id.btn_terminal).performClick()
        idle()
        home.type("zzz")
        // A single result is enough to use up the tutorial flag and put the tip on top of the
        // decor view.
        assertFalse(configurations.isFirstTimeWith("shouldDisplayInstantRunTutorial"))
        val root = home.window.decorView as ViewGroup
        val tip = root.getChildAt(root.childCount - 1) as ViewGroup
        assertEquals("Instant run", ((tip.getChildAt(0) as ViewGroup).getChildAt(0) as TextView).text.toString())
    }

    @Test
    fun longPressOpensTheSettings() {
        val home = start(firstRun = false)
        val t = SystemClock.uptimeMillis()
        // Only a DOWN event is sent and no UP follows; idle advances the clock past the long-press
        // timeout.
        home.findViewById<View>(R.id.swipe_view).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100f, 100f, 0))
        idle()
        assertEquals(HomeConfigActivity::class.java.name, startedActivity().component!!.className)
    }

    @Test
    fun eventsRunScriptsAndChangeTheFont() {
        val home = start(firstRun = false)
        // The exe part is percent-encoded, and the test expects the decoded URL to arrive as the
        // url extra.
        EventBus.getDefault().post(StartPipeEvent("pipe://id=4/exe=https%3A%2F%2Fexample.com%2F%3Fq%3D"))
        assertEquals("https://example.com/?q=", startedActivity().getStringExtra("url"))
        // An id that matches no pipe gives null.
        assertNull(home.pipeManager.getPipeByScript("pipe://id=x/exe=y"))
        EventBus.getDefault().post(TerminalFontChangeEvent("fonts/DejaVuSansMono.ttf"))
        // After the event, the input uses the activity's current typeface.
        assertEquals(home.getTypeface(), home.findViewById<TextView>(R.id.input_tv).typeface)
    }
}
