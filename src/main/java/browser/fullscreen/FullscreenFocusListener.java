/*
 * Hides the system UI again when the window gains focus while the fullscreen feature holds a saved
 * previous visibility.
 */
package browser.fullscreen;

import ai.syrania.browser.android.ui.browsertab.fullscreen.BrowserTabFullscreenFeature;

import android.app.Activity;
import android.view.ViewTreeObserver;

import app.dialog.DialogHelper;

public final class FullscreenFocusListener implements ViewTreeObserver.OnWindowFocusChangeListener {
    public final BrowserTabFullscreenFeature fullscreen;

    public FullscreenFocusListener(BrowserTabFullscreenFeature fullscreenFeature) {
        this.fullscreen = fullscreenFeature;
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        BrowserTabFullscreenFeature browserTabFullscreenFeature = this.fullscreen;

        // Losing focus or having no saved visibility does nothing, and a missing activity from
        // getActivityRef also skips the call.
        if (browserTabFullscreenFeature.getPreviousSystemUiVisibility() != null && hasFocus) {
            Activity activity = browserTabFullscreenFeature.getActivityRef().get();
            if (activity != null) {
                DialogHelper.hideSystemUi(activity);
            }
        }
    }
}
