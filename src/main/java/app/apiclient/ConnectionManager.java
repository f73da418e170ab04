/*
 * Connection-state contract that GoogleApiClientImpl forwards events, requests, connect and
 * disconnect to. The event methods are invoked while that client holds its lock. A true return
 * from disconnect makes the client clear its stored connection results.
 */
package app.apiclient;

import android.os.Bundle;

import connection.ConnectionResult;
import result.Result;

/**
 * Connection state to which client calls are delegated.
 */
public interface ConnectionManager {

  void onConnectionSuspended(int cause);

  void onConnected(Bundle bundle);

  void onApiFailure(ConnectionResult result, com.google.android.gms.common.api.a_2<?> api, boolean flag);

  <A extends com.google.android.gms.common.api.a_2.b_2, T extends com.google.android.gms.common.api.internal.a_2<? extends Result, A>> T enqueueRequest(T request);

  <A extends com.google.android.gms.common.api.a_2.b_2, R extends Result, T extends com.google.android.gms.common.api.internal.a_2<R, A>>
  T executeRequest(T request);

  void begin();

  void connect();

  boolean disconnect();
}
