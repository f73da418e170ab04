/*
 * Lets at most one ad load run at a time. processQueue starts a request when currentFuture is null
 * or done, and otherwise adds the request to pendingRequests. A request starts only if it has a
 * key whose counter in the store is below the store's threshold; if not, the loop moves on to the
 * next queued request. Starting a load sets currentRequest, a new pendingResult and currentFuture,
 * and attaches the shared callback on the request's executor.
 */
package app.ads;

import java.util.LinkedList;
import java.util.concurrent.Future;

public final class AdRequestQueue<AdT extends AdType> {
    public final AdLoaderFactory<AdT> loader;
    public final LinkedList<AdRequest> pendingRequests;
    public AdRequest currentRequest;
    public ListenableFuture<AdResult<AdT>> currentFuture;
    public com.google.android.gms.internal.ads.r3_2<AdResult<AdT>> pendingResult;
    public int state = 1;
    public final AdConfig store;
    public final ResultCallback<AdResult<AdT>> callback = new QueueCallback(this, 1);

    public AdRequestQueue(AdConfig store, AdRequestListener listener, AdLoaderFactory<AdT> loader) {
        this.store = store;
        this.loader = loader;
        this.pendingRequests = new LinkedList<>();
        // The listener gets its own QueueCallback built with 0. The callback field, built with 1,
        // is the one attached to each load future.
        listener.callback = new QueueCallback(this, 0);
    }

    public final void processQueue(AdRequest request) {
        while (true) {
            Future<AdResult<AdT>> future = this.currentFuture;
            // A null or completed future means no load is running. Any other future makes the
            // request wait in the queue.
            boolean shouldWait = (future == null || future.isDone()) ? false : true;
            if (shouldWait) {
                if (request != null) {
                    this.pendingRequests.add(request);
                }
                return;
            }
            // A null argument means resume from the queue: the oldest pending request is taken, or
            // the method returns if the queue is empty.
            if (request == null) {
                if (this.pendingRequests.isEmpty()) {
                    return;
                }
                request = this.pendingRequests.remove();
            }
            if (request.key() != null) {
                RequestKey key = request.key();
                com.google.android.gms.internal.ads.c2_2 registry = (com.google.android.gms.internal.ads.c2_2) this.store;
                boolean allowed = true;
                // The counter is read under the registry's monitor. A missing counter allows the
                // request. For example, a count of 3 against registry.b.j of 3 refuses it.
                synchronized (registry) {
                    RequestCounter counter = registry.a.get(key);
                    if (counter != null && counter.count() >= registry.b.j) {
                        allowed = false;
                    }
                }
                if (allowed) {
                    this.currentRequest = request.request();
                    this.pendingResult = new com.google.android.gms.internal.ads.r3_2<>();
                    DefaultAdLoaderFactory factory = (DefaultAdLoaderFactory) this.loader;
                    ResolvedAdRequest resolved = (ResolvedAdRequest) this.currentRequest;
                    // The casts require the default loader factory and a ResolvedAdRequest. Any
                    // other implementation throws ClassCastException here.
                    this.currentFuture = factory.loader.load(resolved.payload, resolved.parameters);
                    com.google.android.gms.internal.ads.p3_2.C(this.currentFuture, this.callback, request.executor());
                    return;
                }
            }
            // Requests without a key or over their limit are dropped.
            request = null;
        }
    }
}
