package com.ss.aris.open.pipes.entity;

import com.ss.aris.open.pipes.BasePipe;

/** One thing a pipe can run: its executable (what to run) and the instruction (what was typed). */
public class Pipe {
    private final int id;
    private final String displayName;
    private final BasePipe basePipe;
    private String executable = "";
    private String instruction = "";

    public Pipe(int id, String displayName, BasePipe basePipe) {
        this.id = id;
        this.displayName = displayName;
        this.basePipe = basePipe;
    }

    public Pipe(Pipe pipe) {
        this(pipe.id, pipe.displayName, pipe.basePipe);
        executable = pipe.executable;
        instruction = pipe.instruction;
    }

    public int getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public BasePipe getBasePipe() {
        return basePipe;
    }

    public String getExecutable() {
        return executable;
    }

    public void setExecutable(String executable) {
        this.executable = executable;
    }

    public String getInstruction() {
        return instruction;
    }

    public void setInstruction(String instruction) {
        this.instruction = instruction;
    }

    public void startExecution() {
        basePipe.startExecution(this);
    }
}
