/*
 * Singleton supplier whose get() returns the one FlagImpl instance, typed as Flag, via
 * SupplierUtils.memoize over an InstanceSupplier.
 */
package app.measurement;

import common.SupplierUtils;

public final class ServiceFlagHolder implements Supplier {
    public static ServiceFlagHolder INSTANCE = new ServiceFlagHolder();
    public final Supplier<Flag> supplier = SupplierUtils.memoize(new InstanceSupplier(
            new FlagImpl()));

    @Override
    public final Object get() {
        return (Flag) this.supplier.get();
    }
}
