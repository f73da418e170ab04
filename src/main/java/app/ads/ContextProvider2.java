/*
 * Provider that, on each get(), reads the wrapped provider's Context and returns it inside a new
 * ContextHolder.
 */
package app.ads;

import android.content.Context;

public final class ContextProvider2 implements Provider {
  public final Provider2<Context> context;

  public ContextProvider2(Provider2<Context> context) {
    this.context = context;
  }

  @Override
  public final Object get() {
    Context cxt = context.get();
    return new common.ContextHolder(cxt);
  }
}
