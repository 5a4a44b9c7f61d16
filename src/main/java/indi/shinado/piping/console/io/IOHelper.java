/*
 * Input side of the console: connect ties it to an activity, a parent view, an input view and a
 * console helper, with a focus flag.
 */
package indi.shinado.piping.console.io;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.ViewGroup;

import com.ss.aris.open.console.impl.ConsoleHelper;
import com.ss.aris.open.console.impl.IInputView;

/** Takes what the user types and hands it to the input view and the console. */
public interface IOHelper {
    void connect(Activity activity, ViewGroup parent, boolean focus, IInputView inputView, ConsoleHelper helper);

    boolean showInputMethod(boolean show);

    void clear();

    void destroy();

    /**
     * Kept apart so that only helpers that take a typeface implement it.
     */
    interface Configurable {
        void setTypeface(Typeface typeface);
    }
}
