/*
 * Feeds stream values into the home shortcuts view model, with kind choosing what each value
 * means: 0 a bookmark list to set, 1 a drag-end signal, 2 a favicon refresh signal, 3 a boolean
 * that triggers root folder observation, and any other value a list of deleted bookmarks. Reducer
 * branches go through dispatch and action branches through dispatchAction.
 */
package ai.syrania.browser.android.ui.homefeed;

import kotlin.collections.CollectionsKt;

import kotlin.Unit;

import io.reactivex.functions.Consumer;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final  class HomeShortcutsObserver implements Consumer<Object> {
    public final int kind;
    public final HomeShortcutsViewModel viewModel;

    /**
     * All branches store the same view model; i only selects the behaviour in accept.
     */
    public HomeShortcutsObserver(HomeShortcutsViewModel homeShortcutsViewModel, int i) {
        this.kind = i;
        switch (i) {
            case 1:
                this.viewModel = homeShortcutsViewModel;

                break;
            case 2:
                this.viewModel = homeShortcutsViewModel;

                break;
            case 3:
                this.viewModel = homeShortcutsViewModel;

                break;
            default:
                this.viewModel = homeShortcutsViewModel;

        }
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                HomeShortcutsViewModel homeShortcutsViewModel = this.viewModel;
                List list = (List) obj;
                Intrinsics.checkNotNullParameter(homeShortcutsViewModel, "this$0");
                // The list is passed to the reducer as received, without the copy the default
                // branch makes.
                homeShortcutsViewModel.dispatch(new SetShortcutBookmarksReducer(list));
                
                break;
            case 1:
                HomeShortcutsViewModel homeShortcutsViewModel2 = this.viewModel;
                Unit unit = (Unit) obj;
                Intrinsics.checkNotNullParameter(homeShortcutsViewModel2, "this$0");
                homeShortcutsViewModel2.dispatchAction(new ShortcutsDragEndAction(homeShortcutsViewModel2));
                
                break;
            case 2:
                HomeShortcutsViewModel homeShortcutsViewModel3 = this.viewModel;
                Unit unit2 = (Unit) obj;
                Intrinsics.checkNotNullParameter(homeShortcutsViewModel3, "this$0");
                // The Unit value carries no data; each signal dispatches a fresh version-bump
                // reducer.
                homeShortcutsViewModel3.dispatch(new BumpFaviconVersionReducer());
                
                break;
            case 3:
                HomeShortcutsViewModel homeShortcutsViewModel4 = this.viewModel;
                // The boolean's value is not read; any emission restarts root folder observation.
                Boolean bool = (Boolean) obj;
                Intrinsics.checkNotNullParameter(homeShortcutsViewModel4, "this$0");
                homeShortcutsViewModel4.observeRootFolder();
                
                break;
            default:
                HomeShortcutsViewModel homeShortcutsViewModel5 = this.viewModel;
                List list2 = (List) obj;
                Intrinsics.checkNotNullParameter(homeShortcutsViewModel5, "this$0");
                Intrinsics.checkNotNullExpressionValue(list2, "deletedBookmarks");
                // toList takes a snapshot, so later changes to the emitted list do not affect the
                // stored shortcuts.
                List copy = CollectionsKt.toList(list2);
                // Stored before observeRootFolder and the pendingActions signal run.
                homeShortcutsViewModel5.shortcutBookmarks = copy;
                homeShortcutsViewModel5.observeRootFolder();
                homeShortcutsViewModel5.getPendingActions().onNext(Unit.INSTANCE);
                
        }
    }
}
