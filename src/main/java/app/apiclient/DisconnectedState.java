/*
 * Idle state of a ClientOwner: it refuses enqueueRequest with an IllegalStateException, keeps
 * executeRequest requests in the owner's optionalApis collection, and on begin disconnects every
 * client and empties resolveMissing. connect switches the owner to a new ConnectingState built
 * from the owner's settings, runs its begin and signals the owner's condition, all under the
 * owner's lock; the remaining callbacks do nothing and disconnect reports true.
 */
package app.apiclient;

import android.os.Bundle;

import java.util.Collections;

/**
 * Class implementing initial state.
 */
public final class DisconnectedState implements ConnectionState {
    public final ClientOwner owner;

    public DisconnectedState(final ClientOwner owner) {
        this.owner = owner;
    }

    @Override
    public final <A extends com.google.android.gms.common.api.a_2.b_2, T extends com.google.android.gms.common.api.internal.a_2<? extends results.Result, A>> T enqueueRequest(final T request) {
        throw new IllegalStateException("GoogleApiClient is not connected yet.");
    }

    @Override
    public final <A extends com.google.android.gms.common.api.a_2.b_2, R extends results.Result, T extends com.google.android.gms.common.api.internal.a_2<R, A>> T executeRequest(final T request) {
        owner.owner.optionalApis.add(request);
        return request;
    }

    @Override
    public final void begin() {
        for (final com.google.android.gms.common.api.a_2.f_2 client : owner.clientMap.values()) {
            client.disconnect();
        }
        owner.owner.resolveMissing = Collections.emptySet();
    }

    @Override
    public final void connect() {
        final ClientOwner owner = this.owner;
        owner.lock.lock();
        try {
            // The new state is installed before its begin runs, and signalAll then wakes threads
            // waiting on the owner's condition.
            owner.currentState = new ConnectingState(owner, owner.clientSettings, owner.apiFlags, owner.connectionOptions, owner.signInFactory, owner.lock, owner.context);
            owner.currentState.begin();
            owner.condition.signalAll();
        } finally {
            owner.lock.unlock();
        }
    }

    @Override
    public final boolean disconnect() {
        return true;
    }

    @Override
    public final void onConnectionSuspended(final int cause) {
    }

    @Override
    public final void onConnected(final Bundle bundle) {
    }

    @Override
    public final void onApiFailure(final common.ConnectionResult result, final com.google.android.gms.common.api.a_2<?> api, final boolean fromService) {
    }
}
