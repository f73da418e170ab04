/*
 * Turns values emitted by the tab's streams into state updates dispatched to the browser tab view
 * model, with kind deciding how the value is read: a URL string, a progress integer, a loading
 * flag, a pair of strings, or nothing. Kind 1 starts asynchronous work whose result is fed back
 * into a new instance of kind 5, and hands that subscription to the view model's addDisposable.
 */
package app.browser.observers;

import ai.syrania.browser.android.ui.browsertab.BrowserTabViewModel;

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;

import java.util.List;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;

import home.HomeUrl;

public final class BrowserTabStateConsumer implements Consumer {
    public final int kind;
    public final BrowserTabViewModel viewModel;

    public BrowserTabStateConsumer(BrowserTabViewModel browserTabViewModel, int kind) {
        this.kind = kind;
        this.viewModel = browserTabViewModel;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0: {
                String text = (String) obj;
                // The URL is dispatched together with whether HomeUrl.isHomeUrl accepts it.
                boolean matches = HomeUrl.Companion.isHomeUrl(text);
                this.viewModel.dispatch(new UrlStateUpdate(text, matches));
                return;
            }
            case 1: {
                // The bookmark is looked up by the new URL, then by the tab's display URL.
                String primary = (String) obj;
                // Null URLs become empty strings, so both repository lookups receive a non-null
                // argument.
                String primaryOrEmpty = primary == null ? "" : primary;
                String fallback = this.viewModel.getTab().getDisplayUrl();
                String fallbackOrEmpty = fallback == null ? "" : fallback;
                // Each lookup's error is replaced by an empty string, so one failing lookup does
                // not fail the zip and both results still arrive.
                List list = CollectionsKt.listOf(new Single[]{this.viewModel.getBookmarkRepository().fetchFolderTitle(primaryOrEmpty).onErrorReturnItem(""), this.viewModel.getBookmarkRepository().fetchFolderTitle(fallbackOrEmpty).onErrorReturnItem("")});
                // zip passes results in list order, so values[0] comes from the primary lookup and
                // values[1] from the fallback.
                io.reactivex.functions.Function<Object[], Pair> zipper = values -> new Pair(values[0], values[1]);
                Single zipped = Single.zip(list, zipper);
                // Both results come back as a pair handled by kind 5
                BrowserTabStateConsumer onSuccess = new BrowserTabStateConsumer(this.viewModel, 5);
                Consumer onError = Functions.ON_ERROR_MISSING;
                Disposable observer = zipped.subscribe(onSuccess, onError);
                this.viewModel.addDisposable(observer);
                return;
            }
            case 2:
                this.viewModel.dispatch(new ProgressUpdater((Integer) obj));
                return;
            case 3:
                this.viewModel.dispatch(new RefreshStateUpdate(this.viewModel));
                return;
            case 4:
                this.viewModel.dispatch(new LoadingStateUpdate((Boolean) obj));
                return;
            case 5: {
                Pair pair = (Pair) obj;
                String first = (String) pair.getFirst();
                String second = (String) pair.getSecond();
                // Falls back to the second value when the first is empty
                String value = first.length() == 0 ? second : first;
                this.viewModel.dispatch(new ResolvedValueStateUpdate(value));
                return;
            }
            case 6:
                this.viewModel.dispatch(ResetStateAction.INSTANCE);
                return;
            default:
                this.viewModel.dispatch(new TextStateUpdate((String) obj));
                return;
        }
    }
}
