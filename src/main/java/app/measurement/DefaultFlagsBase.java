/*
 * Abstract FlagDefaults base whose constructor passes null to GeoPermissionsCache; DEFAULT_FLAGS
 * is 0.
 */
package app.measurement;

public abstract class DefaultFlagsBase extends GeoPermissionsCache implements FlagDefaults {
   public static final int DEFAULT_FLAGS = 0;

   protected DefaultFlagsBase() {
      super(null);
   }
}
