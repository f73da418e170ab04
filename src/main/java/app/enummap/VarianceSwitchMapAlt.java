package app.enummap;

public final class VarianceSwitchMapAlt {
    public static final int[] $SwitchMap$enummap$Variance = new int[Variance.values().length];
    public static final int[] $SwitchMap$enummap$Variance$;

    static {
        Variance inVariance = Variance.IN;
        $SwitchMap$enummap$Variance[inVariance.ordinal()] = 1;
        Variance invariant = Variance.INVARIANT;
        $SwitchMap$enummap$Variance[invariant.ordinal()] = 2;
        Variance outVariance = Variance.OUT;
        $SwitchMap$enummap$Variance[outVariance.ordinal()] = 3;
        $SwitchMap$enummap$Variance$ = new int[Variance.values().length];
        $SwitchMap$enummap$Variance$[invariant.ordinal()] = 1;
        $SwitchMap$enummap$Variance$[inVariance.ordinal()] = 2;
        $SwitchMap$enummap$Variance$[outVariance.ordinal()] = 3;
    }
}
