/*
 * Lookup table from each Kind constant's ordinal to a case number: Single gives 1, Factory 2 and
 * Scoped 3; other constants stay 0.
 */
package definition;

public final class ScopeOrdinals {
    public static final int[] $SwitchMap$definition$Kind;

    static {
        $SwitchMap$definition$Kind = new int[Kind.values().length];
        $SwitchMap$definition$Kind[Kind.Single.ordinal()] = 1;
        $SwitchMap$definition$Kind[Kind.Factory.ordinal()] = 2;
        $SwitchMap$definition$Kind[Kind.Scoped.ordinal()] = 3;
    }
}
