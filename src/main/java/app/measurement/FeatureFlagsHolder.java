/*
 * Shared provider of FeatureSwitches, built from FeatureSwitchesImpl through InstanceSupplier and
 * Memoizer.memoize. isEnabled is a static shortcut that asks the shared instance's isAllowed.
 */
package app.measurement;

import util.Memoizer;

public final class FeatureFlagsHolder implements Provider {
   public static FeatureFlagsHolder INSTANCE = new FeatureFlagsHolder();
   public final Provider<FeatureSwitches> supplier;

   public FeatureFlagsHolder() {
      FeatureSwitchesImpl switches = new FeatureSwitchesImpl();
      InstanceSupplier instanceSupplier = new InstanceSupplier(switches);
      this.supplier = Memoizer.memoize(instanceSupplier);
   }

   public static boolean isEnabled() {
      return ((FeatureSwitches)INSTANCE.get()).isAllowed();
   }

   @Override
   public final Object get() {
      return (FeatureSwitches)this.supplier.get();
   }
}
