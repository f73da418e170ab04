/*
 * Shared provider of ServiceFlags. The static INSTANCE wraps a ServiceFlagsImpl in an
 * InstanceSupplier passed through Memoizer.memoize, and get returns that result as ServiceFlags.
 */
package app.measurement;

import util.Memoizer;

public final class ServiceFlagsHolder implements Provider {
   public static ServiceFlagsHolder INSTANCE = new ServiceFlagsHolder();
   public final Provider<ServiceFlags> supplier;

   public ServiceFlagsHolder() {
      ServiceFlagsImpl flags = new ServiceFlagsImpl();
      InstanceSupplier instanceSupplier = new InstanceSupplier(flags);
      this.supplier = Memoizer.memoize(instanceSupplier);
   }

   @Override
   public final Object get() {
      return (ServiceFlags)this.supplier.get();
   }
}
