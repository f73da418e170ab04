/*
 * Task bound to a ToolbarButtonModelBuilder. When run, it asks the builder's service for the
 * current screen name via the callback; on failure it reports null to the callback instead.
 */
package app.measurement;

public final class CurrentScreenNameTask extends ToolbarButtonModelBuilder.BaseTask {
   public final ToolbarButtonModelBuilder outer;
   public final ResultCallback callback;

   public CurrentScreenNameTask(ToolbarButtonModelBuilder outer, ResultCallback callback) {
      outer.super(true);
      this.outer = outer;
      this.callback = callback;
   }

   @Override
   public final void fail() {
      this.callback.onResult(null);
   }

   @Override
   public final void run() {
      this.outer.service.getCurrentScreenName(this.callback);
   }
}
