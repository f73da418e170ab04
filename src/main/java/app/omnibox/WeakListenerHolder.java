/*
 * Holds an activity and a global layout listener through weak references, so this object does not
 * by itself keep either alive. Either reference reads null once its target is collected.
 */
package app.omnibox;

import android.app.Activity;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public class WeakListenerHolder implements ListenerOwner {
    public WeakReference<Activity> activityRef;
    public WeakReference<ViewTreeObserver.OnGlobalLayoutListener> listenerRef;

    public WeakListenerHolder(Activity activity, ViewTreeObserver.OnGlobalLayoutListener listener) {
        this.activityRef = new WeakReference<>(activity);
        this.listenerRef = new WeakReference<>(listener);
    }
}
