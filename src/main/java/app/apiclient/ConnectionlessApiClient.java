/*
 * Connects a fixed set of API clients through the shared BrowserTab manager: connect posts one
 * ConnectionRequest for all clients to the manager's handler and attaches a ResultCallback, run on
 * this client's looper, that fills lastResults and failureResult. queueCall holds calls in
 * pendingCalls until a result with no failure arrives, and drainPendingCalls then submits them;
 * disconnect empties the queue instead. Mutable state is read and written under lock, and
 * condition wakes blockingConnect when results arrive or the client disconnects. With
 * resolveMissing set, calls whose client last reported code 4 are failed at once with a resolution
 * intent.
 */
package app.apiclient;

import android.app.PendingIntent;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.Status;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Map;
import java.util.Objects;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;

/**
 * A class to handle a connection that has been established between a client
 * and one or more services.
 */
public final class ConnectionlessApiClient implements ApiClient {
    /**
     * One ClientHelper per client key passed to the constructor; lastResults is keyed by each
     * helper's d, so lookups by client key go through this map first.
     */
    public final Map<com.google.android.gms.common.api.a_2.c_2<?>, ClientHelper<?>> clients = new HashMap<>();
    /**
     * Clients whose s() was true at construction; startCallbackConnect reconnects only these, and
     * suspendClients marks only these with code 4.
     */
    public final Map<com.google.android.gms.common.api.a_2.c_2<?>, ClientHelper<?>> signInClients = new HashMap<>();
    /**
     * FIFO of calls held by queueCall until a successful result, drained by drainPendingCalls or
     * emptied by disconnect, in both cases while lock is held.
     */
    public final Queue<com.google.android.gms.common.api.internal.a_2<?, ?>> pendingCalls = new LinkedList<>();
    /**
     * Made from lock; signalled by disconnect and by ResultCallback once results are recorded,
     * which ends the wait in blockingConnect.
     */
    public final Condition condition;
    public final Lock lock;
    public final Looper looper;
    /**
     * The process-wide BrowserTab captured at construction; BrowserTab.instance must already be
     * set by then.
     */
    public final BrowserTab manager;
    public final common.AvailabilityChecker availability;
    public final ConnectionCallbacks callbacks;
    /**
     * Decides how ResultCallback reads an AvailabilityException: when true it builds each client's
     * result itself and swaps retryable ones for code 16, otherwise it takes the exception's own
     * result map.
     */
    public final boolean shouldRetry;
    /**
     * Per-API flag read by unboxing, so every client's API needs an entry; a true flag lets
     * selectFailureResult ignore that API's unresolvable failure and lets isRetryable accept it.
     */
    public final Map<com.google.android.gms.common.api.a_2<?>, Boolean> optionalApis;
    public final clientsettings.ClientSettings settings;
    /**
     * When true, submitCall and queueCall try maybeStartResolution first, code-4 failures are set
     * aside by selectFailureResult, and allClientsSucceeded can return true.
     */
    public final boolean resolveMissing;

    /**
     * True while a connection has been requested and not given up.
     * Access only with {@link ConnectionlessApiClient#lock}.
     */
    public boolean connected;

    /**
     * Last connection result for each client; null until a connection
     * attempt completes.
     */
    public Map<ApiKey<?>, common.ConnectionResult> lastResults;

    /**
     * Results recorded by {@link #suspendClients()}, merged into
     * {@link #lastResults} when present.
     */
    public Map<ApiKey<?>, common.ConnectionResult> pendingResults;
    /**
     * ResumeCallback from the latest startCallbackConnect; suspendClients and disconnect invoke
     * its listener and clear it.
     */
    public ResumeCallback pendingCallback;

    /**
     * The failure of the latest connection attempt, or null.
     */
    public common.ConnectionResult failureResult;

