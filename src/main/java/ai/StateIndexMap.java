package ai;

import analytics2.AnalyticsState;

public final class StateIndexMap {
    // Branch index for each state ordinal, 0 where no branch applies
    public static final int[] stateIndices = new int[AnalyticsState.values().length];

    static {
        // Entries not set here stay 0, so only these two ordinals pick a branch.
        stateIndices[AnalyticsState.code(3)] = 1;
        stateIndices[AnalyticsState.code(1)] = 2;
    }
}
