/*
 * Receives Custom Tabs callback events over Binder and reposts each one to a main-looper Handler
 * as a small Runnable task, using one task class per event signature. Incoming Binder calls run on
 * a Binder thread, so the posting step moves their handling onto the UI thread in arrival order.
 */
package app.customtabs;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import android.support.customtabs.ICustomTabsCallback;

import androidx.browser.customtabs.CustomTabsCallback;

public class CustomTabsCallbackStub extends ICustomTabsCallback.Stub {
    /**
     * Each posted task reads this when it runs. It may be null, which is why every event method
     * checks it before posting.
     */
    public final CustomTabsCallback callback;

    public Handler handler;

    public CustomTabsCallbackStub(CustomTabsSession session, CustomTabsCallback callback) {
        super();
        this.callback = callback;

        // Bound to the main looper, so posted tasks queue behind other UI work.
        this.handler = new Handler(Looper.getMainLooper());
    }

    // Each event is posted to the main thread unless no callback was given.
    @Override
    public void onNavigationEvent(int navigationEvent, Bundle extras) {
        if (callback != null) handler.post(new IntBundleTask(this, navigationEvent, extras));
    }

    @Override
    public void extraCallback(String callbackName, Bundle args) {
        if (callback != null) handler.post(new NamedBundleTask(this, callbackName, args));
    }

    @Override
    public void onMessageChannelReady(Bundle extras) {
        if (callback != null) handler.post(new BundleTask(this, extras));
    }

    @Override
    public void onPostMessage(String message, Bundle extras) {
        if (callback != null) handler.post(new StringBundleTask(this, message, extras));
    }

    @Override
    public void onRelationshipValidationResult(int relation, Uri requestedOrigin, boolean result, Bundle extras) {
        if (callback != null) handler.post(new IntUriBundleTask(this, relation, requestedOrigin, result, extras));
    }
}