    /**
     * Wraps each client in a ClientHelper with its API, sign-in slot, settings and sign-in
     * factory, adds clients whose s() is true to signInClients, and derives shouldRetry. A client
     * whose n() is true needs an API in optionalApis with a matching a() key, because that API's
     * flag is unboxed.
     */
    public ConnectionlessApiClient(final Context context,
                                   final Lock lock,
                                   final Looper looper,
                                   final common.AvailabilityChecker availability,
                                   final Map<com.google.android.gms.common.api.a_2.c_2<?>, com.google.android.gms.common.api.a_2.f_2> clients,
                                   final clientsettings.ClientSettings settings,
                                   final Map<com.google.android.gms.common.api.a_2<?>, Boolean> optionalApis,
                                   final com.google.android.gms.common.api.a_2.a_3<? extends signin.SignInClient, signin.SignInOptions> signInFactory,
                                   final ArrayList<ClientSlot> signInServices,
                                   final ConnectionCallbacks callbacks,
                                   final boolean resolveMissing) {
        this.lock = lock;
        this.looper = looper;
        this.condition = lock.newCondition();
        this.availability = availability;
        this.callbacks = callbacks;
        this.optionalApis = optionalApis;
        this.settings = settings;
        this.resolveMissing = resolveMissing;
        // Indexes APIs by their a() key so each entry of clients can find its API; a key with no
        // API yields null here.
        final Map<com.google.android.gms.common.api.a_2.c_2<?>, com.google.android.gms.common.api.a_2<?>> apiKeysToClients = new HashMap<>();
        for (final com.google.android.gms.common.api.a_2<?> client : optionalApis.keySet()) {
            apiKeysToClients.put(client.a(), client);
        }
        // An API with no ClientSlot in signInServices gets a null slot in its helper.
        final Map<com.google.android.gms.common.api.a_2<?>, ClientSlot> signInServicesMap = new HashMap<>();
        for (final ClientSlot signInService : signInServices) {
            signInServicesMap.put(signInService.key, signInService);
        }
        // Example: client A with n() true and flag true, client B with n() false gives
        // hasRequiredApi true, allApisCanRetry false and hasLegacyAvailableApi false, so
        // shouldRetry is true. Giving A a false flag, or making every client's n() true, turns it
        // false.
        boolean hasRequiredApi = false;
        boolean allApisCanRetry = true;
        boolean hasLegacyAvailableApi = false;
        for (final Map.Entry<com.google.android.gms.common.api.a_2.c_2<?>, com.google.android.gms.common.api.a_2.f_2> entry : clients.entrySet()) {
            final com.google.android.gms.common.api.a_2<?> api = apiKeysToClients.get(entry.getKey());
            final com.google.android.gms.common.api.a_2.f_2 client = entry.getValue();
            if (client.n()) {
                hasRequiredApi = true;
                if (!this.optionalApis.get(api).booleanValue()) {
                    hasLegacyAvailableApi = true;
                }
            } else {
                allApisCanRetry = false;
            }
            final ClientSlot slot = signInServicesMap.get(api);
            final ClientHelper<?> clientHelper = new ClientHelper<>(context, api, looper, client, slot, settings, signInFactory);
            this.clients.put(entry.getKey(), clientHelper);
            if (client.s()) {
                this.signInClients.put(entry.getKey(), clientHelper);
            }
        }
        this.shouldRetry = hasRequiredApi && !allApisCanRetry && !hasLegacyAvailableApi;
        BrowserTab instance;
        // Reads BrowserTab.instance while holding BrowserTab.instanceLock.
        synchronized (BrowserTab.instanceLock) {
            com.google.android.gms.common.internal.a_2.j(BrowserTab.instance,
                    "Must guarantee manager is non-null before using getInstance");
            instance = BrowserTab.instance;
        }
        this.manager = instance;
    }

    /**
     * Hands a call straight to its client whatever the connection state, unless
     * maybeStartResolution fails it first: the call joins the callbacks' call tracker, takes the
     * tracker's result callback in g, and goes to its helper's c with 1, where queueCall passes 0.
     * The call's key o must be present in clients.
     */
    @Override
    public final <A extends com.google.android.gms.common.api.a_2.b_2, T extends com.google.android.gms.common.api.internal.a_2<? extends results.Result, A>> T submitCall(final T call) {
        final com.google.android.gms.common.api.a_2.c_2 clientKey = call.o;
        if (resolveMissing && maybeStartResolution(call)) {
            return call;
        }
        final CallQueue queue = callbacks.callTracker;
        queue.calls.add(call);
        final CallResult callResult = queue.callback;
        call.g.set(callResult);
        clients.get(clientKey).c(1, call);
        return call;
    }

    @Override
    public final void dump(final String prefix, final FileDescriptor fileDescriptor, final PrintWriter writer, final String[] strings) {
    }

