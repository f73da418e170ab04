/*
 * Bridges the WebView find callback to the owning BrowserTab2. For each report, one
 * FindResultNotifier is built carrying the active match ordinal, the total and the done flag, and
 * the same notifier is handed to every tab listener.
 */
package app.browser.tab;

import kotlin.jvm.internal.Intrinsics;

import android.webkit.WebView;

/**
 * Forwards find-in-page progress to the tab's listeners as a FindResultNotifier.
 */
public final class FindResultListener implements WebView.FindListener {
    public final BrowserTab2 owner;

    public FindResultListener(BrowserTab2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onFindResultReceived(
            int activeMatchOrdinal, int numberOfMatches, boolean isDoneCounting) {

        final BrowserTab2 owner = this.owner;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        // The WebView may report several times during one search; isDoneCounting marks the report
        // where counting has finished.
        owner.getListeners().forEach(
                new FindResultNotifier(owner, activeMatchOrdinal, numberOfMatches, isDoneCounting));
    }
}
