/*
 * Connection callbacks for a wrapped client. Once that client connects, they issue a CommonRequest
 * on it and attach a SignInResultCallback with autoSignOut set, which later completes the shared
 * StatusPendingResult.
 */
package app.apiclient;

import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.concurrent.atomic.AtomicReference;

import commonapi.CommonRequest;

/**
 * Callbacks for the case where an API client's connect call is successful.
 */
public final class ConnectedCallbacks implements GoogleApiClient.ConnectionCallbacks {

  public final ManagedApiClient owner;
  public final StatusPendingResult pendingResult;

  public final AtomicReference clientRef;

  public ConnectedCallbacks(ManagedApiClient owner,
                            AtomicReference clientRef, StatusPendingResult pendingResult) {
    super();
    this.owner = owner;
    this.clientRef = clientRef;
    this.pendingResult = pendingResult;
  }

  @Override
  public final void onConnected(Bundle bundle) {
    ManagedApiClient owner = this.owner;
    // The client is read from the AtomicReference only when the connection arrives, so the
    // reference can be filled after this object is built.
    GoogleApiClient client = (GoogleApiClient) this.clientRef.get();
    StatusPendingResult pendingResult = this.pendingResult;

    SignInResultCallback callback =
            new SignInResultCallback(owner, pendingResult, true, client);

    CommonRequest request = new CommonRequest(client);
    client.i(request)
            .i(callback);
  }

  @Override
  public final void onConnectionSuspended(int cause) {}
}
