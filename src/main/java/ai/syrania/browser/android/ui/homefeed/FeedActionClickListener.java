/*
 * Handles three toolbar buttons of the home feed fragment, chosen by kind: 0 closes, 1 edits the
 * selected shortcut, and any other value deletes the selected shortcuts. Each branch performs its
 * UI action first and then sends an analytics event built with the same event code 34 and a button
 * key.
 */
package ai.syrania.browser.android.ui.homefeed;

import analytics2.AnalyticsEvents;
import analytics2.EventKey;

import android.view.View;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final  class FeedActionClickListener implements View.OnClickListener {
    public final int kind;
    public final BaseHomeFeedCompatFragment fragment;

    /**
     * All branches store the same fragment; i only selects the click behaviour in onClick.
     */
    public FeedActionClickListener(BaseHomeFeedCompatFragment baseHomeFeedCompatFragment, int i) {
        this.kind = i;
        switch (i) {
            case 1:
                this.fragment = baseHomeFeedCompatFragment;

                break;
            case 2:
                this.fragment = baseHomeFeedCompatFragment;

                break;
            default:
                this.fragment = baseHomeFeedCompatFragment;
        }
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                BaseHomeFeedCompatFragment baseHomeFeedCompatFragment = this.fragment;
                Intrinsics.checkNotNullParameter(baseHomeFeedCompatFragment, "this$0");
                // The event is created and sent only after the toolbar reset returns.
                baseHomeFeedCompatFragment.resetToolbarState();
                AnalyticsEvents.Events.HistoryEvents historyEvents = AnalyticsEvents.Events.HistoryEvents.INSTANCE;
                AnalyticsEvents.Events.factory.createEvent(34, EventKey.close_btn).send();
                
                break;
            case 1:
                BaseHomeFeedCompatFragment baseHomeFeedCompatFragment2 = this.fragment;
                Intrinsics.checkNotNullParameter(baseHomeFeedCompatFragment2, "this$0");
                // The edit action runs on the current shortcuts state rather than as a direct dispatch.
                baseHomeFeedCompatFragment2.getShortcutsViewModel().dispatchAction(new EditSelectedShortcutAction(baseHomeFeedCompatFragment2));
                AnalyticsEvents.Events.HistoryEvents historyEvents2 = AnalyticsEvents.Events.HistoryEvents.INSTANCE;
                // Sent right after dispatching, whatever the dispatched action later does.
                AnalyticsEvents.Events.factory.createEvent(34, EventKey.edit_btn).send();
                
                break;
            default:
                BaseHomeFeedCompatFragment baseHomeFeedCompatFragment3 = this.fragment;
                Intrinsics.checkNotNullParameter(baseHomeFeedCompatFragment3, "this$0");
                HomeShortcutsViewModel shortcutsViewModel = baseHomeFeedCompatFragment3.getShortcutsViewModel();
                // Throws at once if the fragment has no shortcuts view model, before any action is
                // built.
                Objects.requireNonNull(shortcutsViewModel);
                // Unlike the close branch, a delete action is dispatched to the view model before
                // the same toolbar reset.
                shortcutsViewModel.dispatchAction(new DeleteSelectedShortcuts(shortcutsViewModel));
                baseHomeFeedCompatFragment3.resetToolbarState();
                AnalyticsEvents.Events.HistoryEvents historyEvents3 = AnalyticsEvents.Events.HistoryEvents.INSTANCE;
                AnalyticsEvents.Events.factory.createEvent(34, EventKey.delete_btn).send();
                
        }
    }
}
