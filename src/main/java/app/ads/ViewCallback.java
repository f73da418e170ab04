/*
 * Bridges remote view binding to adapter callbacks. On success the bound handle is unwrapped into
 * a View, stored on the holder, and only then is success reported. On error the message is passed
 * on as a failure with code 0. The fromType argument is not stored.
 */
package app.ads;

import android.view.View;

public final class ViewCallback extends ViewCallbackStub {

    public final AdViewHolder holder;

    public AdapterCallbacks<RemoteAdapter, RemoteCallback> callbacks;

    public ViewCallback(AdViewHolder holder, AdapterCallbacks callbacks, helpers.QaType fromType) {
        this.holder = holder;
        this.callbacks = callbacks;
    }

    @Override
    public final void onViewBound(remote.RemoteHandle handle) {
        this.holder.view = (View) remote.RemoteHandles.unwrap(handle);
        this.callbacks.listener.onSuccess();
    }

    @Override
    public final void onError(String str) {
        this.callbacks.listener.onFailure(0, str);
    }
}
