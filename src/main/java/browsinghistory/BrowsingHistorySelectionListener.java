/*
 * Click handler for the history list controls, with the mode number set at construction choosing
 * the action. Mode 0 runs the controller's back handling, and 1 asks the view model to delete the
 * selected entries. Any other value collects the id of every item the view model currently holds
 * and hands that list to the fragment for deletion.
 */
package browsinghistory;

import ai.syrania.browser.android.data.browsinghistory.BrowsingHistoryEntity;
import ai.syrania.browser.android.ui.browsinghistory.BrowsingHistoryFragment;
import ai.syrania.browser.android.ui.browsinghistory.BrowsingHistoryViewModel;

import android.view.View;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.List;

public final class BrowsingHistorySelectionListener implements View.OnClickListener {
    public final int switching_field;
    public final BrowsingHistoryController controller;

    @Override
    public final void onClick(View view) {
        switch (this.switching_field) {
            case 0:
                BrowsingHistoryController browsingHistoryController = this.controller;
                // The returned flag is ignored; only the side effect of the back handling is
                // wanted.
                browsingHistoryController.isBackHandled();
                return;
            case 1:
                BrowsingHistoryController browsingHistoryController2 = this.controller;
                BrowsingHistoryViewModel viewModel = browsingHistoryController2.viewModel;
                BrowsingHistoryViewModel.Companion companion = BrowsingHistoryViewModel.Companion;
                viewModel.deleteSelected(true, null);
                return;
            default:
                BrowsingHistoryController browsingHistoryController3 = this.controller;
                List<BrowsingHistoryEntity> items = browsingHistoryController3.viewModel.getItems();
                // Because items is a List, its size becomes the initial capacity, and the 10 would
                // apply only to an iterable that is not a collection. An empty item list leads to
                // an empty id list being passed to deleteItems.
                ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(items, 10));
                for (BrowsingHistoryEntity browsingHistoryEntity : items) {
                    arrayList.add(Long.valueOf(browsingHistoryEntity.getId()));
                }
                BrowsingHistoryFragment fragment = browsingHistoryController3.fragment;
                BrowsingHistoryFragment.Companion fragmentCompanion = BrowsingHistoryFragment.Companion;
                // The ids are boxed Longs in item order.
                fragment.deleteItems(arrayList, null);
                return;
        }
    }

    public BrowsingHistorySelectionListener(BrowsingHistoryController browsingHistoryController, int i) {
        this.switching_field = i;
        this.controller = browsingHistoryController;
    }
}
