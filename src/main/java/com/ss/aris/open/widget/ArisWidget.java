package com.ss.aris.open.widget;

/** A widget of the home that follows the theme's text colour. */
public interface ArisWidget {
    void setTextColor(int color);
}
