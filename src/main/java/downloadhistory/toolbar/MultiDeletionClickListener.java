/*
 * Handles clicks on the multi-deletion toolbar, with the selector from the constructor choosing
 * between two branches. Selector 0 passes back handling to the owner and logs a close event. Every
 * other value moves the view model to MultiDeletionConfirm mode.
 */
package downloadhistory.toolbar;

import android.view.View;

import analytics2.AnalyticsEvents;
import kotlin.jvm.internal.Intrinsics;

public final class MultiDeletionClickListener implements View.OnClickListener {

    public final int action;
    public final MultiDeletionToolbar owner;

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                MultiDeletionToolbar this$0 = this.owner;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                this$0.isBackHandled();
                AnalyticsEvents.Events.AdEvents.INSTANCE.closeEvent().send();
                break;
            }
            // This branch sends no analytics event; deletion waits for the confirm step that the
            // new mode shows.
            default: {
                MultiDeletionToolbar this$02 = this.owner;
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                this$02.getViewModel().setMode(ToolbarMode.MultiDeletionConfirm);
                break;
            }
        }
    }

    public MultiDeletionClickListener(MultiDeletionToolbar owner, int selector) {
        this.action = selector;
        this.owner = owner;
    }

}
