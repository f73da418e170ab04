/*
 * Handles clicks on the default download-history toolbar, with the selector from the constructor
 * choosing one of four branches. Selector 0 opens the file type dialog, and 1 passes back handling
 * to the owning DefaultToolbar. Selector 2 enters Search mode and any other value enters
 * MultiDeletion mode. All branches except back send an analytics event with code 12.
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

public final class HistoryMenuClickListener implements View.OnClickListener {

    public final int action;
    public final DefaultToolbar owner;

    @Override
    public final void onClick(View view) {
        // The selectors are numbered differently from the search toolbar's listener: here 0 opens
        // the category dialog rather than going back.
        switch (action) {
            case 0: {
                DefaultToolbar this$0 = this.owner;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                FragmentManager fragmentManager = this$0.getFragment().getFragmentManager();
                // A null fragment manager skips both the dialog and its analytics event.
                if (fragmentManager != null) {
                    DialogFragment dialog = new FileTypeDialogFragment();
                    DialogHelper.setTarget(dialog, this$0.getFragment());
                    dialog.show(fragmentManager, null);
                    AnalyticsEvents.Events.factory.createEvent(12, EventKey.category_btn).send();
                }
                break;
            }
            // The back branch sends no analytics event, unlike the back branches of the other
            // toolbars.
            case 1: {
                DefaultToolbar this$02 = this.owner;
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                this$02.isBackHandled();
                break;
            }
            case 2: {
                DefaultToolbar this$03 = this.owner;
                Intrinsics.checkNotNullParameter(this$03, "this$0");
                this$03.getViewModel().setMode(ToolbarMode.Search);
                AnalyticsEvents.Events.factory.createEvent(12, EventKey.search_btn).send();
                break;
            }
            // The default branch catches every selector above 2, so any unexpected value enters
            // MultiDeletion mode.
            default: {
                DefaultToolbar this$04 = this.owner;
                Intrinsics.checkNotNullParameter(this$04, "this$0");
                this$04.getViewModel().setMode(ToolbarMode.MultiDeletion);
                AnalyticsEvents.Events.factory.createEvent(12, EventKey.delete_mode_btn).send();
                break;
            }
        }
    }


    public HistoryMenuClickListener(DefaultToolbar owner, int selector) {
        this.action = selector;
        this.owner = owner;
    }

}
