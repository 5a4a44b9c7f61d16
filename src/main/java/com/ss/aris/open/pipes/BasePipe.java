package com.ss.aris.open.pipes;

import com.ss.aris.open.console.functionality.ITextureAris;
import com.ss.aris.open.console.impl.AdvanceConsole;
import com.ss.aris.open.pipes.entity.Pipe;

import java.util.Collections;
import java.util.List;

/** A kind of thing the console can run, found by its id. */
public abstract class BasePipe {
    protected AdvanceConsole console;
    private final int id;

    public interface OutputCallback {
        void onOutput(String output);
    }

    public BasePipe(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public abstract String getDisplayName();

    public int resolveDefaultIcon(Pipe pipe) {
        return 0;
    }

    public Pipe getDefaultPipe() {
        return new Pipe(id, getDisplayName(), this);
    }

    public ITextureAris.ColorType getColorType() {
        return ITextureAris.ColorType.PIPE;
    }

    /** The pipes offered for the typed text. */
    public List<Pipe> search(String text) {
        return Collections.emptyList();
    }

    public abstract void startExecution(Pipe pipe);
}
