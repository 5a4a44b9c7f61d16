package com.ss.aris.open.console.impl;

import android.content.Context;
import android.content.SharedPreferences;

import com.ss.aris.open.console.functionality.ITextureAris;

/** The console's settings, in SharedPreferences. */
public class Configurations {
    private final Context context;
    private final SharedPreferences prefs;

    public Configurations(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences("configurations", Context.MODE_PRIVATE);
    }

    /** True the first time it is asked for the key, false after. */
    public boolean isFirstTimeUsing(String key) {
        boolean first = isFirstTimeWith(key);
        clearFirstTimeWith(key);
        return first;
    }

    /** True until clearFirstTimeWith(key). */
    public boolean isFirstTimeWith(String key) {
        return prefs.getBoolean("first_" + key, true);
    }

    public void clearFirstTimeWith(String key) {
        prefs.edit().putBoolean("first_" + key, false).apply();
    }

    /** "$v" in the text becomes the version name. */
    public void setInitText(String text) {
        String version;
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            version = "";
        }
        prefs.edit().putString("init_text", text.replace("$v", String.valueOf(version))).apply();
    }

    public String getInitText() {
        return prefs.getString("init_text", "");
    }

    /** How many pipes are shown while nothing is typed. */
    public void setDisplayOnEmptyInput(int count) {
        prefs.edit().putInt("display_on_empty", count).apply();
    }

    public String getTerminalTypeface(String defaultTypeface) {
        return prefs.getString("terminal_typeface", defaultTypeface);
    }

    public float getTextSize(int level) {
        return prefs.getFloat("text_size", 6 + level);
    }

    /** The widget ids that open at start, ';'-separated. */
    public String getStartUpItems() {
        return prefs.getString("start_up_items", "");
    }

    public int getTextColor(ITextureAris.ColorType type, int defaultColor) {
        return prefs.getInt("color_" + type.name(), defaultColor);
    }

    public void setTextColor(ITextureAris.ColorType type, int color) {
        prefs.edit().putInt("color_" + type.name(), color).apply();
    }
}
