/*
 * Completion listener whose behaviour is fixed through kind by the constructor used: a
 * ConnectionlessApiClient gives 0, a CountDownLatch 1, an event listener 2 and a ScheduledFuture
 * 3. Kinds 1 and 2 count the latch down or call onEvent whatever the task's outcome, and kind 3
 * cancels the future. Kind 0 finishes the attempt started by ConnectionlessApiClient.connect:
 * under the client's lock it turns the outcome into lastResults and failureResult, then drains
 * queued calls or clears connected and reports the failure, and signals condition.
 */
package app.apiclient;

import android.util.Log;

import com.google.android.gms.common.api.AvailabilityException;
import com.google.firebase.iid.FirebaseInstanceId;

import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ScheduledFuture;

public final class ResultCallback implements tasks.OnCompleteListener<Map<ApiKey<?>, String>> {
    public int kind;
    public final Object target;

    /**
     * The second argument is not stored; the client becomes target with kind 0.
     */
    public ResultCallback(final ConnectionlessApiClient owner, final reporting.ErrorReporter ignore) {
        this.kind = 0;
        this.target = owner;
    }

    @Override
    public final void onComplete(final tasks.Task task) {
        switch (this.kind) {
            case 1:
                final com.google.firebase.iid.a_2 store = FirebaseInstanceId.j;
                ((CountDownLatch) this.target).countDown();
                break;
            case 0:
                ((ConnectionlessApiClient) this.target).lock.lock();
                try {
                    // disconnect clears connected under the same lock, so the outcome of an
                    // abandoned attempt is dropped and nobody is signalled.
                    if (((ConnectionlessApiClient) this.target).connected) {
                        // Success gives every client SUCCESS, so isConnected becomes true as long
                        // as failureResult stays null.
                        if (task.isSuccessful()) {
                            ((ConnectionlessApiClient) this.target).lastResults = new collection.ArrayMap<>(((ConnectionlessApiClient) this.target).clients.size());
                            final Iterator iterator = ((ConnectionlessApiClient) this.target).clients.values().iterator();

                            while (iterator.hasNext()) {
                                final ClientHelper<?> helper = (ClientHelper) iterator.next();
                                ((ConnectionlessApiClient) this.target).lastResults.put(helper.d, common.ConnectionResult.SUCCESS);
                            }
                        } else if (task.getException() instanceof AvailabilityException) {
                            final AvailabilityException availabilityexception = (AvailabilityException) task.getException();
                            // Each client's result comes from the exception's a(helper); results
                            // that isRetryable accepts are stored as code 16 instead.
                            if (((ConnectionlessApiClient) this.target).shouldRetry) {
                                ((ConnectionlessApiClient) this.target).lastResults = new collection.ArrayMap<>(((ConnectionlessApiClient) this.target).clients.size());

                                final Iterator helperIterator = ((ConnectionlessApiClient) this.target).clients.values().iterator();

                                while (helperIterator.hasNext()) {
                                    final ClientHelper<?> failedHelper = (ClientHelper) helperIterator.next();
                                    final ApiKey<?> apiKey = failedHelper.d;
                                    final common.ConnectionResult connectionResult = availabilityexception.a(failedHelper);
                                    if (ConnectionlessApiClient.isRetryable(((ConnectionlessApiClient) this.target), failedHelper, connectionResult)) {
                                        ((ConnectionlessApiClient) this.target).lastResults.put(apiKey, new common.ConnectionResult(16));
                                    } else {
                                        ((ConnectionlessApiClient) this.target).lastResults.put(apiKey, connectionResult);
                                    }
                                }
                            } else {
                                ((ConnectionlessApiClient) this.target).lastResults = availabilityexception.f;
                            }

                            ((ConnectionlessApiClient) this.target).failureResult = ConnectionlessApiClient.selectFailureResult(((ConnectionlessApiClient) this.target));
                        } else {
                            // Any other failure leaves an empty result map and a code 8 failure,
                            // so isConnected stays false and the attempt is reported as failed.
                            Log.e("ConnectionlessGAC", "Unexpected availability exception", task.getException());
                            ((ConnectionlessApiClient) this.target).lastResults = new collection.ArrayMap<>(0);
                            ((ConnectionlessApiClient) this.target).failureResult = new common.ConnectionResult(8);
                        }
                        // Entries recorded by suspendClients overwrite the fresh ones, keeping
                        // those sign-in clients at code 4, and the failure is chosen again.
                        if (((ConnectionlessApiClient) this.target).pendingResults != null) {
                            ((ConnectionlessApiClient) this.target).lastResults.putAll(((ConnectionlessApiClient) this.target).pendingResults);
                            ((ConnectionlessApiClient) this.target).failureResult = ConnectionlessApiClient.selectFailureResult(((ConnectionlessApiClient) this.target));
                        }
                        // With no failure, scopes are updated before queued calls are drained. A
                        // failure clears connected so connect can start a new attempt, and is
                        // passed to onConnectionFailure; either way condition is then signalled to
                        // wake blockingConnect.
                        if (((ConnectionlessApiClient) this.target).failureResult == null) {
                            ConnectionlessApiClient.updateRequiredScopes((ConnectionlessApiClient) this.target);
                            ConnectionlessApiClient.drainPendingCalls((ConnectionlessApiClient) this.target);
                        } else {
                            ((ConnectionlessApiClient) this.target).connected = false;
                            ((ConnectionlessApiClient) this.target).callbacks.onConnectionFailure(((ConnectionlessApiClient) this.target).failureResult);
                        }
                        ((ConnectionlessApiClient) this.target).condition.signalAll();
                    }
                } finally {
                    ((ConnectionlessApiClient) this.target).lock.unlock();
                }
                break;
            case 2:
                final int level = events.EventConfig.level;
                ((events.EventSource.Listener) this.target).onEvent();
                break;
            // Reached with kind 3; cancel(false) does not interrupt a task that is already
            // running.
            default:
                ((ScheduledFuture) this.target).cancel(false);
                break;

        }
    }

    /**
     * Kind 3 falls to the default branch of onComplete.
     */
    public ResultCallback(final ScheduledFuture ignore) {
        this.kind = 3;
        target = ignore;
    }

    public ResultCallback(final CountDownLatch threadSignal) {
        this.kind = 1;
        this.target = threadSignal;
    }

    public ResultCallback(final events.EventSource.Listener eventLogger) {
        this.kind = 2;
        this.target = eventLogger;
    }
}
