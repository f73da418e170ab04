/*
 * Singleton supplier whose get() returns the one MaxBundlesFlag instance, typed as LongFlag, via
 * SupplierUtils.memoize over an InstanceSupplier.
 */
package app.measurement;

import common.SupplierUtils;

public final class ConfigFlagHolder implements Supplier {
    public static ConfigFlagHolder INSTANCE = new ConfigFlagHolder();
    public final Supplier<LongFlag> supplier = SupplierUtils.memoize(new InstanceSupplier(
            new MaxBundlesFlag()));

    @Override
    public final Object get() {
        return (LongFlag) this.supplier.get();
    }
}
