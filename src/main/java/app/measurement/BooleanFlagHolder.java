/*
 * Singleton supplier that hands out one FlagPairImpl, typed as FlagPair, through
 * SupplierUtils.memoize over an InstanceSupplier.
 */
package app.measurement;

import common.SupplierUtils;

public final class BooleanFlagHolder implements Supplier {
    public static BooleanFlagHolder INSTANCE = new BooleanFlagHolder();
    public final Supplier<FlagPair> supplier = SupplierUtils.memoize(new InstanceSupplier(
            new FlagPairImpl()));

    /**
     * Static shortcut that reads isActive from the flag pair that INSTANCE supplies.
     */
    public static boolean isActive() {
        return ((FlagPair) INSTANCE.get()).isActive();
    }

    @Override
    public final Object get() {
        return (FlagPair) this.supplier.get();
    }
}
