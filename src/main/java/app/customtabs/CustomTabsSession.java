/*
 * Pairs a connected Custom Tabs service client, which may be null, with the component that
 * provided it.
 */
package app.customtabs;

import android.content.ComponentName;

import customtabs.service.ICustomTabsService;

public class CustomTabsSession {

    public final ICustomTabsService service;

    public final ComponentName componentName;

    public CustomTabsSession(ICustomTabsService service, ComponentName componentName) {
        this.service = service;
        this.componentName = componentName;
    }
}
