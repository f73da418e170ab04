/*
 * Reactive consumer that feeds stream values into a HomeFeedTabController; kind picks the handler.
 * Kinds 0 to 2 take a Boolean. Kind 0 sets the view model's loading state to true and passes the
 * flag to the fragment's item decoration as its editable mode. Kind 1 copies the flag into the
 * loading state, and kind 2 dispatches it wrapped in a BrowserTabStateBooleanSetterB. Any other
 * kind unwraps a Wrapper and installs its value as the controller's custom view.
 */
package app.browser.ui;

import ai.syrania.browser.android.ui.browsertab.BrowserTabViewModel;
import ai.syrania.browser.android.ui.homefeed.BaseHomeFeedCompatFragment;
import ai.syrania.browser.android.ui.homefeed.EditModeListener;

import android.view.View;

import app.browser.observers.BrowserTabStateBooleanSetterB;


import app.util.Wrapper;

import io.reactivex.functions.Consumer;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

// Observes home feed and tab state updates; kind selects how the value is handled.
public final class HomeFeedObserver
implements Consumer {
    /**
     * Set at construction; any value outside 0 to 2 takes the Wrapper branch, so that stream must
     * emit Wrapper objects or the cast throws ClassCastException.
     */
    public final int kind;
    public final HomeFeedTabController owner;

    public HomeFeedObserver(HomeFeedTabController homeFeedTabController, int kind) {
        this.kind = kind;
        this.owner = homeFeedTabController;
    }

    @Override
    public final void accept(Object object) {
        switch (this.kind) {
            case 0: {
                HomeFeedTabController homeFeedTabController = this.owner;
                Boolean bl = (Boolean)object;
                Intrinsics.checkNotNullParameter((Object)homeFeedTabController, (String)"this$0");
                // Throws if the emitted Boolean is null, before it is unboxed.
                Intrinsics.checkNotNullExpressionValue((Object)bl, (String)"init");
                boolean init = bl;
                // The loading state is set to true whatever init holds; only the editable flag
                // follows init.
                homeFeedTabController.getViewModel().setLoadingState(true);
                BaseHomeFeedCompatFragment fragment = homeFeedTabController.getHomeFeedFragment();
                // With no fragment or no item decoration attached, the flag is dropped and nothing
                // else happens.
                if (fragment != null) {
                    EditModeListener listener = fragment.getItemDecoration();
                    if (listener != null) {
                        listener.setEditable(init);
                    }
                }
                return;
            }
            case 1: {
                HomeFeedTabController homeFeedTabController = this.owner;
                Boolean bl = (Boolean)object;
                Intrinsics.checkNotNullParameter((Object)homeFeedTabController, (String)"this$0");
                BrowserTabViewModel viewModel = homeFeedTabController.getViewModel();
                Intrinsics.checkNotNullExpressionValue((Object)bl, (String)"it");
                viewModel.setLoadingState(bl);
                return;
            }
            case 2: {
                HomeFeedTabController homeFeedTabController = this.owner;
                Boolean bl = (Boolean)object;
                Intrinsics.checkNotNullParameter((Object)homeFeedTabController, (String)"this$0");
                BrowserTabViewModel eventBus = homeFeedTabController.getViewModel();
                Intrinsics.checkNotNullExpressionValue((Object)bl, (String)"it");
                boolean value = bl;
                Objects.requireNonNull(eventBus);
                eventBus.dispatch(new BrowserTabStateBooleanSetterB(value));
                return;
            }
            default: {
                HomeFeedTabController homeFeedTabController = this.owner;
                Wrapper wrapper = (Wrapper)object;
                Intrinsics.checkNotNullParameter((Object)homeFeedTabController, (String)"this$0");
                // The wrapped value is cast to View, so it must be a View or null, or the cast
                // throws.
                homeFeedTabController.setCustomView((View)wrapper.getValue());
                return;
            }
        }
    }
}
