/*
 * Action that asks the owner's service to generate an event id and reports the result to the given
 * listener.
 */
package app.measurement;

public final class GenerateEventIdTask extends ToolbarButtonModelBuilder.Action {
    public final GmpAppIdListener callback;
    public final ToolbarButtonModelBuilder owner;

    public GenerateEventIdTask(ToolbarButtonModelBuilder toolbarButtonModelBuilder, GmpAppIdListener gmpAppIdListener) {
        // Qualified super call, because Action is an inner class that needs the enclosing
        // ToolbarButtonModelBuilder.
        toolbarButtonModelBuilder.super(true);
        this.owner = toolbarButtonModelBuilder;
        this.callback = gmpAppIdListener;
    }

    @Override
    public final void runAction() {
        this.owner.service.generateEventId(this.callback);
    }

    @Override
    public final void runOnError() {
        // On error the listener is called with null in place of a result.
        this.callback.onResult(null);
    }
}
