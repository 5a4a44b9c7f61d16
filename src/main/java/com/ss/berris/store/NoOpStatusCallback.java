package com.ss.berris.store;

import i.s;
import i.w.c.l_2;
import i.w.d.k_2;

import indi.shinado.piping.bridge.IConfigBridge;

final class NoOpStatusCallback extends k_2 implements l_2<IConfigBridge.Status, s> {
    /**
     * Shared stateless default callback: reporting a status before a real callback is set does
     * nothing.
     */
    public static final NoOpStatusCallback INSTANCE = new NoOpStatusCallback();

    NoOpStatusCallback() {
        super(1);
    }

    public final void handle(IConfigBridge.Status it) {
    }

    @Override
    public s invoke(IConfigBridge.Status status) {
        handle(status);
        return s.a;
    }
}
