/*
 * Contract pairing a cache on/off switch with a cache time-to-live value.
 */
package app.measurement;

public interface CacheFlags {
   long getCacheTtl();

   boolean isCacheEnabled();
}
