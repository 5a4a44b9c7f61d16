package com.ss.aris.open.console.impl;

import com.ss.aris.open.pipes.entity.Pipe;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** Holds the typed text and the pipes found for it; Enter runs the first. */
public class ConsoleHelper {
    private final AdvanceConsole console;
    private String input = "";
    private List<Pipe> results = new ArrayList<>();

    ConsoleHelper(AdvanceConsole console) {
        this.console = console;
    }

    public void onInput(String text) {
        input = text;
        console.onInputChanged(text);
    }

    public String getInput() {
        return input;
    }

    void setResults(Collection<Pipe> pipes) {
        results = pipes == null ? new ArrayList<>() : new ArrayList<>(pipes);
    }

    public void onEnter() {
        if (!results.isEmpty()) {
            console.onPipeSelected(results.get(0));
        }
    }
}
