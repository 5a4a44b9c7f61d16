package com.ss.aris.open.pipes.entity;

/** What was typed. */
public class Instruction {
    public final String body;

    public Instruction(String body) {
        this.body = body;
    }
}
