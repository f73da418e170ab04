/*
 * Wraps a geolocation permission callback so the allow decision is first recorded for the origin
 * in the tab's geo permission store, then passed to the wrapped callback.
 */
package app.browser.tab;

import kotlin.jvm.internal.Intrinsics;

import android.webkit.GeolocationPermissions;

import java.util.Objects;

public final class OriginPermissionCallback implements GeolocationPermissions.Callback {
    public final BrowserTab2 owner;
    public final String origin;
    public final GeolocationPermissions.Callback callback;

    public OriginPermissionCallback(BrowserTab2 owner, String origin, GeolocationPermissions.Callback callback) {
        this.owner = owner;
        this.origin = origin;
        this.callback = callback;
    }

    @Override
    public final void invoke(String str, boolean b1, boolean b2) {
        BrowserTab2 owner = this.owner;
        String origin = this.origin;
        GeolocationPermissions.Callback callback = this.callback;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Intrinsics.checkNotNullParameter(origin, "$origin");
        Intrinsics.checkNotNullParameter(callback, "$callback");

        // remember the decision for this origin
        TabFlagStore permissionsCache = owner.getGeoPermissionsCache();
        Objects.requireNonNull(permissionsCache);
        Intrinsics.checkNotNullParameter(origin, "origin");
        // Replaces any earlier decision kept for the same origin.
        permissionsCache.getFlags().put(origin, b1);

        // call the original callback
        callback.invoke(origin, b1, false);
    }
}
