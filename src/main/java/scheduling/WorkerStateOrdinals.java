/*
 * Maps the positions returned by WorkerStates.ordinal for 3, 2, 1, 4 and 5 to case numbers 1
 * through 5; all other positions stay 0.
 */
package scheduling;

import enums.WorkerStates;

public final class WorkerStateOrdinals {
    public static final int[] switchMap;

    static {
        switchMap = new int[WorkerStates.values().length];
        switchMap[WorkerStates.ordinal(3)] = 1;
        switchMap[WorkerStates.ordinal(2)] = 2;
        switchMap[WorkerStates.ordinal(1)] = 3;
        switchMap[WorkerStates.ordinal(4)] = 4;
        switchMap[WorkerStates.ordinal(5)] = 5;
    }
}
