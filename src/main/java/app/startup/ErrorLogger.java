/*
 * Consumes errors from Rx streams, either dropping them or logging them under a fixed
 * bookmark-read message, depending on the mode chosen at construction.
 */
package app.startup;

import ai.syrania.browser.android.app.SyraniaApp;

import logging.AppLog;
import app.search.BookmarkSuggestionProvider;

import io.reactivex.functions.Consumer;

public final class ErrorLogger implements Consumer {
    /**
     * Shared instances for the two modes, so callers need not allocate their own.
     */
    public static final ErrorLogger SILENT = new ErrorLogger(0);
    public static final ErrorLogger LOGGING = new ErrorLogger(1);

    // 0 ignores the error, any other value logs it as a bookmark read failure
    public final int mode;

    @Override
    public final void accept(Object obj) {
        // Both branches cast the argument to Throwable, so a non-Throwable value fails with
        // ClassCastException.
        switch (mode) {
            case 0:
                Throwable it = (Throwable) obj;
                SyraniaApp.Companion companion = SyraniaApp.Companion;
                break;
            default:
                Throwable throwable = (Throwable) obj;
                int none = BookmarkSuggestionProvider.NONE;
                AppLog.error(throwable, "failed to read bookmarks");
                break;
        }
    }

    public ErrorLogger(int mode) {
        this.mode = mode;
    }
}
