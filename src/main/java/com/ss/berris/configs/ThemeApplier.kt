/*
 * Writes the text colours named in a theme's JSON into Configurations and leaves the unnamed types
 * as they were.
 */
package com.ss.berris.configs

import android.content.Context
import android.graphics.Color
import com.ss.aris.open.console.functionality.ITextureAris
import com.ss.aris.open.console.impl.Configurations
import com.ss.berris.themes.Theme2
import org.json.JSONObject

/** Applies a theme: its JSON's values go to the console's configurations. */
object ThemeApplier {
    fun applyTheme(context: Context, theme: Theme2, from: String) = applyThemeJson(context, theme.json, from)

    /** {"colors": {"APP": "#8AE234", ...}}: a text colour for each ColorType that it names. */
    fun applyThemeJson(context: Context, json: String, from: String) {
        // JSON without a "colors" object changes nothing; malformed JSON makes the constructor
        // throw JSONException.
        val colors = JSONObject(json).optJSONObject("colors") ?: return
        val configurations = Configurations(context)
        for (type in ITextureAris.ColorType.values()) {
            // "#8AE234" parses to the opaque colour 0xFF8AE234; a string that is not a colour
            // makes parseColor throw IllegalArgumentException.
            if (colors.has(type.name)) configurations.setTextColor(type, Color.parseColor(colors.getString(type.name)))
        }
    }
}
