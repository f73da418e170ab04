/*
 * Singleton supplier whose get() returns the one BooleanFlagImpl instance, typed as BooleanFlag,
 * via SupplierUtils.memoize over an InstanceSupplier.
 */
package app.measurement;

import common.SupplierUtils;

public final class ObjectFlagHolder implements Supplier {
    public static ObjectFlagHolder INSTANCE = new ObjectFlagHolder();
    public final Supplier<BooleanFlag> supplier = SupplierUtils.memoize(new InstanceSupplier(
            new BooleanFlagImpl()));

    @Override
    public final Object get() {
        return (BooleanFlag) this.supplier.get();
    }
}
