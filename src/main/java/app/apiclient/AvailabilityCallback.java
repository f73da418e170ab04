/*
 * Completion listener with two modes, fixed by the constructor that builds it. Mode 0 records the
 * outcome of an availability task into a connectionless client's pendingResults while holding the
 * client's lock. When the client is connected, those results are merged into lastResults, and if
 * no failure is selected the client's scopes are updated, its queued calls drained and its
 * condition signalled. Mode 1 ignores the task and passes a stored intent to an intent handler.
 */
package app.apiclient;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.AvailabilityException;

import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

import collection.CompactMap;
import connection.ConnectionResult;
import intents.IntentHandler;
import tasks.OnCompleteListener;
import tasks.Task;

/**
 * Records the outcome of an API availability check on a connectionless client, converting an
 * AvailabilityException to connection results, or forwards an intent to a handler.
 */
public final class AvailabilityCallback implements OnCompleteListener<Map<ApiKey<?>, String>> {
  /**
   * Holds the ConnectionlessApiClient in mode 0 and the Intent in mode 1.
   */
  public final Object source;
  /**
   * Holds the OnValueCallback in mode 0 and the IntentHandler in mode 1.
   */
  public Object target;
  public final int mode;

  public AvailabilityCallback(ConnectionlessApiClient client, OnValueCallback callback) {
    super();
    this.mode = 0;
    this.source = client;
    this.target = callback;
  }

  public AvailabilityCallback(IntentHandler handler, Intent intent) {
    super();
    this.mode = 1;
    this.target = handler;
    this.source = intent;
  }

  @Override
  public final void onComplete(Task<Map<ApiKey<?>, String>> task) {
    switch (this.mode) {
      case 0:
        ((ConnectionlessApiClient)this.source).lock.lock();

        try {
          // A client whose connected flag is false records nothing, but the value callback still
          // runs, and the finally block releases the lock.
          if(!((ConnectionlessApiClient)this.source).connected) {
            ((OnValueCallback)this.target).onValue();
            return;
          }

          if(task.isSuccessful()) {
            ConnectionlessApiClient client = (ConnectionlessApiClient)this.source;
            // On success, every sign-in client's key maps to ConnectionResult.SUCCESS. The map is
            // presized to the number of clients.
            client.pendingResults = new CompactMap<>(client.signInClients.size());
            Iterator iterator = client.signInClients.values().iterator();

            while(iterator.hasNext()) {
              com.google.android.gms.common.api.b_2 api = (ClientHelper)iterator.next();
              client.pendingResults.put(api.d, ConnectionResult.SUCCESS);
            }
          } else if(task.getException() instanceof AvailabilityException) {
            AvailabilityException exception = (AvailabilityException)task.getException();
            ConnectionlessApiClient client = (ConnectionlessApiClient)this.source;
            // With retry enabled, each client's result is taken from the exception. A retryable
            // one is replaced by a ConnectionResult with code 16, and the others are stored
            // unchanged. Without retry, the exception's field f becomes the pending results
            // directly.
            if(client.shouldRetry) {
              client.pendingResults = new CompactMap<>(client.signInClients.size());

              for (ClientHelper helper : client.signInClients.values()) {
                ApiKey key = helper.d;
                ConnectionResult result = exception.a(helper);
                if(ConnectionlessApiClient.isRetryable(client, helper, result)) {
                  client.pendingResults.put(key, new ConnectionResult(16));
                } else {
                  client.pendingResults.put(key, result);
                }
              }
            } else {
              client.pendingResults = exception.f;
            }
          } else {
            // Any other exception is logged and leaves an empty map, so the merge below adds
            // nothing to lastResults.
            Log.e("ConnectionlessGAC", "Unexpected availability exception", task.getException());
            ((ConnectionlessApiClient)this.source).pendingResults = Collections.emptyMap();
          }

          // The merge happens only when isConnected() holds. A non-null result from
          // selectFailureResult leaves queued calls undrained and waiters on the condition
          // unsignalled.
          if(((ConnectionlessApiClient)this.source).isConnected()) {
            ConnectionlessApiClient client = (ConnectionlessApiClient)this.source;
            client.lastResults.putAll(client.pendingResults);
            ConnectionResult failure = ConnectionlessApiClient.selectFailureResult(client);
            if(failure == null) {
              ConnectionlessApiClient.updateRequiredScopes(client);
              ConnectionlessApiClient.drainPendingCalls(client);
              client.condition.signalAll();
            }
          }

          ((OnValueCallback)this.target).onValue();
        } finally {
          ((ConnectionlessApiClient)this.source).lock.unlock();
        }

        return;
      // Mode 1 hands the stored intent to the handler without looking at the task.
      default:
        ((IntentHandler)this.target).handle((Intent)this.source);
        return;
    }
  }
}
