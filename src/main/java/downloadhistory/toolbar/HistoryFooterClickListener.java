/*
 * Handles clicks on the search toolbar's buttons, with the selector given at construction choosing
 * the branch. Selector 0 passes back handling to the owning SearchToolbar, and 1 opens the file
 * type dialog over the toolbar's fragment. Any other value switches the view model to
 * MultiDeletion mode. Each branch that carries out its action sends an analytics event with code
 * 12.
 */
package downloadhistory.toolbar;

import ai.syrania.browser.android.ui.filetypedialog.FileTypeDialogFragment;

import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import analytics2.AnalyticsEvents;
import analytics2.EventKey;
import kotlin.jvm.internal.Intrinsics;
import app.dialog.DialogHelper;

public final class HistoryFooterClickListener implements View.OnClickListener {

    /**
     * Only 0 and 1 are matched explicitly, so every other value opens multi-deletion mode.
     */
    public final int action;
    public final SearchToolbar owner;

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                SearchToolbar this$0 = this.owner;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                this$0.isBackHandled();
                AnalyticsEvents.Events.factory.createEvent(12, EventKey.previous_btn).send();
                break;
            }
            case 1: {
                SearchToolbar this$02 = this.owner;
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                FragmentManager fragmentManager = this$02.getFragment().getFragmentManager();
                // When the fragment has no fragment manager, no dialog is shown and no category
                // event is sent; the click then does nothing.
                if (fragmentManager != null) {
                    DialogFragment dialog = new FileTypeDialogFragment();
                    // The target is set before show, so the dialog is linked to the toolbar's
                    // fragment when it appears.
                    DialogHelper.setTarget(dialog, this$02.getFragment());
                    dialog.show(fragmentManager, null);
                    AnalyticsEvents.Events.factory.createEvent(12, EventKey.category_btn).send();
                }
                break;
            }
            default: {
                SearchToolbar this$03 = this.owner;
                Intrinsics.checkNotNullParameter(this$03, "this$0");
                this$03.getViewModel().setMode(ToolbarMode.MultiDeletion);
                AnalyticsEvents.Events.factory.createEvent(12, EventKey.delete_mode_btn).send();
                break;
            }
        }
    }

    public HistoryFooterClickListener(SearchToolbar owner, int selector) {
        this.action = selector;
        this.owner = owner;
    }

}
