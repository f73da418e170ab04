/*
 * Consumes RxJava emissions for the shortcuts view model, with the selector from the constructor
 * deciding how each value is handled. Selector 0 ignores the emitted Boolean and reloads the root
 * folder. Any other selector treats the value as a list of lists of deleted bookmarks and flattens
 * it into the view model's bookmarks field. It then reloads and emits Unit on the view model's
 * events.
 */
package shortcuts.lambdas;

import ai.syrania.browser.android.ui.shortcuts.ShortcutsViewModel;

import java.util.List;

import io.reactivex.functions.Consumer;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class ShortcutsViewModelObserver implements Consumer {
    public final int action;
    public final ShortcutsViewModel viewModel;

    @Override
    public final void accept(Object obj) {
        switch (action) {
            case 0: {
                ShortcutsViewModel this$0 = this.viewModel;
                Boolean status = (Boolean) obj;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                this$0.loadRootFolder();
                break;
            }
            default: {
                ShortcutsViewModel this$02 = this.viewModel;
                // A value that is not a List fails this cast with ClassCastException.
                List it = (List) obj;
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                // A null list throws here, naming deletedBookmarks, before any view model state
                // changes.
                Intrinsics.checkNotNullExpressionValue(it, "deletedBookmarks");
                // flatten joins the inner lists in order, so [[a, b], [c]] becomes [a, b, c]. The
                // field is assigned before the reload, and the Unit signal is sent only after
                // loadRootFolder returns.
                this$02.bookmarks = CollectionsKt.flatten(it);
                this$02.loadRootFolder();
                this$02.getEvents().onNext(Unit.INSTANCE);
                break;
            }
        }
    }

    public ShortcutsViewModelObserver(ShortcutsViewModel viewModel, int selector) {
        this.action = selector;

        this.viewModel = viewModel;
    }

}
