/*
 * Holds the service, callback binder and component that a Custom Tabs session is built from; the
 * intent builder reads the component's package and the callback's binder to target its intent.
 */
package app.customtabs;

import android.content.ComponentName;

import android.support.customtabs.ICustomTabsCallback;
import customtabs.service.ICustomTabsService;

public final class CustomTabsPendingSession {

    public final ICustomTabsService service;

    public final ICustomTabsCallback callback;

    public final ComponentName componentName;

    public CustomTabsPendingSession(ICustomTabsService service, ICustomTabsCallback callback, ComponentName componentName) {
        this.service = service;
        this.callback = callback;
        this.componentName = componentName;
    }
}
