package app.browser.observers;

import ai.syrania.browser.android.ui.browsertab.BrowserTabViewModel;

import java.util.List;

import urls.UrlMatcher;

public final class BrowserTabStateConsumer implements hh.e_2 {
    public final int kind;
    public final BrowserTabViewModel viewModel;

    public BrowserTabStateConsumer(BrowserTabViewModel browserTabViewModel, int kind) {
        this.kind = kind;
        this.viewModel = browserTabViewModel;
    }

    @Override
    public final void b(Object obj) {
        switch (this.kind) {
            case 0: {
                String text = (String) obj;
                // The match flag is computed once here and stored with the text, so later updates
                // use the same result.
                boolean matches = UrlMatcher.Companion.matches(text);
                this.viewModel.m(new UrlStateUpdate(text, matches));
                return;
            }
            case 1: {
                String primary = (String) this.viewModel.preferences.primaryEntry().z();
                // Null entries become empty strings, so each lookup is always given a non-null
                // key.
                String primaryOrEmpty = primary == null ? "" : primary;
                String fallback = (String) this.viewModel.preferences.fallbackEntry().z();
                String fallbackOrEmpty = fallback == null ? "" : fallback;
                // Each lookup defaults to an empty string, so the zip always gets two values, even
                // when a lookup fails.
                List list = ai.q_2.c(new dh.n_2[]{this.viewModel.lookup.fetch(primaryOrEmpty).i(""), this.viewModel.lookup.fetch(fallbackOrEmpty).i("")});
                v1.d_2 zipper = v1.d_2.i;
                dh.n_2 zipped = new ph.o_2<>(list, zipper);
                // Both results come back as a pair handled by kind 5
                BrowserTabStateConsumer onSuccess = new BrowserTabStateConsumer(this.viewModel, 5);
                hh.e_2 onError = jh.a_2.e;
                lh.f_2 observer = new lh.f_2<>(onSuccess, onError);
                zipped.a(observer);
                // The observer is registered with the view model so it can be disposed with the
                // model.
                this.viewModel.g(observer);
                return;
            }
            case 2:
                this.viewModel.m(new ProgressStateUpdate((Integer) obj));
                return;
            case 3:
                this.viewModel.m(new RefreshStateUpdate(this.viewModel));
                return;
            case 4:
                this.viewModel.m(new LoadingStateUpdate((Boolean) obj));
                return;
            case 5: {
                zh.h_2 pair = (zh.h_2) obj;
                String first = (String) pair.f;
                String second = (String) pair.g;
                // Falls back to the second value when the first is empty
                String value = first.length() == 0 ? second : first;
                this.viewModel.m(new ResolvedValueStateUpdate(value));
                return;
            }
            case 6:
                this.viewModel.m(ResetStateUpdate.INSTANCE);
                return;
            default:
                // Every kind above 6 falls through to this case and expects a String payload.
                this.viewModel.m(new TextStateUpdate((String) obj));
                return;
        }
    }
}
