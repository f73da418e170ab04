/*
 * Turns a bound Custom Tabs service binder into a session object and hands it to the subclass
 * through onSessionConnected, the single method subclasses implement.
 */
package app.customtabs;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;

import customtabs.service.ICustomTabsService;

public abstract class CustomTabsServiceConnection implements ServiceConnection {

    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        final ICustomTabsService client;
        int i = ICustomTabsService.Stub.NO_FLAGS;
        if (iBinder == null) {
            client = null;
        } else {
            // Within the same process the binder returns the local implementation directly;
            // otherwise a proxy marshals calls across processes. A null binder still yields a
            // session, with a null service.
            IInterface queryLocalInterface = iBinder.queryLocalInterface("android.support.customtabs.ICustomTabsService");
            if (queryLocalInterface != null && (queryLocalInterface instanceof ICustomTabsService)) {
                client = (ICustomTabsService) queryLocalInterface;
            } else {
                client = new ICustomTabsService.Stub.Proxy(iBinder);
            }
        }

        final CustomTabsSession session = new CustomTabsSession(client, componentName) {};
        onSessionConnected(componentName, session);
    }

    public abstract void onSessionConnected(ComponentName componentName, CustomTabsSession customTabsSession);
}
