/*
 * Exposes one measurement flag, built once at class load with default true, whose key ties it to
 * computing bundle timestamps before sampling.
 */
package app.measurement;

public final class BundleTimestampFlag implements TimestampFlagSource {
   public static final ConfigFlag<Boolean> bundleTimestampFlag;

   static {
      bundleTimestampFlag = (new FlagBuilder(FlagConfig.forPackage("com.google.android.gms.measurement"))).defineBoolean("measurement.sampling.calculate_bundle_timestamp_before_sampling", true);
   }

   @Override
   public final boolean getBundleTimestampFlag() {
      return ((Boolean)bundleTimestampFlag.get()).booleanValue();
   }
}
