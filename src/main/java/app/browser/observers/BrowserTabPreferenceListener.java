/*
 * Refreshes the browser tab view model when a shared preference changes by dispatching a
 * BrowserTabViewModelStateSetter built over that same model. Kind selects a branch, but every
 * branch, including the default, dispatches the same setter, and neither the preferences object
 * nor the changed key is read.
 */
package app.browser.observers;

import ai.syrania.browser.android.ui.browsertab.BrowserTabViewModel;

import android.content.SharedPreferences;

public final class BrowserTabPreferenceListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final int kind;
    public final BrowserTabViewModel viewModel;

    /**
     * Kind values other than 0 and 1 fall through to the default branch.
     */
    public BrowserTabPreferenceListener(BrowserTabViewModel browserTabViewModel, int kind) {
        this.kind = kind;
        this.viewModel = browserTabViewModel;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String str) {
        switch (this.kind) {
            case 0:
                this.viewModel.dispatch(new BrowserTabViewModelStateSetter(this.viewModel));
                return;
            case 1:
                // The tab state holds no developer setting; the UI-settings reducer re-reads what it holds.
                this.viewModel.dispatch(new BrowserTabViewModelStateSetter(this.viewModel));
                return;
            default:
                this.viewModel.dispatch(new BrowserTabViewModelStateSetter(this.viewModel));
                return;
        }
    }
}
