/*
 * On any connection failure, passes a new Status with code 8 to the pending result's h method,
 * whatever ConnectionResult was received.
 */
package app.apiclient;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;

import connection.ConnectionResult;

public final class ConnectionFailedCallback implements GoogleApiClient.OnConnectionFailedListener {
  public final StatusPendingResult manager;

  public ConnectionFailedCallback(StatusPendingResult pendingResult) {
    super();
    this.manager = pendingResult;
  }

  @Override
  public final void onConnectionFailed(ConnectionResult result) {
    this.manager.h(new Status(8));
  }
}
