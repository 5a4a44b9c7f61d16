package com.ss.aris.open.results;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;

import com.ss.aris.open.console.impl.AdvanceConsole;
import com.ss.aris.open.console.impl.ConsoleHelper;
import com.ss.aris.open.pipes.entity.Pipe;

import java.util.Collection;

/** Shows the pipes found for the typed text. */
public interface IResultView {
    void setup(Activity activity, AdvanceConsole console, ConsoleHelper helper, View parent);

    void displayResult(Collection<Pipe> pipes);

    void setTextSize(float size);

    void setTypeface(Typeface typeface);
}
