package app.browser.tab;

import android.webkit.CookieManager;

import app.browsing.ValueReceiver;

import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;

/**
 * Removes every WebView cookie; the Completable completes once CookieManager reports the removal
 * done (see ValueReceiver, kind 0).
 */
public final class ClearCookiesTask implements CompletableOnSubscribe {
    public static final ClearCookiesTask INSTANCE = new ClearCookiesTask();

    @Override
    public final void subscribe(CompletableEmitter emitter) {
        CookieManager.getInstance().removeAllCookies(new ValueReceiver(emitter));
    }
}
