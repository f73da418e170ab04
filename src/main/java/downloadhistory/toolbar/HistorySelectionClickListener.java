/*
 * Handles clicks on the single-deletion toolbar, with the selector from the constructor choosing
 * the branch. Selector 0 passes back handling to the owning SingleDeletionToolbar and logs a close
 * event, and 1 cancels back to Default mode. Any other value deletes the selected files. Every
 * branch sends an analytics event.
 */
package downloadhistory.toolbar;

import ai.syrania.browser.android.ui.filedownloadhistory.FileDownloadHistoryViewModel;

import android.view.View;

import com.airbnb.mvrx.StateContainerKt;

import analytics2.AnalyticsEvents;
import analytics2.EventKey;
import app.downloads.history.DeleteSelectedFilesAction;
import kotlin.jvm.internal.Intrinsics;

public final class HistorySelectionClickListener implements View.OnClickListener {

    public final int action;
    public final SingleDeletionToolbar owner;

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                SingleDeletionToolbar this$0 = this.owner;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                this$0.isBackHandled();
                AnalyticsEvents.Events.AdEvents.INSTANCE.closeEvent().send();
                break;
            }
            case 1: {
                SingleDeletionToolbar this$02 = this.owner;
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                this$02.getViewModel().setMode(ToolbarMode.Default);
                AnalyticsEvents.Events.factory.createEvent(12, EventKey.cancel_btn).send();
                break;
            }
            // Unlike the cancel branch, this branch leaves the toolbar mode unchanged.
            default: {
                SingleDeletionToolbar this$03 = this.owner;
                Intrinsics.checkNotNullParameter(this$03, "this$0");
                FileDownloadHistoryViewModel viewModel = this$03.getViewModel();
                // withState passes the view model's current state to DeleteSelectedFilesAction,
                // which does the deletion.
                StateContainerKt.withState(viewModel, new DeleteSelectedFilesAction(viewModel));
                AnalyticsEvents.Events.factory.createEvent(12, EventKey.delete_btn).send();
                break;
            }
        }
    }

    public HistorySelectionClickListener(SingleDeletionToolbar owner, int selector) {
        this.action = selector;
        this.owner = owner;
    }

}
