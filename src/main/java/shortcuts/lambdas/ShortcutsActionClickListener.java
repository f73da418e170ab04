/*
 * Handles every button on the shortcuts screen through one class, with the selector from the
 * constructor choosing among seven branches. Selectors 0, 1 and 2 go back, add a bookmark, or
 * start editing, and they log events under code 34. Selectors 3, 4 and 5 and the default delete
 * branch log under code 36. Selectors 1 and 5 build a BookmarkEditFragment and push it through the
 * fragment's navigation controller.
 */
package shortcuts.lambdas;

import ai.syrania.browser.android.ui.bookmarkedit.BookmarkEditFragment;
import ai.syrania.browser.android.ui.shortcuts.ShortcutsFragment;
import ai.syrania.browser.android.ui.shortcuts.ShortcutsViewModel;

import android.view.View;

import com.airbnb.mvrx.StateContainerKt;

import java.util.Objects;

import analytics2.AnalyticsEvents;
import analytics2.EventKey;
import kotlin.jvm.internal.Intrinsics;
import navigation.NavigationController;

public final class ShortcutsActionClickListener implements View.OnClickListener {
    /**
     * Values 0 to 5 are matched explicitly; any other value runs the delete branch.
     */
    public final int action;


    public final ShortcutsFragment fragment;

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                ShortcutsFragment this$0 = this.fragment;
                ShortcutsFragment.Companion companion = ShortcutsFragment.Companion;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                this$0.onBackPressed();
                AnalyticsEvents.Events.factory.createEvent(34, EventKey.previous_btn).send();
                break;
            }
            case 1: {
                ShortcutsFragment this$02 = this.fragment;
                ShortcutsFragment.Companion companion2 = ShortcutsFragment.Companion;
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                this$02.refresh();
                // Gets a null id and final argument 1. The selector-5 branch instead passes the
                // first selected bookmark's id and argument 2.
                BookmarkEditFragment create = BookmarkEditFragment.Companion.newInstance(
                        null, false, false, false, 1);
                // ExitEditModeAction is registered as the saved callback before the editor is
                // pushed.
                create.setOnSavedCallback(new ExitEditModeAction(this$02));
                NavigationController navigationController = this$02.getNavigationController();
                // With no navigation controller the editor is built but never shown, and the add
                // event is still sent.
                if (navigationController != null) {
                    String tag = NavigationController.TAG;
                    navigationController.push(create, navigationController.getContainerId());
                }
                AnalyticsEvents.Events.factory.createEvent(34, EventKey.add_btn).send();
                break;
            }
            case 2: {
                ShortcutsFragment this$03 = this.fragment;
                ShortcutsFragment.Companion companion3 = ShortcutsFragment.Companion;
                Intrinsics.checkNotNullParameter(this$03, "this$0");
                // Runs OnBookmarkPositionClicked, with null as its first argument, against the
                // view model's current state.
                StateContainerKt.withState(this$03.getViewModel(), new OnBookmarkPositionClicked(null, this$03));
                AnalyticsEvents.Events.EventFactory tracker = AnalyticsEvents.Events.factory;
                tracker.createEvent(34, EventKey.edit_btn).send();
                // This branch sends two events: the edit press under 34 and a simple event under
                // 36.
                tracker.createSimpleEvent(36).send();
                break;
            }
            case 3: {
                ShortcutsFragment this$04 = this.fragment;
                ShortcutsFragment.Companion companion4 = ShortcutsFragment.Companion;
                Intrinsics.checkNotNullParameter(this$04, "this$0");
                this$04.refresh();
                // Besides the close event, this branch only refreshes the fragment.
                AnalyticsEvents.Events.factory.createEvent(36, EventKey.close_btn).send();
                break;
            }
            case 4: {
                ShortcutsFragment this$05 = this.fragment;
                ShortcutsFragment.Companion companion5 = ShortcutsFragment.Companion;
                Intrinsics.checkNotNullParameter(this$05, "this$0");
                // Select-all sets SelectAllState directly on the view model rather than going
                // through withState.
                this$05.getViewModel().setStatePublic(SelectAllState.INSTANCE);
                AnalyticsEvents.Events.factory.createEvent(36, EventKey.select_all_btn).send();
                break;
            }
            case 5: {
                ShortcutsFragment this$06 = this.fragment;
                ShortcutsFragment.Companion companion6 = ShortcutsFragment.Companion;
                Intrinsics.checkNotNullParameter(this$06, "this$0");
                this$06.refresh();
                // Here withState returns a value: FirstSelectedBookmarkId yields an id or null. A
                // null id skips the editor, but the edit event is still logged.
                String id = StateContainerKt.withState(this$06.getViewModel(), FirstSelectedBookmarkId.INSTANCE);
                if (id != null) {
                    BookmarkEditFragment create2 = BookmarkEditFragment.Companion.newInstance(id, false, false, false, 2);
                    // This branch uses ExitEditModeOnBackAction as the saved callback, where the
                    // add branch uses ExitEditModeAction.
                    create2.setOnSavedCallback(new ExitEditModeOnBackAction(this$06));
                    NavigationController navigationController2 = this$06.getNavigationController();
                    if (navigationController2 != null) {
                        String tag = NavigationController.TAG;
                        navigationController2.push(create2, navigationController2.getContainerId());
                    }
                }
                AnalyticsEvents.Events.factory.createEvent(36, EventKey.edit_btn).send();
                break;
            }
            default: {
                ShortcutsFragment this$07 = this.fragment;
                ShortcutsFragment.Companion companion7 = ShortcutsFragment.Companion;
                Intrinsics.checkNotNullParameter(this$07, "this$0");
                ShortcutsViewModel viewModel = this$07.getViewModel();
                // Throws before any deletion when the view model is null. The refresh runs only
                // after the delete action has been handed to withState.
                Objects.requireNonNull(viewModel);
                StateContainerKt.withState(viewModel, new DeleteSelectedAction(viewModel));
                this$07.refresh();
                AnalyticsEvents.Events.factory.createEvent(36, EventKey.delete_btn).send();
                break;
            }
        }
    }


    public ShortcutsActionClickListener(ShortcutsFragment fragment, int selector) {
        this.action = selector;
        this.fragment = fragment;
    }

}
