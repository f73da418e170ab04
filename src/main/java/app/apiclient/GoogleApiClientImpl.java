/*
 * Client front end whose behaviour lives in a swappable ConnectionManager state, held in
 * currentState, to which events, requests, connect and disconnect are all forwarded. The state
 * starts as DisconnectedState. isConnected and blockingConnect judge the connection by checking
 * whether the state is a ConnectedState or a ConnectingState. Event callbacks and setFailedState
 * run under the shared lock. blockingConnect waits on that lock's condition until the state leaves
 * ConnectingState, and setFailedState signals it after storing a failure and resetting the state.
 */
package app.apiclient;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;

import client.ClientSettings;
import connection.AvailabilityChecker;
import connection.ConnectionResult;
import result.Result;
import signin.SignInClient;
import signin.SignInOptions;

/**
 * Delegates client calls to the current connection state, a {@link ConnectionManager}.
 */
public final class GoogleApiClientImpl implements ApiClient, ClientConnectionListener {

  public final ManagedApiClient owner;
  public final StateHandler handler;
  public final Lock lock;
  public final Condition condition;
  public final Context context;
  public final AvailabilityChecker connectionOptions;

  /**
   * Per-client connection results, cleared only when the current state's disconnect returns true.
   */
  public final Map<com.google.android.gms.common.api.a_2.c_2<?>, ConnectionResult> connectionResults =
          new HashMap<>();

  public int pendingCount;
  /**
   * Failure stored by setFailedState, which blockingConnect returns when connecting ends without a
   * ConnectedState.
   */
  public ConnectionResult connectionResult = null;
  /**
   * Volatile, so the forwarding methods that take no lock still see a state written by another
   * thread under the lock.
   */
  public volatile ConnectionManager currentState;
  public final Map<com.google.android.gms.common.api.a_2.c_2<?>, com.google.android.gms.common.api.a_2.f_2> clientMap;
  public final ClientSettings clientSettings;
  public final Map<com.google.android.gms.common.api.a_2<?>, Boolean> apiOptionsMap;
  public final com.google.android.gms.common.api.a_2.a_3<? extends SignInClient, SignInOptions> signInFactory;
  public final StatusCallbacks statusCallbacks;

  public GoogleApiClientImpl(Context context, ManagedApiClient owner,
                             Lock lock, Looper looper, AvailabilityChecker connectionOptions,
                             Map<com.google.android.gms.common.api.a_2.c_2<?>, com.google.android.gms.common.api.a_2.f_2> clientMap,
                             ClientSettings clientSettings,
                             Map<com.google.android.gms.common.api.a_2<?>, Boolean> apiOptionsMap,
                             com.google.android.gms.common.api.a_2.a_3<? extends SignInClient, SignInOptions> signInFactory,
                             ArrayList<ClientSlot> pendingCalls, StatusCallbacks statusCallbacks) {
    super();
    this.context = context;
    this.owner = owner;

    this.lock = lock;
    this.connectionOptions = connectionOptions;
    this.clientMap = clientMap;
    this.clientSettings = clientSettings;
    this.apiOptionsMap = apiOptionsMap;
    this.signInFactory = signInFactory;

    this.statusCallbacks = statusCallbacks;

    // Mark all ClientSlots as having this client.
    Iterator iterator = pendingCalls.iterator();
    while (iterator.hasNext()) {
      ((ClientSlot) iterator.next()).client = this;
    }

    // The condition comes from the shared lock, so await in blockingConnect releases that same
    // lock while it waits.
    this.handler = new StateHandler(this, looper);
    this.condition = lock.newCondition();

    // Start out in the disconnected state.
    this.currentState = new DisconnectedState(this);
  }

  @Override
  public final void onConnectionSuspended(int cause) {
    this.lock.lock();
    try {
      this.currentState.onConnectionSuspended(cause);
    } finally {
      this.lock.unlock();
    }
  }

  @Override
  public final void onConnected(Bundle bundle) {
    this.lock.lock();
    try {
      this.currentState.onConnected(bundle);
    } finally {
      this.lock.unlock();
    }
  }

  @Override
  public final void onApiFailure(ConnectionResult result,
                       com.google.android.gms.common.api.a_2<?> api,
                       boolean flag) {
    this.lock.lock();
    try {
      this.currentState.onApiFailure(result, api, flag);
    } finally {
      this.lock.unlock();
    }
  }

  @Override
  public final <A extends com.google.android.gms.common.api.a_2.b_2, T extends com.google.android.gms.common.api.internal.a_2<? extends Result, A>> T enqueueRequest(T request) {
    // m() is called on every request before it reaches the current state, and no lock is taken
    // here.
    request.m();
    return this.currentState.enqueueRequest(request);
  }

  @Override
  public final boolean isConnected() {
    return this.currentState instanceof ConnectedState;
  }

  @Override
  public final <A extends com.google.android.gms.common.api.a_2.b_2, R extends Result, T extends com.google.android.gms.common.api.internal.a_2<R, A>> T executeRequest(T request) {
    request.m();
    return this.currentState.executeRequest(request);
  }

  @Override
  public final void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {

    // Each client's own dump is indented two spaces further than the per-API header lines.
    String innerPrefix = String.valueOf(prefix).concat("  ");
    PrintWriter stateWriter = writer.append(prefix).append("mState=");
    ConnectionManager state = this.currentState;
    stateWriter.println(state);

    // For each API in apiOptionsMap, writes its field c and a colon, then dumps the client found
    // in clientMap under api.a().
    Iterator iterator = this.apiOptionsMap.keySet().iterator();

    while (iterator.hasNext()) {
      com.google.android.gms.common.api.a_2 api = (com.google.android.gms.common.api.a_2)iterator.next();
      writer.append(prefix).append(api.c).println(":");
      com.google.android.gms.common.api.a_2.f_2 apiClient = this.clientMap.get(api.a());
      apiClient.b(innerPrefix, fd, writer, args);
    }

  }

  @Override
  public final void connect() {
    this.currentState.connect();
  }

  @Override
  public final void disconnect() {
    // Results are kept when the state's disconnect returns false.
    if (this.currentState.disconnect()) {
      this.connectionResults.clear();
    }

  }

  @Override
  public final ConnectionResult blockingConnect() {
    // connect is issued before the lock is taken, and the wait below then acquires it.
    this.currentState.connect();

    this.lock.lock();
    try {
    // The loop re-checks the state after each wake-up. An interrupt restores the thread's
    // interrupt flag and returns a result with code 15 instead of waiting further.
    while (this.currentState instanceof ConnectingState) {
      try {
        this.condition.await();
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
        return new ConnectionResult(15, null);
      }
    }

    // Example: after setFailedState stored a result, that result is returned. If the state left
    // ConnectingState with none stored, a new result with code 13 is returned.
    if (this.currentState instanceof ConnectedState) {
      return ConnectionResult.SUCCESS;
    }

    return connectionResult != null ? connectionResult :
            new ConnectionResult(13, null);
    } finally {
      this.lock.unlock();
    }
  }

  /**
   * Stores the failure, installs a fresh DisconnectedState and calls its begin, then wakes
   * blockingConnect waiters, so they observe both the new state and the stored result.
   */
  public final void setFailedState(ConnectionResult result) {
    lock.lock();
    try {
      connectionResult = result;
      currentState = new DisconnectedState(this);
      this.currentState.begin();
      condition.signalAll();
    } finally {
      lock.unlock();
    }
  }


  /**
   * Reports no pending work for any callback.
   */
  @Override
  public final boolean hasPending(OnValueCallback callback) {
    return false;
  }

  @Override
  public final void onClosed() {}
}
