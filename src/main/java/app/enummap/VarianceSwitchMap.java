package app.enummap;

public final class VarianceSwitchMap {
    public static final int[] $SwitchMap$enummap$Variance = new int[Variance.values().length];

    static {
        $SwitchMap$enummap$Variance[Variance.INVARIANT.ordinal()] = 1;
        $SwitchMap$enummap$Variance[Variance.IN.ordinal()] = 2;
        $SwitchMap$enummap$Variance[Variance.OUT.ordinal()] = 3;
    }
}
