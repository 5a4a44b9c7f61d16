/*
 * Immutable holder of two booleans read through getFirst and getSecond. The four-argument
 * constructor lets Kotlin callers omit the second value, which then becomes false.
 */
package com.ss.berris.flags;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class FlagPair {
    private final boolean first;
    private final boolean second;

    public FlagPair(boolean first, boolean second) {
        this.first = first;
        this.second = second;
    }

    // Kotlin default-argument constructor: bit 2 of the mask leaves second at false
    public FlagPair(boolean first, boolean second, int mask, DefaultConstructorMarker marker) {
        this(first, (mask & 2) != 0 ? false : second);
    }

    public final boolean getFirst() {
        return first;
    }

    public final boolean getSecond() {
        return second;
    }
}
