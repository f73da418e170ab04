/*
 * Holds two KVariance lookup tables with different numbering, so each switch must read the array
 * that matches its own case numbers.
 */
package app.enummap;

import kotlin.reflect.KVariance;

public final class VarianceSwitchMapAlt {
    public static final int[] $SwitchMap$enummap$Variance = new int[KVariance.values().length];
    /**
     * Assigned only in the static block, after the first table. It maps INVARIANT 1, IN 2, OUT 3,
     * where the first array maps IN 1, INVARIANT 2.
     */
    public static final int[] $SwitchMap$enummap$Variance$;

    static {
        KVariance inVariance = KVariance.IN;
        $SwitchMap$enummap$Variance[inVariance.ordinal()] = 1;
        KVariance invariant = KVariance.INVARIANT;
        $SwitchMap$enummap$Variance[invariant.ordinal()] = 2;
        KVariance outVariance = KVariance.OUT;
        $SwitchMap$enummap$Variance[outVariance.ordinal()] = 3;
        $SwitchMap$enummap$Variance$ = new int[KVariance.values().length];
        $SwitchMap$enummap$Variance$[invariant.ordinal()] = 1;
        $SwitchMap$enummap$Variance$[inVariance.ordinal()] = 2;
        $SwitchMap$enummap$Variance$[outVariance.ordinal()] = 3;
    }
}
