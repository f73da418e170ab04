/*
 * Holds two measurement flags, both created once when the class loads and read through the
 * CacheFlags methods: a cache switch defaulting to true and a cache TTL defaulting to 604800000.
 */
package app.measurement;

public final class AttributionFlags implements CacheFlags {
   public static final ConfigFlag<Boolean> cacheEnabled;
   public static final ConfigFlag<Long> cacheTtl;

   static {
      FlagBuilder builder = new FlagBuilder(FlagConfig.forPackage("com.google.android.gms.measurement"));
      cacheEnabled = builder.defineBoolean("measurement.sdk.attribution.cache", true);
      cacheTtl = builder.defineLong("measurement.sdk.attribution.cache.ttl", 604800000L);
   }

   @Override
   public final boolean isCacheEnabled() {
      // Unboxes the flag's current value, so a null from get() would throw NullPointerException
      // here.
      return ((Boolean)cacheEnabled.get()).booleanValue();
   }

   @Override
   public final long getCacheTtl() {
      return ((Long)cacheTtl.get()).longValue();
   }
}
