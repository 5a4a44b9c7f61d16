/*
 * Shows the typed text in a TextView with a cursor that alternates between "_" and a space every
 * 500 ms. startTicking posts this Runnable on the view; each run flips the cursor, redraws the
 * stored text and reposts itself until stopTicking clears the flag and removes the post.
 */
package indi.shinado.piping.view;

import android.widget.TextView;

import com.ss.aris.open.console.impl.AdvanceConsole;
import com.ss.aris.open.console.impl.IInputView;

/** The typed line with a cursor that blinks while it ticks. */
public class InputView implements IInputView, Runnable {
    private final TextView input;
    private String text = "";
    private boolean cursor = true;
    private boolean ticking;

    public InputView(TextView input, TextView indicator, AdvanceConsole console) {
        this.input = input;
    }

    @Override
    public void showText(String text) {
        this.text = text;
        input.setText(text + (cursor ? "_" : " "));
    }

    @Override
    public void startTicking() {
        ticking = true;
        input.postDelayed(this, 500);
    }

    @Override
    public void stopTicking() {
        ticking = false;
        input.removeCallbacks(this);
    }

    @Override
    public void run() {
        // Ends a run that was already taken off the queue when ticking stopped, so it does not
        // repost.
        if (!ticking) return;
        cursor = !cursor;
        showText(text);
        input.postDelayed(this, 500);
    }
}
