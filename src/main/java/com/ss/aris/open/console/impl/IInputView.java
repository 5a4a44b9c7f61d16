package com.ss.aris.open.console.impl;

/** Shows the typed line. */
public interface IInputView {
    void showText(String text);

    void startTicking();

    void stopTicking();
}
