package com.ss.aris.open.pipes.action;

import com.ss.aris.open.pipes.BasePipe;
import com.ss.aris.open.pipes.entity.Pipe;

import java.util.Collections;
import java.util.List;

/** A pipe that runs one action, offered when its name starts with the typed text. */
public abstract class SimpleActionPipe extends BasePipe {

    public SimpleActionPipe(int id) {
        super(id);
    }

    @Override
    public List<Pipe> search(String text) {
        if (text.isEmpty() || !getDisplayName().startsWith(text.toLowerCase())) {
            return Collections.emptyList();
        }
        Pipe pipe = getDefaultPipe();
        pipe.setInstruction(text);
        return Collections.singletonList(pipe);
    }

    @Override
    public void startExecution(Pipe pipe) {
        doExecute(pipe, console::displayOutput);
    }

    public abstract void doExecute(Pipe rs, OutputCallback callback);
}
