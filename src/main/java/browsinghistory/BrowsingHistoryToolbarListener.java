/*
 * Click handler for the delete-mode toolbar, with the mode number set at construction choosing the
 * action. Mode 0 runs the back handling, 1 marks all items checked, and 2 clears the checks, both
 * by dispatching state updates to the view model. Any other value reads the checked ids from the
 * view model's state and, when there are any, returns the toolbar to its default mode and asks the
 * fragment to delete them.
 */
package browsinghistory;

import ai.syrania.browser.android.ui.browsinghistory.BrowsingHistoryFragment;
import ai.syrania.browser.android.ui.browsinghistory.BrowsingHistoryViewModel;

import android.view.View;

import analytics2.AnalyticsEvents;
import analytics2.EventKey;
import history.ClearCheckedItemsUpdate;
import history.SelectAllItemsLambda;

import com.airbnb.mvrx.StateContainerKt;

import java.util.ArrayList;
import java.util.List;

public final class BrowsingHistoryToolbarListener implements View.OnClickListener {
    public final int switching_field;
    public final DeleteModeToolbarController controller;

    @Override
    public final void onClick(View view) {
        switch (this.switching_field) {
            case 0:
                DeleteModeToolbarController deleteModeToolbarController = this.controller;
                deleteModeToolbarController.isBackHandled();
                return;
            case 1:
                DeleteModeToolbarController deleteModeToolbarController2 = this.controller;
                BrowsingHistoryViewModel browsingHistoryViewModel = deleteModeToolbarController2.viewModel;
                // SelectAllItemsLambda receives the view model, so the update runs against its
                // state; the event is sent after dispatching.
                browsingHistoryViewModel.dispatch(new SelectAllItemsLambda(browsingHistoryViewModel));
                AnalyticsEvents.Events.factory.createEvent(11, EventKey.select_all_btn).send();
                return;
            case 2:
                DeleteModeToolbarController deleteModeToolbarController3 = this.controller;
                deleteModeToolbarController3.viewModel.dispatch(ClearCheckedItemsUpdate.INSTANCE);
                return;
            default:
                DeleteModeToolbarController deleteModeToolbarController4 = this.controller;
                // withState reads the current state through CheckedItemIdsSelector. Copying the
                // result into a new ArrayList gives deleteItems a list of its own, separate from
                // the state's collection.
                List checkedIds = new ArrayList<>(StateContainerKt.withState(deleteModeToolbarController4.viewModel, CheckedItemIdsSelector.INSTANCE));
                // With nothing checked, the toolbar stays in delete mode and no deletion is
                // requested.
                if (!checkedIds.isEmpty()) {
                    deleteModeToolbarController4.viewModel.setMode(ToolbarMode.Default);
                    BrowsingHistoryFragment browsingHistoryFragment = deleteModeToolbarController4.fragment;
                    BrowsingHistoryFragment.Companion companion = BrowsingHistoryFragment.Companion;
                    browsingHistoryFragment.deleteItems(checkedIds, null);
                }
                // The delete event is sent whether or not any ids were checked.
                AnalyticsEvents.Events.factory.createEvent(11, EventKey.delete_btn).send();
                return;
        }
    }

    public BrowsingHistoryToolbarListener(DeleteModeToolbarController deleteModeToolbarController, int i) {
        this.switching_field = i;
        this.controller = deleteModeToolbarController;
    }
}
