/*
 * Robolectric tests of the settings helpers: clearing themes empties the Theme2 table, input
 * dialogs hand text back only through their ok button, and the app, plugin and theme-preview
 * adapters mark selected rows and fall back when data is missing.
 */
package com.ss.berris.configs

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.activeandroid.query.Select
import com.ss.arison.plugins.PluginItem
import com.ss.berris.R
import com.ss.berris.themes.Theme2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ConfigHelpersTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun clearThemesDeletesEverySavedTheme() {
        Theme2("a.png", "{}").save()
        Theme2("b.png", "{}").save()
        // Two saved themes show that every row goes, not just one.
        ClearThemesAction.invoke(0, "")
        assertTrue(Select().from(Theme2::class.java).execute<Theme2>().isEmpty())
    }

    @Test
    fun theInputDialogHandsTheTextBackOnOkOnly() {
        val results = ArrayList<String>()
        InputDialogHelper(activity).showMultiLineInputDialog("old", R.string.settings, arrayOf(R.string.website)) { results.add(it) }
        val dialog = ShadowDialog.getLatestDialog()
        // Each hint id becomes a TextView inside hint_container; R.string.website reads Website
        // here.
        assertEquals("Website", (dialog.findViewById<android.view.ViewGroup>(R.id.hint_container).getChildAt(0) as TextView).text.toString())
        dialog.findViewById<EditText>(R.id.input).setText("new")
        // Cancelling, even with edited text, must not call back.
        dialog.cancel()
        assertTrue(results.isEmpty())
        // The single-line dialog starts with its given text, so ok with no edit returns that text
        // unchanged.
        InputDialogHelper(activity).showInputDialog("kept", R.string.settings, arrayOf(), 0) { results.add(it) }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.ok).performClick()
        assertEquals(listOf("kept"), results)
    }

    @Test
    fun theListAdaptersBindTheirRows() {
        val parent = FrameLayout(activity)
        val installed = android.content.pm.PackageInfo().apply {
            packageName = "com.example.editor"
            applicationInfo = android.content.pm.ApplicationInfo().apply { packageName = "com.example.editor"; name = "Editor" }
        }
        // Installs the package with a plain icon so the package manager can give the adapter its
        // label and icon.
        shadowOf(activity.packageManager).installPackage(installed)
        shadowOf(activity.packageManager).setApplicationIcon("com.example.editor", android.graphics.drawable.ColorDrawable())
        // The last list supplies the rows: position 0 is the installed package, position 1 one
        // that is not installed.
        val apps = AppListAdapter(activity.packageManager, listOf("com.example.editor"), arrayListOf(), R.layout.item_app, listOf("com.example.editor", "com.example.gone"))
        val app = apps.onCreateViewHolder(parent, 0).also { apps.onBindViewHolder(it, 0) }
        // A package that is not installed shows its package name as the label.
        assertEquals("com.example.gone", apps.onCreateViewHolder(parent, 0).also { apps.onBindViewHolder(it, 1) }.getView<TextView>(R.id.app_name).text.toString())
        assertNotNull(app.getView<TextView>(R.id.app_name).text)
        // The installed package, which is also in the first list, is marked with ic_check.
        assertEquals(R.drawable.ic_check, shadowOf(app.getView<ImageView>(R.id.app_check).drawable).createdFromResId)

        // Only plugin 2 is in the selected list given to the constructor.
        val plugins = PluginAdapter(listOf("2"), R.layout.item_plugin).apply { data.addAll(listOf(PluginItem("1", R.drawable.ic_plugin_1), PluginItem("2", R.drawable.ic_plugin_2))) }
        val first = plugins.onCreateViewHolder(parent, 0).also { plugins.onBindViewHolder(it, 0) }
        val second = plugins.onCreateViewHolder(parent, 0).also { plugins.onBindViewHolder(it, 1) }
        // The selected plugin shows its outline and hides its label; the other has no visible
        // outline.
        assertFalse(first.getView<View>(R.id.outline).visibility == View.VISIBLE)
        assertEquals(View.VISIBLE, second.getView<View>(R.id.outline).visibility)
        assertEquals(View.INVISIBLE, second.getView<View>(R.id.label).visibility)

        // A theme with an empty image path falls back to no_image.
        val themes = ThemePreviewAdapter(listOf(), R.layout.item_theme_preview, listOf(Theme2("", "{}")))
        val theme = themes.onCreateViewHolder(parent, 0).also { themes.onBindViewHolder(it, 0) }
        assertEquals(R.drawable.no_image, shadowOf(theme.getView<ImageView>(R.id.image).drawable).createdFromResId)
    }
}
