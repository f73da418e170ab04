/*
 * Forwards each OverlayListener callback to the bound listeners through the inherited dispatch.
 * Every method is synchronized on this dispatcher, so calls from different threads enter dispatch
 * one at a time.
 */
package app.ads;

import java.util.Set;

import app.overlay.OverlayListener;

public final class OverlayEventDispatcher extends ListenerSet<OverlayListener> implements OverlayListener {
    public OverlayEventDispatcher(Set<ProviderBinding<OverlayListener>> set) {
        super(set);
    }

    @Override
    public final synchronized void onOverlayStart() {
        dispatch(OverlayListener::onOverlayStart);
    }

    @Override
    public final synchronized void onOverlayStop() {
        dispatch(OverlayListener::onOverlayStop);
    }

    @Override
    public final synchronized void onPause() {
        dispatch(OverlayListener::onPause);
    }

    @Override
    public final synchronized void onResume() {
        dispatch(OverlayListener::onResume);
    }

    @Override
    public final synchronized void onOverlayEvent(final com.google.android.gms.ads.internal.overlay.a_2 info) {
        // The lambda captures info, so every listener reached by dispatch receives the same event
        // object.
        dispatch(listener -> listener.onOverlayEvent(info));
    }
}
