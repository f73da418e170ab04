/*
 * Action that calls getGmpAppId on the owner's service and reports the result to the given
 * listener.
 */
package app.measurement;

public final class GetAppInstanceIdTask extends ToolbarButtonModelBuilder.Action {
    public final GmpAppIdListener listener;
    public final ToolbarButtonModelBuilder owner;

    public GetAppInstanceIdTask(ToolbarButtonModelBuilder toolbarButtonModelBuilder, GmpAppIdListener gmpAppIdListener) {
        // Qualified super call, because Action is an inner class of ToolbarButtonModelBuilder.
        toolbarButtonModelBuilder.super(true);
        this.owner = toolbarButtonModelBuilder;
        this.listener = gmpAppIdListener;
    }

    @Override
    public final void runAction() {
        this.owner.service.getGmpAppId(this.listener);
    }

    @Override
    public final void runOnError() {
        // On error the listener is called with null in place of a result.
        this.listener.onResult(null);
    }
}
