/*
 * Composite listener that hands each onLifecycleEvent to the inherited dispatch as a method
 * reference, reaching the bindings given at construction.
 */
package app.ads;

import java.util.Set;

public final class AppLifecycleDispatcher extends ListenerSet<AppLifecycleListener> implements AppLifecycleListener {
    public AppLifecycleDispatcher(Set<ProviderBinding<AppLifecycleListener>> set) {
        super(set);
    }

    @Override
    public final void onLifecycleEvent() {
        dispatch(AppLifecycleListener::onLifecycleEvent);
    }
}
