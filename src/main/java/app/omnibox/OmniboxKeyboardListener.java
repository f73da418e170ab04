/*
 * Detects whether the on-screen keyboard is shown on each global layout pass and moves the omnibox
 * fragment's search focus to match. Each pass measures the visible window frame against the root
 * view height. Work happens only when the derived keyboard state differs from the last one, which
 * is kept in keyboardVisible.
 */
package app.omnibox;

import ai.syrania.browser.android.ui.omnibox.OmniboxFragment;
import app.adblock.filter.CallbackDispatcher;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public final class OmniboxKeyboardListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final View anchorView;
    public final CallbackDispatcher fragmentHolder;
    /**
     * Reused on every layout pass; getWindowVisibleDisplayFrame fills it in place.
     */
    public final Rect visibleFrame;
    public boolean keyboardVisible;

    public OmniboxKeyboardListener(View anchorView, CallbackDispatcher fragmentHolder) {
        this.anchorView = anchorView;
        this.fragmentHolder = fragmentHolder;
        visibleFrame = new Rect();
    }

    @Override
    public void onGlobalLayout() {
        anchorView.getWindowVisibleDisplayFrame(visibleFrame);

        int rootHeight = anchorView.getRootView().getHeight();
        int visibleHeight = visibleFrame.height();

        // The keyboard counts as shown when more than 15% of the root height is hidden. For
        // example, a root of 2000 with 1600 visible hides 400, which is above 300, so it counts as
        // shown.
        boolean isKeyboardNowVisible = (rootHeight - visibleHeight) > (rootHeight * 0.15);

        // Layout passes fire often, so a pass with an unchanged state is ignored.
        if (isKeyboardNowVisible == keyboardVisible) return;

        keyboardVisible = isKeyboardNowVisible;

        // The dispatcher's target must be an OmniboxFragment, or the cast throws.
        OmniboxFragment fragment = (OmniboxFragment) fragmentHolder.target;
        boolean wasDismissed = !fragment.voiceSearchInProgress && !fragment.searchFocused;

        // Focus is set only when the keyboard has just closed, neither voice search nor search
        // focus was active, and the fragment state is not yet saved. A newly shown keyboard clears
        // focus.
        if (wasDismissed && !isKeyboardNowVisible && !fragment.isStateSaved()) {
            fragment.setSearchFocused(true);
        } else if (isKeyboardNowVisible) {
            fragment.setSearchFocused(false);
        }
    }

}
