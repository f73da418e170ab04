/*
 * Performs one browser-data clearing job, picked by kind, each time it is called, and reaches tabs
 * and the Android context through the owning BrowsingDataClearer. Every branch ends with
 * Unit.INSTANCE, so callers get the Kotlin unit value rather than a real result.
 */
package app.browsing;

import android.webkit.WebView;
import android.webkit.WebViewDatabase;

import app.browser.tab.TabManager;

import java.util.Set;
import java.util.concurrent.Callable;

import kotlin.Unit;

public final class BrowserDataCleaner implements Callable {
    // 0: closes all tabs, 1: clears the WebView cache, otherwise clears stored auth and form data
    public final int kind;
    /**
     * Supplies the tab manager and context that each branch needs, and it is read at call time
     * rather than at construction.
     */
    public final BrowsingDataClearer owner;

    public BrowserDataCleaner(BrowsingDataClearer clearer, int kind) {
        this.kind = kind;
        this.owner = clearer;
    }

    @Override
    public final Object call() {
        Unit unit;
        switch (this.kind) {
            case 0:
                BrowsingDataClearer browsingDataClearer = this.owner;

                TabManager tabManager = browsingDataClearer.getBrowserTabManager().getSessionTabs(app.browser.tab.SessionType.Normal);

                Set<String> keySet = tabManager.getTabsMap().keySet();

                // Marking the map's keys comes before closePendingTabs, and the same pair repeats
                // below for the Secret session, so both normal and secret tabs are closed.
                tabManager.markTabsForClose(keySet);

                tabManager.closePendingTabs();

                TabManager tabManager2 = browsingDataClearer.getBrowserTabManager().getSessionTabs(app.browser.tab.SessionType.Secret);

                Set<String> keySet2 = tabManager2.getTabsMap().keySet();

                tabManager2.markTabsForClose(keySet2);

                tabManager2.closePendingTabs();

                unit = Unit.INSTANCE;
                break;

            case 1:
                BrowsingDataClearer browsingDataClearer2 = this.owner;

                // A throwaway WebView exists only to reach clearCache; passing true also removes
                // disk files, and destroy releases the view at once.
                WebView webView = new WebView(browsingDataClearer2.getContext());

                webView.clearCache(true);
                webView.destroy();

                unit = Unit.INSTANCE;
                break;

            default:
                BrowsingDataClearer browsingDataClearer3 = this.owner;

                // Any kind other than 0 or 1, such as 2 or -1, ends up in this branch.
                WebViewDatabase webViewDatabase = WebViewDatabase.getInstance(browsingDataClearer3.getContext());
                webViewDatabase.clearHttpAuthUsernamePassword();
                webViewDatabase.clearFormData();

                unit = Unit.INSTANCE;
                break;
        }
        return unit;
    }
}
