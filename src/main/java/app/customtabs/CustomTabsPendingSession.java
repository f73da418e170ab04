package app.customtabs;

import android.content.ComponentName;

import customtabs.service.CustomTabsCallback;
import customtabs.service.ICustomTabsService;

/**
 * The callback's binder becomes the intent's session extra, and the component's package pins which
 * app the intent targets.
 */
public final class CustomTabsPendingSession {

    public final ICustomTabsService service;

    public final CustomTabsCallback callback;

    public final ComponentName componentName;

    public CustomTabsPendingSession(ICustomTabsService service, CustomTabsCallback callback, ComponentName componentName) {
        this.service = service;
        this.callback = callback;
        this.componentName = componentName;
    }
}
