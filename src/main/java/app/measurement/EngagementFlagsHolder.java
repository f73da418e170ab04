/*
 * Shared provider of an EngagementFlags instance. The static INSTANCE wraps it in an
 * InstanceSupplier passed through Memoizer.memoize, and get returns that supplier's result as a
 * FlagWriter.
 */
package app.measurement;

import util.Memoizer;

public final class EngagementFlagsHolder implements Provider {
   public static EngagementFlagsHolder INSTANCE = new EngagementFlagsHolder();
   public final Provider<FlagWriter> supplier;

   public EngagementFlagsHolder() {
      EngagementFlags flags = new EngagementFlags();
      InstanceSupplier instanceSupplier = new InstanceSupplier(flags);
      this.supplier = Memoizer.memoize(instanceSupplier);
   }

   @Override
   public final Object get() {
      return (FlagWriter)this.supplier.get();
   }
}
