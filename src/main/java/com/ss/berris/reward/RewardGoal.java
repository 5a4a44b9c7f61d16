package com.ss.berris.reward;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class RewardGoal {
    private final int count;

    public static enum RewardType {
        CONTRIBUTION,
        COLLECTION,
        MISSION
    }

    /**
     * Only count is stored; the type argument is dropped, so nothing later in this class depends
     * on it.
     */
    public RewardGoal(int count, RewardType type) {
        this.count = count;
    }

    // Falls back to MISSION when bit 2 of the mask marks the type as omitted
    public RewardGoal(int count, RewardType rewardType, int defaultsMask, DefaultConstructorMarker marker) {
        this(count, (defaultsMask & 2) != 0 ? RewardType.MISSION : rewardType);
    }

    public final int getCount() {
        return this.count;
    }
}
