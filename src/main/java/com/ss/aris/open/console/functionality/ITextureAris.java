package com.ss.aris.open.console.functionality;

/** A console whose texts are coloured by what they show. */
public interface ITextureAris {
    enum ColorType {
        APP, CONTACT, PIPE, THEME, TERMINAL_BAR, TERMINAL_BACKGROUND
    }
}
