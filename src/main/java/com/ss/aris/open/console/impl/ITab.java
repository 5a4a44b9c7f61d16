package com.ss.aris.open.console.impl;

/** A view shown in the terminal. */
public interface ITab {
}
