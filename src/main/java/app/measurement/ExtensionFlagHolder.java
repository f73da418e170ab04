/*
 * Singleton supplier whose get() returns the one AttributionFlags instance, typed as CacheFlags,
 * via SupplierUtils.memoize over an InstanceSupplier.
 */
package app.measurement;

import common.SupplierUtils;

public final class ExtensionFlagHolder implements Supplier {
    public static ExtensionFlagHolder INSTANCE = new ExtensionFlagHolder();
    public final Supplier<CacheFlags> supplier = SupplierUtils.memoize(new InstanceSupplier(
            new AttributionFlags()));

    @Override
    public final Object get() {
        return (CacheFlags) this.supplier.get();
    }
}
