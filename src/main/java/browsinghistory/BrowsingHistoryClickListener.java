/*
 * Click handler shared by the history toolbar buttons, with the mode number set at construction
 * choosing the action. Mode 0 closes the fragment, 1 switches the toolbar to search, 2 deletes the
 * selected entries, and any other value clears every entry through a background task. Each branch
 * sends an analytics event keyed by its button after starting its action.
 */
package browsinghistory;

import ai.syrania.browser.android.data.browsinghistory.BrowsingHistoryEntity;
import ai.syrania.browser.android.ui.browsinghistory.BrowsingHistoryViewModel;

import android.view.View;

import analytics2.AnalyticsEvents;
import analytics2.EventKey;
import app.callback.CallbackDispatcher;
import app.data.StorageRepository;
import app.history.BrowsingHistoryRepository;
import app.history.worker.SetItemsCommand;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public final class BrowsingHistoryClickListener implements View.OnClickListener {
    public final int switching_field;
    public final HistoryToolbarController controller;

    @Override
    public final void onClick(View view) {
        switch (this.switching_field) {
            case 0:
                HistoryToolbarController historyToolbarController = this.controller;
                historyToolbarController.fragment.close();
                AnalyticsEvents.Events.factory.createEvent(11, EventKey.previous_btn).send();
                return;
            case 1:
                HistoryToolbarController historyToolbarController2 = this.controller;
                historyToolbarController2.viewModel.setMode(ToolbarMode.Search);
                AnalyticsEvents.Events.factory.createEvent(11, EventKey.search_btn).send();
                return;
            case 2:
                HistoryToolbarController historyToolbarController3 = this.controller;
                BrowsingHistoryViewModel viewModel = historyToolbarController3.viewModel;
                BrowsingHistoryViewModel.Companion companion = BrowsingHistoryViewModel.Companion;
                viewModel.deleteSelected(false, null);
                AnalyticsEvents.Events.factory.createEvent(11, EventKey.delete_mode_btn).send();
                return;
            default:
                HistoryToolbarController historyToolbarController4 = this.controller;
                BrowsingHistoryViewModel browsingHistoryViewModel = historyToolbarController4.viewModel;
                // The current items are captured now, so the task works on the list as it stands
                // at the time of the click.
                List<BrowsingHistoryEntity> items = browsingHistoryViewModel.getItems();
                BrowsingHistoryRepository repository = browsingHistoryViewModel.getBrowsingHistoryManager();
                StorageRepository storage = new StorageRepository(repository);
                SetItemsCommand task = new SetItemsCommand(browsingHistoryViewModel, items, storage);
                // subscribeOn moves loadAll to the io scheduler so the click handler returns at
                // once.
                Completable completable = task.loadAll().subscribeOn(Schedulers.io());
                Single result = Single.just(task);
                // emits the task once the completable has finished
                Single single = completable.andThen(result);
                // On success, CallbackDispatcher receives the emitted task along with this
                // controller. Errors go to Functions.ON_ERROR_MISSING.
                CallbackDispatcher onSuccess = new CallbackDispatcher(historyToolbarController4);
                Consumer onError = Functions.ON_ERROR_MISSING;
                // No observeOn is applied, so CallbackDispatcher runs on the io thread that
                // finished loadAll, not on the main thread.
                ConsumerSingleObserver observer = new ConsumerSingleObserver<>(onSuccess, onError);
                single.subscribe(observer);
                CompositeDisposable compositeDisposable = historyToolbarController4.disposables;
                // Adding the observer to the controller's disposables lets the controller cancel
                // this work when it disposes them; until then the subscription stays live.
                compositeDisposable.add(observer);
                // The event is sent right after subscribing, before the background work has
                // finished.
                AnalyticsEvents.Events.factory.createEvent(11, EventKey.delete_all_btn).send();
                return;
        }
    }

    public BrowsingHistoryClickListener(HistoryToolbarController historyToolbarController, int i) {
        this.switching_field = i;
        this.controller = historyToolbarController;
    }
}
