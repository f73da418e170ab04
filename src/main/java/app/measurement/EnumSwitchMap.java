/*
 * Builds two static lookup tables indexed by enum ordinal, each giving three named constants the
 * case numbers 1, 2 and 3 and leaving every other ordinal at 0. Each assignment catches
 * NoSuchFieldError, so a constant absent at run time leaves its slot at 0 instead of failing class
 * initialization.
 */
package app.measurement;

public final class EnumSwitchMap {
    /**
     * Sized to the number of constants, so any ordinal of this enum is a valid index.
     */
    public static final int[] $SwitchMap$com$google$android$gms$internal$measurement$k0_2 = new int[com.google.android.gms.internal.measurement.k0_2.values().length];
    public static final int[] $SwitchMap$com$google$android$gms$internal$measurement$i0_2;

    static {
        try {
            $SwitchMap$com$google$android$gms$internal$measurement$k0_2[com.google.android.gms.internal.measurement.k0_2.BYTE_STRING.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$google$android$gms$internal$measurement$k0_2[com.google.android.gms.internal.measurement.k0_2.MESSAGE.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$google$android$gms$internal$measurement$k0_2[com.google.android.gms.internal.measurement.k0_2.STRING.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        // The second table is created inside the static block, before its three entries are
        // filled.
        $SwitchMap$com$google$android$gms$internal$measurement$i0_2 = new int[com.google.android.gms.internal.measurement.i0_2.values().length];
        try {
            $SwitchMap$com$google$android$gms$internal$measurement$i0_2[com.google.android.gms.internal.measurement.i0_2.MAP.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$google$android$gms$internal$measurement$i0_2[com.google.android.gms.internal.measurement.i0_2.VECTOR.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$google$android$gms$internal$measurement$i0_2[com.google.android.gms.internal.measurement.i0_2.SCALAR.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
