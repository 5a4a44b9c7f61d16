package com.ss.aris.open.console.impl;

import android.view.View;
import android.view.ViewGroup;

/** A window over the home: a bar with a close control above the pipe's view. */
public class Overlay {
    public final View window;
    public final View bar;
    public final View body;

    Overlay(View window, View bar, View body) {
        this.window = window;
        this.bar = bar;
        this.body = body;
    }

    void setColors(int barColor, int bodyColor) {
        bar.setBackgroundColor(barColor);
        body.setBackgroundColor(bodyColor);
    }

    public void close() {
        ((ViewGroup) window.getParent()).removeView(window);
    }
}
