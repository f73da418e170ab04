/*
 * Toggles select-all on the multi-deletion toolbar, with the selector from the constructor
 * choosing the direction. Selector 0 selects every entry through withState, and any other value
 * clears the selection through the view model. Each branch then swaps which of the two buttons
 * inside the stored view is visible and sends an analytics event with code 12.
 */
package downloadhistory.toolbar;

import ai.syrania.browser.android.R;
import ai.syrania.browser.android.ui.filedownloadhistory.FileDownloadHistoryViewModel;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import com.airbnb.mvrx.StateContainerKt;

import java.util.Objects;

import analytics2.AnalyticsEvents;
import analytics2.EventKey;
import app.downloads.history.GroupHistoryAction;
import kotlin.jvm.internal.Intrinsics;

public final class SelectAllClickListener implements View.OnClickListener {

    public final int action;
    public final MultiDeletionToolbar owner;
    /**
     * The view searched for the select and unselect buttons. It is held apart from the owner and
     * from the clicked view that onClick receives.
     */
    public final View view;

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                MultiDeletionToolbar this$0 = this.owner;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                FileDownloadHistoryViewModel access$getViewModel$p = this$0.getViewModel();
                // Throws NullPointerException before any state is read when the view model is
                // null.
                Objects.requireNonNull(access$getViewModel$p);
                StateContainerKt.withState(access$getViewModel$p, new GroupHistoryAction(access$getViewModel$p));
                // The two buttons are swapped: select becomes GONE, so it takes no layout space,
                // and unselect becomes VISIBLE. After either branch exactly one of the two is
                // shown.
                AppCompatButton appCompatButton = (AppCompatButton) this.view.findViewById(R.id.selectAllButton);
                // Throws with the name selectAllButton when the stored view does not contain that
                // id.
                Intrinsics.checkNotNullExpressionValue(appCompatButton, "selectAllButton");
                appCompatButton.setVisibility(View.GONE);
                AppCompatButton appCompatButton2 = (AppCompatButton) this.view.findViewById(R.id.unselectAllButton);
                Intrinsics.checkNotNullExpressionValue(appCompatButton2, "unselectAllButton");
                appCompatButton2.setVisibility(View.VISIBLE);
                AnalyticsEvents.Events.factory.createEvent(12, EventKey.select_all_btn).send();
                break;
            }
            // The reverse of selector 0: every other value clears the selection and shows select
            // again.
            default: {
                MultiDeletionToolbar this$02 = this.owner;
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                this$02.getViewModel().clearSelection();
                AppCompatButton appCompatButton3 = (AppCompatButton) this.view.findViewById(R.id.selectAllButton);
                Intrinsics.checkNotNullExpressionValue(appCompatButton3, "selectAllButton");
                appCompatButton3.setVisibility(View.VISIBLE);
                AppCompatButton appCompatButton4 = (AppCompatButton) this.view.findViewById(R.id.unselectAllButton);
                Intrinsics.checkNotNullExpressionValue(appCompatButton4, "unselectAllButton");
                appCompatButton4.setVisibility(View.GONE);
                AnalyticsEvents.Events.factory.createEvent(12, EventKey.unselect_all_btn).send();
                break;
            }
        }
    }

    public SelectAllClickListener(MultiDeletionToolbar multiDeletionToolbar, View view, int selector) {
        this.action = selector;
        this.owner = multiDeletionToolbar;
        this.view = view;
    }

}
