/*
 * A shared callback that does nothing: invoke calls the empty perform method and returns Unit, so
 * an action button given it only dismisses its dialog.
 */
package com.ss.berris.dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class DefaultAction extends Lambda<Unit> implements Function0<Unit> {
    public static final DefaultAction INSTANCE = new DefaultAction();

    DefaultAction() {
        super(0);
    }

    public final void perform() {
    }

    @Override
    public Unit invoke() {
        perform();
        return Unit.INSTANCE;
    }
}