    /**
     * Needs both recorded results and no selected failure, so it stays false while connected is
     * true but no ResultCallback has run yet.
     */
    @Override
    public final boolean isConnected() {
        lock.lock();
        try {
            return lastResults != null && failureResult == null;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Works like submitCall but holds calls while not connected; held calls are later sent by
     * drainPendingCalls through submitCall, so they reach their helper with 1 rather than 0.
     */
    @Override
    public final <A extends com.google.android.gms.common.api.a_2.b_2, R extends results.Result, T extends com.google.android.gms.common.api.internal.a_2<R, A>> T queueCall(final T call) {
        if (resolveMissing && maybeStartResolution(call)) {
            return call;
        }
        // The check and the enqueue share one lock hold, and ResultCallback drains under the same
        // lock, so a call cannot be queued after the drain and then missed.
        lock.lock();
        try {
            if (!isConnected()) {
                pendingCalls.add(call);
                return call;
            }
        } finally {
            lock.unlock();
        }
        final CallQueue queue = callbacks.callTracker;
        queue.calls.add(call);
        final CallResult callResult = queue.callback;
        call.g.set(callResult);
        clients.get(call.o).c(0, call);
        return call;
    }

    /**
     * Bumps the manager's generation, posts message 10 to its handler, releases any pending resume
     * callback, then records code 4 for every sign-in client. These entries go into lastResults
     * now if it exists, and ResultCallback merges them again, so with resolveMissing set
     * maybeStartResolution fails later calls to those clients. failureResult is untouched, so
     * isConnected does not change.
     */
    @Override
    public final void suspendClients() {
        lock.lock();
        try {
            final BrowserTab googleApiManager = manager;
            googleApiManager.generation.incrementAndGet();
            final Handler handler = googleApiManager.handler;
            handler.sendMessage(handler.obtainMessage(10));
            if (pendingCallback != null) {
                ((OnValueCallback) pendingCallback.listener).invoke();
                pendingCallback = null;
            }
            // Earlier entries are kept until connect or disconnect resets the map.
            if (pendingResults == null) {
                pendingResults = new collection.ArrayMap<>(signInClients.size());
            }
            // One shared result object is stored for every sign-in client.
            final common.ConnectionResult closedConnection = new common.ConnectionResult(4);
            for (final ClientHelper<?> client : signInClients.values()) {
                pendingResults.put(client.d, closedConnection);
            }
            if (lastResults != null) {
                lastResults.putAll(pendingResults);
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * Starts one connection attempt: resets results, prepares the manager, posts a
     * ConnectionRequest covering every client as message 2, and registers a ResultCallback on the
     * request's completion task, run by a LooperExecutor on this client's looper.
     */
    @Override
    public final void connect() {
        lock.lock();
        try {
            // Repeated calls are ignored until disconnect or a failed attempt clears connected.
            if (connected) {
                return;
            }
            connected = true;
            // Stale results are dropped so isConnected and blockingConnect wait for this attempt.
            lastResults = null;
            pendingResults = null;
            pendingCallback = null;
            failureResult = null;
            manager.prepareConnection();
            final BrowserTab googleApiManager = manager;
            final Collection values = clients.values();
            Objects.requireNonNull(googleApiManager);
            final ConnectionRequest request = new ConnectionRequest(values);
            final Handler handler = googleApiManager.handler;
            handler.sendMessage(handler.obtainMessage(2, request));
            final tasks.TaskImpl task = request.completion.task;
            final handlers.LooperExecutor executor = new handlers.LooperExecutor(looper);
            final ResultCallback resultCallback = new ResultCallback(this, null);
            final tasks.ListenerQueue listeners = task.listeners;
            final int mode = tasks.TaskDefaults.mode;
            listeners.add(new tasks.CompletionListenerEntry<>(executor, resultCallback));
            task.flushListeners();
        } finally {
            lock.unlock();
        }
    }

    /**
     * Returns false when no attempt is active or allClientsSucceeded holds. Otherwise it requests
     * a new connection for the sign-in clients only, attaches a ResumeCallback wrapping the given
     * callback to that request, and returns true. The new callback replaces pendingCallback, so
     * suspendClients or disconnect can release it.
     */
    @Override
    public final boolean startCallbackConnect(final OnValueCallback callback) {
        final Lock lock = this.lock;
        lock.lock();
        try {
            if (!connected || allClientsSucceeded()) {
                return false;
            }
            manager.prepareConnection();
            pendingCallback = new ResumeCallback(this, callback);
            final BrowserTab googleApiManager = manager;
            final Collection values = signInClients.values();
            Objects.requireNonNull(googleApiManager);
            final ConnectionRequest request = new ConnectionRequest(values);
            final Handler handler = googleApiManager.handler;
            handler.sendMessage(handler.obtainMessage(2, request));
            final tasks.TaskImpl task = request.completion.task;
            final handlers.LooperExecutor executor = new handlers.LooperExecutor(looper);
            final ResumeCallback resumeCallback = pendingCallback;
            final tasks.ListenerQueue listeners = task.listeners;
            final int mode = tasks.TaskDefaults.mode;
            listeners.add(new tasks.CompletionListenerEntry<>(executor, resumeCallback));
            task.flushListeners();
            return true;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Ends any attempt: clears connected and all results, releases the pending resume callback,
     * empties pendingCalls by clearing each call's g and calling its c(), then wakes
     * blockingConnect. A ResultCallback that completes later sees connected false and records
     * nothing.
     */
    @Override
    public final void disconnect() {
        lock.lock();
        try {
            connected = false;
            lastResults = null;
            pendingResults = null;
            if (pendingCallback != null) {
                ((OnValueCallback) pendingCallback.listener).invoke();
                pendingCallback = null;
            }
            failureResult = null;
            while (!pendingCalls.isEmpty()) {
                final com.google.android.gms.common.api.internal.a_2<?, ?> removedCall = pendingCalls.remove();
                removedCall.g.set(null);
                removedCall.c();
            }
            condition.signalAll();
        } finally {
            lock.unlock();
        }
    }

    /**
     * Calls connect and waits on condition until results exist or connected is cleared. Returns
     * SUCCESS when isConnected holds, otherwise failureResult, otherwise code 13, for example when
     * disconnect ran during the wait and left both fields null. An interrupt restores the thread's
     * interrupt flag and returns code 15.
     */
    @Override
    public final common.ConnectionResult blockingConnect() {
        connect();
        final Lock lock = this.lock;
        lock.lock();
        try {
            while (lastResults == null && connected) {
                try {
                    condition.await();
                } catch (InterruptedException interruptedException) {
                    Thread.currentThread().interrupt();
                    return new common.ConnectionResult(15, null);
                }
            }
        } finally {
            lock.unlock();
        }
        // isConnected takes the lock again on its own, so state may change between the wait and
        // this check.
        if (isConnected()) {
            return common.ConnectionResult.SUCCESS;
        }
        final common.ConnectionResult failure = failureResult;
        if (failure != null) {
            return failure;
        }
        return new common.ConnectionResult(13, null);
    }

    /*
     * Returns the last connection result recorded for the given client key,
     * or null when there is none.
     */
    public final common.ConnectionResult getResult(final com.google.android.gms.common.api.a_2.c_2<?> clientKey) {
        lock.lock();
        try {
            // lastResults is keyed by the helper's ApiKey d, not by the client key, so an unknown
            // client key also yields null.
            final ClientHelper<?> clientHelper = clients.get(clientKey);
            if (lastResults == null || clientHelper == null) {
                return null;
            }
            return lastResults.get(clientHelper.d);
        } finally {
            lock.unlock();
        }
    }

    /**
     * Determines whether every sign-in client has connected successfully
     * while resolving missing services.
     */
    public final boolean allClientsSucceeded() {
        lock.lock();
        try {
            if (!connected || !resolveMissing) {
                return false;
            }
            // With no sign-in clients the loop is skipped and the method returns true.
            for (final com.google.android.gms.common.api.a_2.c_2<?> clientKey : signInClients.keySet()) {
                final common.ConnectionResult result = getResult(clientKey);
                if (result == null || !result.isSuccess()) {
                    return false;
                }
            }
            return true;
        } finally {
            lock.unlock();
        }
    }

    /*
     * Fails the call with a sign-in-required status, carrying the client's
     * sign-in intent when available, if its client last reported error code 4.
     * Returns true when the call was failed this way.
     */
    public final <T extends com.google.android.gms.common.api.internal.a_2<? extends results.Result, ? extends com.google.android.gms.common.api.a_2.b_2>> boolean maybeStartResolution(final T apiCall) {
        final com.google.android.gms.common.api.a_2.c_2 clientKey = apiCall.o;
        final common.ConnectionResult resolveError = getResult(clientKey);
        if (resolveError != null && resolveError.errorCode == 4) {
            final BrowserTab googleApiManager = manager;
            final ApiKey apiKey = clients.get(clientKey).d;
            // The request code comes from the identity of callbacks, so every resolution intent
            // built by this client shares it.
            final int requestCode = System.identityHashCode(callbacks);
            final BrowserTab.ApiState apiState = googleApiManager.apiStates.get(apiKey);
            PendingIntent resolution;
            // The intent stays null when the manager has no state for the API or no bound client,
            // and the call still fails with the status.
            if (apiState != null) {
                final ClientBinding binding = apiState.binding;
                com.google.android.gms.common.api.a_2.f_2 client;
                if (binding == null) {
                    client = null;
                } else {
                    client = binding.client;
                }
                if (client != null) {
                    resolution = PendingIntent.getActivity(googleApiManager.context, requestCode, client.r(), 134217728);
                } else {
                    resolution = null;
                }
            } else {
                resolution = null;
            }
            apiCall.p(new Status(4, null, resolution));
            return true;
        }
        return false;
    }

    /**
     * True only for a failure with no resolution whose API flag is true, whose client's n() is
     * true, and whose error code availability calls user-resolvable; when shouldRetry is set,
     * ResultCallback stores such results as code 16.
     */
    public static boolean isRetryable(final ConnectionlessApiClient _this, final ClientHelper<?> clientHelper, final common.ConnectionResult connectionResult) {
        Objects.requireNonNull(_this);
        return !connectionResult.isSuccess() && !connectionResult.hasResolution() && _this.optionalApis.get(clientHelper.b).booleanValue() && clientHelper.client.n() && _this.availability.isUserResolvable(connectionResult.errorCode);
    }

    /**
     * Picks the failure to report from lastResults, which must hold a result for every client.
     * Successes are skipped, and so are failures of flagged APIs that have no resolution and a
     * code availability does not call user-resolvable. Of the rest, the first code-4 failure under
     * resolveMissing and the first other failure are kept, and the other one is returned, or null.
     * Example: A fails with code 7 and B with code 4 under resolveMissing, so A's result is
     * returned; with B alone the result is null and B's calls go to maybeStartResolution.
     */
    public static common.ConnectionResult selectFailureResult(final ConnectionlessApiClient _this) {
        int apiKeyRecord = 0;
        common.ConnectionResult irresolvableResult = null;
        common.ConnectionResult resolvableResult = null;
        int irresolvableKeyRecord = 0;
        for (final ClientHelper<?> clientHelper : _this.clients.values()) {
            final com.google.android.gms.common.api.a_2<?> api = clientHelper.b;
            final common.ConnectionResult result = _this.lastResults.get(clientHelper.d);
            if (result.isSuccess() || (_this.optionalApis.get(api).booleanValue() && !result.hasResolution() && !_this.availability.isUserResolvable(result.errorCode))) {
                continue;
            }
            if (result.errorCode == 4 && _this.resolveMissing) {
                Objects.requireNonNull(api.a);
                if (resolvableResult != null && apiKeyRecord <= Integer.MAX_VALUE) {
                    continue;
                }
                resolvableResult = result;
                apiKeyRecord = Integer.MAX_VALUE;
            } else {
                Objects.requireNonNull(api.a);
                if (irresolvableResult != null && irresolvableKeyRecord <= Integer.MAX_VALUE) {
                    continue;
                }
                irresolvableResult = result;
                irresolvableKeyRecord = Integer.MAX_VALUE;
            }
        }
        if (irresolvableResult != null && resolvableResult != null && irresolvableKeyRecord > apiKeyRecord) {
            return resolvableResult;
        }
        return irresolvableResult;
    }

    /**
     * Stores in callbacks.resolveMissing the settings' required scopes plus the scopes of each
     * optional API setting whose client last succeeded, or an empty set when there are no
     * settings. Example: required {s1}, with API X's {s2} succeeded and API Y's {s3} failed, gives
     * {s1, s2}.
     */
    public static void updateRequiredScopes(final ConnectionlessApiClient _this) {
        if (_this.settings == null) {
            _this.callbacks.resolveMissing = Collections.emptySet();
            return;
        }
        final Set combinedScopes = new HashSet<>(_this.settings.requiredScopes);
        final Map settingsBuilders = _this.settings.optionalApiSettings;
        for (final com.google.android.gms.common.api.a_2<?> api : (Set<com.google.android.gms.common.api.a_2<?>>) settingsBuilders.keySet()) {
            final common.ConnectionResult result = _this.getResult(api.a());
            if (result != null && result.isSuccess()) {
                final clientsettings.ClientSettings.OptionalApiSettings optionsBuilder = (clientsettings.ClientSettings.OptionalApiSettings) settingsBuilders.get(api);
                combinedScopes.addAll(optionsBuilder.scopes);
            }
        }
        _this.callbacks.resolveMissing = combinedScopes;
    }

    /**
     * Submits queued calls in arrival order through submitCall, so each may still be failed by
     * maybeStartResolution, then reports success with null. It takes no lock itself;
     * ResultCallback calls it while holding lock.
     */
    public static void drainPendingCalls(final ConnectionlessApiClient _this) {
        while (!_this.pendingCalls.isEmpty()) {
            _this.submitCall(_this.pendingCalls.remove());
        }
        _this.callbacks.onConnectionSuccess(null);
    }
}
