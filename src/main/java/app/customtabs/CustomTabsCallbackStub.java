package app.customtabs;

import android.os.Handler;
import android.os.Looper;

import customtabs.service.CustomTabsCallback;

public class CustomTabsCallbackStub extends CustomTabsCallback.Stub {
    public final SessionCallback callback;

    public Handler handler;

    public CustomTabsCallbackStub(CustomTabsSession session, SessionCallback callback) {
        super();
        this.callback = callback;

        // The handler is bound to the main looper, so anything posted through it runs on the UI
        // thread.
        this.handler = new Handler(Looper.getMainLooper());
    }
}
