/*
 * Lookup table from KVariance ordinal to switch case number: INVARIANT 1, IN 2, OUT 3; an unset
 * entry would read 0.
 */
package app.enummap;

import kotlin.reflect.KVariance;

public final class VarianceSwitchMap {
    public static final int[] $SwitchMap$enummap$Variance = new int[KVariance.values().length];

    static {
        $SwitchMap$enummap$Variance[KVariance.INVARIANT.ordinal()] = 1;
        $SwitchMap$enummap$Variance[KVariance.IN.ordinal()] = 2;
        $SwitchMap$enummap$Variance[KVariance.OUT.ordinal()] = 3;
    }
}
