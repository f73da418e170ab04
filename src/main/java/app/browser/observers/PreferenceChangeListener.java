/*
 * Listens for shared preference changes on behalf of one of two view models; each constructor sets
 * kind and target together, so the target's type always matches the kind. Kind 0 dispatches a
 * state setter to the scroll-to-top view model and kind 1 asks the developer tools view model to
 * refresh its state; the changed key is not inspected.
 */
package app.browser.observers;

import ai.syrania.browser.android.ui.browsertab.BrowserTabScrollToTopViewModel;
import ai.syrania.browser.android.ui.developertools.DeveloperToolsViewModel;

import android.content.SharedPreferences;

public final class PreferenceChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final int kind;
    public final Object target;

    public PreferenceChangeListener(BrowserTabScrollToTopViewModel browserTabScrollToTopViewModel) {
        this.kind = 0;
        this.target = browserTabScrollToTopViewModel;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String str) {
        BrowserTabScrollToTopViewModel browserTabScrollToTopViewModel;
        DeveloperToolsViewModel developerToolsViewModel;
        switch (this.kind) {
            case 0:
                // This cast holds because only the scroll-to-top constructor sets kind 0.
                browserTabScrollToTopViewModel = (BrowserTabScrollToTopViewModel) this.target;
                browserTabScrollToTopViewModel.dispatch(new ScrollToTopModelStateSetter(browserTabScrollToTopViewModel));
                return;
            default:
                developerToolsViewModel = (DeveloperToolsViewModel) this.target;
                developerToolsViewModel.refreshState();
                return;
        }
    }

    public PreferenceChangeListener(DeveloperToolsViewModel developerToolsViewModel) {
        this.kind = 1;
        this.target = developerToolsViewModel;
    }
}
