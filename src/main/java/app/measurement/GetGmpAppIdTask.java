/*
 * Action that reports to the owner's service the end of exposure for the stored ad unit id.
 */
package app.measurement;

public final class GetGmpAppIdTask extends ToolbarButtonModelBuilder.Action {
    public final String appUnitId;
    public final ToolbarButtonModelBuilder owner;

    public GetGmpAppIdTask(ToolbarButtonModelBuilder toolbarButtonModelBuilder, String str) {
        toolbarButtonModelBuilder.super(true);
        this.owner = toolbarButtonModelBuilder;
        this.appUnitId = str;
    }

    @Override
    public final void runAction() {
        // timestamp is inherited from Action and is not set in this class.
        this.owner.service.endAdUnitExposure(this.appUnitId, this.timestamp);
    }
}
