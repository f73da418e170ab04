package app.browser.observers;

import ai.syrania.browser.android.ui.browsertab.BrowserTabViewModel;

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;

import java.util.List;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;

import urls.UrlMatcher;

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
                // The match flag is computed once here and stored with the text, so later updates
                // use the same result.
                boolean matches = UrlMatcher.Companion.matches(text);
                this.viewModel.setState(new UrlStateUpdate(text, matches));
                return;
            }
            case 1: {
                String primary = (String) this.viewModel.preferences.primaryEntry().getValue();
                // Null entries become empty strings, so each lookup is always given a non-null
                // key.
                String primaryOrEmpty = primary == null ? "" : primary;
                String fallback = (String) this.viewModel.preferences.fallbackEntry().getValue();
                String fallbackOrEmpty = fallback == null ? "" : fallback;
                // Each lookup defaults to an empty string, so the zip always gets two values, even
                // when a lookup fails.
                List list = CollectionsKt.listOf(new Single[]{this.viewModel.lookup.fetch(primaryOrEmpty).onErrorReturnItem(""), this.viewModel.lookup.fetch(fallbackOrEmpty).onErrorReturnItem("")});
                v1.d_2 zipper = v1.d_2.i;
                Single zipped = Single.zip(list, zipper);
                // Both results come back as a pair handled by kind 5
                BrowserTabStateConsumer onSuccess = new BrowserTabStateConsumer(this.viewModel, 5);
                Consumer onError = Functions.ON_ERROR_MISSING;
                Disposable observer = zipped.subscribe(onSuccess, onError);
                // The observer is registered with the view model so it can be disposed with the
                // model.
                this.viewModel.disposeOnClear(observer);
                return;
            }
            case 2:
                this.viewModel.setState(new ProgressStateUpdate((Integer) obj));
                return;
            case 3:
                this.viewModel.setState(new RefreshStateUpdate(this.viewModel));
                return;
            case 4:
                this.viewModel.setState(new LoadingStateUpdate((Boolean) obj));
                return;
            case 5: {
                Pair pair = (Pair) obj;
                String first = (String) pair.getFirst();
                String second = (String) pair.getSecond();
                // Falls back to the second value when the first is empty
                String value = first.length() == 0 ? second : first;
                this.viewModel.setState(new ResolvedValueStateUpdate(value));
                return;
            }
            case 6:
                this.viewModel.setState(ResetStateUpdate.INSTANCE);
                return;
            default:
                // Every kind above 6 falls through to this case and expects a String payload.
                this.viewModel.setState(new TextStateUpdate((String) obj));
                return;
        }
    }
}
