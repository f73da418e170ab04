/*
 * Task bound to a ToolbarButtonModelBuilder. When run, it asks the builder's service for the
 * current screen class via the callback; on failure it reports null to the callback instead.
 */
package app.measurement;

public final class CurrentScreenClassTask extends ToolbarButtonModelBuilder.BaseTask {
   public final ToolbarButtonModelBuilder outer;
   public final ResultCallback callback;

   public CurrentScreenClassTask(ToolbarButtonModelBuilder outer, ResultCallback callback) {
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
      this.outer.service.getCurrentScreenClass(this.callback);
   }
}
