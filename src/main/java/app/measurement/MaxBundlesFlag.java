/*
 * Defines, at class load, a long measurement flag with default 2 whose key ties it to bundles per
 * iteration, and returns its current value through getMaxBundles.
 */
package app.measurement;

public final class MaxBundlesFlag implements MaxBundlesFlagSource {
   public static final ConfigFlag<Long> maxBundles;

   static {
      FlagBuilder builder = new FlagBuilder(FlagConfig.forPackage("com.google.android.gms.measurement"));
      builder.defineLong("measurement.id.max_bundles_per_iteration", 0L);
      maxBundles = builder.defineLong("measurement.max_bundles_per_iteration", 2L);
   }

   @Override
   public final long getMaxBundles() {
      return ((Long)maxBundles.get()).longValue();
   }
}
