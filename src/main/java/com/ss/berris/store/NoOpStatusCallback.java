/*
 * Stateless function object that takes an IConfigBridge.Status, ignores it and returns Unit. The
 * shared INSTANCE serves as a placeholder callback that callers can invoke before a real one is
 * assigned.
 */
package com.ss.berris.store;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import indi.shinado.piping.bridge.IConfigBridge;

final class NoOpStatusCallback extends Lambda<Unit> implements Function1<IConfigBridge.Status, Unit> {
    public static final NoOpStatusCallback INSTANCE = new NoOpStatusCallback();

    NoOpStatusCallback() {
        super(1);
    }

    public final void handle(IConfigBridge.Status it) {
    }

    @Override
    public Unit invoke(IConfigBridge.Status status) {
        handle(status);
        return Unit.INSTANCE;
    }
}
