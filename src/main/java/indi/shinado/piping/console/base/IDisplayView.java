/*
 * Output side of the console: connect gives the view its activity, console, pipe manager and
 * parent view, print shows a piece of output, and the three setters style that text.
 */
package indi.shinado.piping.console.base;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;

import com.ss.aris.open.console.impl.AdvanceConsole;
import com.ss.aris.open.pipes.PipeManager;

/** Prints the console's output. */
public interface IDisplayView {
    void connect(Activity activity, AdvanceConsole console, PipeManager pipeManager, View parent);

    void print(String output);

    void setTextSize(float size);

    void setTextColor(int color);

    void setTypeface(Typeface typeface);
}
