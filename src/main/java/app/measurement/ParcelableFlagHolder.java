/*
 * Singleton supplier whose get() returns the one BundleTimestampFlag instance, typed as
 * ParcelableFlag, via SupplierUtils.memoize over an InstanceSupplier.
 */
package app.measurement;

import common.SupplierUtils;

public final class ParcelableFlagHolder implements Supplier {
    public static ParcelableFlagHolder INSTANCE = new ParcelableFlagHolder();
    public final Supplier<ParcelableFlag> supplier = SupplierUtils.memoize(new InstanceSupplier(
            new BundleTimestampFlag()));

    @Override
    public final Object get() {
        return (ParcelableFlag) this.supplier.get();
    }
}
