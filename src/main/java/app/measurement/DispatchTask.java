/*
 * One class stands in for many small callbacks: each constructor sets taskType and fills the two
 * slots primary and secondary with the objects one callback needs, and the interface methods cast
 * those slots back to the types they expect. Methods that serve several roles, such as apply,
 * onSuccess, onFailure, createDataSource, onLoadFinished and run, switch on taskType. The others
 * assume a single slot layout and cast without checking, so calling one on an instance built for
 * another role makes the casts fail or reads the wrong objects. Some roles keep live state in the
 * slots: the head and tail of a message queue, a file channel with its lock, or a context with a
 * registered content observer held by the static singleton.
 */
package app.measurement;

import android.content.Context;
import android.database.ContentObserver;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.textclassifier.TextClassificationManager;
import android.view.textclassifier.TextClassifier;
import android.widget.TextView;

import com.google.android.gms.internal.ads.zzama;
import com.google.android.gms.internal.ads.zzao;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.ref.WeakReference;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import adutil.AdLog;
import adutil.Strings;
import analytics.Flags;
import analytics.SessionManager;
import analytics.SessionTimeoutTask;
import app.ads.AbstractTaskBuilder;
import app.ads.AdEventListener;
import app.ads.AdInfo;
import app.ads.AdListenerHolder;
import app.ads.AdMetadata;
import app.ads.AdResponse;
import app.ads.AdWebView;
import app.ads.AdapterCallback;
import app.ads.AdapterInfo;
import app.ads.AdapterResult;
import app.ads.AdLoadEvent;
import app.ads.AnalyticsLogger;
import app.ads.CachingDataSource;
import app.ads.ClickReporter;
import app.ads.DataSource;
import app.ads.DataSourceFactory;
import app.ads.EngineLoader;
import app.ads.ErrorConsumer;
import app.ads.ExecutionTag;
import app.ads.ExecutorProvider;
import app.ads.FailureCallback;
import app.ads.FailureLogger;
import app.ads.FallbackChain;
import app.ads.FallbackStep;
import app.ads.FutureListener;
import app.ads.HttpDataSource;
import app.ads.JsEngine;
import app.ads.JsEngineHandle;
import app.ads.JsEngineManager;
import app.ads.LifecycleAction;
import app.ads.ListenableFuture;
import app.ads.ListenerAction;
import app.ads.LoadedAd;
import app.ads.LoggerAction;
import app.ads.PageLoadListener;
import app.ads.PingSender;
import app.ads.PingStore;
import app.ads.PlayerConfig;
import app.ads.PlayerEventListener;
import app.ads.PlayerHost;
import app.ads.RequestErrorListener;
import app.ads.RequestPlan;
import app.ads.ResultCallback;
import app.ads.ResultSink;
import app.ads.Settings;
import app.ads.SingleFutureBuilder;
import app.ads.UrlBuilder;
import app.ads.ValidatorBridge;
import app.ads.ValueCallback;
import app.ads.ValueConsumer;
import app.ads.ValueResolver;
import app.ads.WebViewAdapter;
import closures.BoundCall;
import common.Defaults;
import compat.DependencyHelper;
import encoding.Encoding;
import encoding.ValueProvider;
import imagecache.CacheKey;
import listeners.ResultListener;
import loaders.EventRowReader;
import logging.Logger;
import mediation.MediationAd;
import mediation.MediationAdCallback;
import mediation.MediationCallback;
import messaging.PendingMessage;
import persistence.EventStore;
import persistence.PersistedEvent;
import persistence.PersistedEventImpl;
import readers.MetadataRowReader;
import requests.RequestCache;
import results.ResultValue;
import runnables.CompletionTask;
import runtime.EventInternal;
import runtime.TransportContext;
import tasks.Continuation;
import tasks.Task;
import tasks.TaskCompletionSource;
import typeface.TypefaceSpec;
import wrappers.ObjectWrapper;

// One class serves many small callbacks; taskType selects which one an instance is.
public class DispatchTask implements ClientOwner, EventStore.Function, RequestErrorListener, ValueConsumer, ValueCallback,
        FailureCallback, MediationCallback, PageLoadListener, ResultCallback, DataSourceFactory, LoggerAction,
        ListenerAction, LifecycleAction, ErrorConsumer, ValueProvider, Continuation {
    /**
     * Shared instance, created lazily by getInstance and cleared by resetInstance; both run under
     * the class lock.
     */
    public static DispatchTask instance;
    /**
     * Fixed by the constructor that built the instance, e.g. 3 for the event query, 14 for the
     * fallback chain, 26 for the file lock; the switches in the interface methods read it.
     */
    public int taskType;
    /**
     * Meaning depends on taskType; in the message queue it is the head, in the file lock it is the
     * channel.
     */
    public Object primary;
    /**
     * Meaning depends on taskType; in the message queue it is the tail, which must be null exactly
     * when the head is null.
     */
    public Object secondary;

    /**
     * Type 25: then() later removes this key from the cache's pending map once the task it is
     * chained to has finished.
     */
    public DispatchTask(RequestCache primary, Pair secondary) {
        this.taskType = 25;
        this.primary = primary;
        this.secondary = secondary;
    }

    // Locks a file in the app's files dir across processes; returns null when that fails.
    public static DispatchTask createCrossProcessLock(Context context, String str) {
        FileChannel channel = null;
        FileLock fileLock = null;
        Throwable e;
        try {
            // Mode "rw" creates the file if it is absent, and channel.lock() blocks until no other
            // process holds a lock on that file.
            channel = new RandomAccessFile(new File(context.getFilesDir(), str), "rw").getChannel();
            fileLock = channel.lock();
            return new DispatchTask(channel, fileLock);
        }
        catch (IOException | Error e2) {
            e = e2;
        }
        Log.e("CrossProcessLock", "encountered error while creating and acquiring the lock, ignoring", e);
        // Release whatever was acquired before the failure so no handle stays open after null is
        // returned; further IOExceptions here are ignored on purpose.
        if (fileLock != null) {
            try {
                fileLock.release();
            }
            catch (IOException e3) {
            }
        }
        if (channel != null) {
            try {
                channel.close();
            }
            catch (IOException e4) {
            }
        }
        return null;
    }

    /**
     * Builds the singleton on the first call. If checkPermission returns 0 for the permission, the
     * instance holds the context and registers a content observer; otherwise DispatchTask(0) gives
     * a type-0 instance with both slots null, for which lookup always returns null.
     */
    public static DispatchTask getInstance(Context context) {
        synchronized (DispatchTask.class) {
            if (instance == null) {
                boolean granted;
                if (DependencyHelper.checkPermission(context, "com.google.android.providers.gsf.permission.READ_GSERVICES") == 0) {
                    granted = true;
                } else {
                    granted = false;
                }
                instance = granted ? new DispatchTask(context) : new DispatchTask(0);
            }
            DispatchTask current = instance;
            return current;
        }
    }

    /**
     * The observer is unregistered only when both slots are set, which holds for the instance
     * built from a Context; clearing the field afterwards makes the next getInstance build and
     * register a fresh one.
     */
    public static synchronized void resetInstance() {
        if (!(instance == null || instance.primary == null || instance.secondary == null)) {
            ((Context) instance.primary).getContentResolver().unregisterContentObserver((ContentObserver) instance.secondary);
        }
        instance = null;
    }

    /**
     * Type 26: the lock is released before its channel is closed; an IOException from either call
     * is logged and not rethrown.
     */
    public void releaseLock() {
        try {
            ((FileLock) this.secondary).release();
            ((FileChannel) this.primary).close();
        } catch (IOException e) {
            String message = "encountered error while releasing, ignoring";
            android.util.Log.e("CrossProcessLock", message, e);
        }
    }

    /**
     * Type 8. A null ad is reported to the callback as a load failure and yields null. Otherwise
     * the ad's view is wrapped in an ObjectWrapper and passed to onAdLoaded, and an AdapterResult
     * is built from the AdapterInfo. RemoteExceptions are only logged, so the AdapterResult is
     * returned even if onAdLoaded threw.
     */
    public MediationAdCallback handleAdResponse(MediationAd ad) {
        if (ad == null) {
            String msg = "Adapter incorrectly returned a null ad. The onFailure() callback should be called if an adapter fails to load an ad.";
            AdLog.logWarning(msg);
            try {
                ((AdapterCallback) this.primary).onLoadFailed("Adapter returned null.");
            } catch (RemoteException e) {
                String msg2 = "";
                AdLog.logError(msg2, e);
            }
            return null;
        }

        try {
            AdapterCallback callback = (AdapterCallback) this.primary;
            View view = ad.getView();
            callback.onAdLoaded(new ObjectWrapper<>(view));
        } catch (RemoteException e2) {
            AdLog.logError("", e2);
        }
        return new AdapterResult((AdapterInfo) this.secondary);
    }

    /**
     * Type 23, with the SessionManager in secondary; checkOnWorkerThread runs first, before either
     * flag is read.
     */
    public void onDestroy() {
        ((SessionManager) this.secondary).checkOnWorkerThread();
        // Pending callbacks are removed only when the flag is on and primary is non-null; the
        // SessionManager constructor leaves primary null.
        if (((SessionManager) this.secondary).host.config.isEnabled(Flags.REMOVE_PENDING_CALLBACKS) && ((SessionTimeoutTask) this.primary) != null) {
            ((SessionManager) this.secondary).handler.removeCallbacks((Runnable) this.primary);
        }
        if (((SessionManager) this.secondary).host.config.isEnabled(Flags.RESET_ACTIVE_FLAG)) {
            ((SessionManager) this.secondary).getStorage().activeFlag.set(false);
        }
    }

    @Override
    public void onComplete(Exception exc) {
        TaskCompletionSource source = (TaskCompletionSource) this.primary;
        ResultValue result = (ResultValue) this.secondary;
        Logger logger = Defaults.LOGGER;
        if (exc != null) {
            source.setException(exc);
        } else {
            source.setResult(result);
        }
    }

    // Appends a message at the tail of the queue and wakes waiting readers.
    public synchronized void enqueue(PendingMessage newHead) {
        // Non-empty queue: link the new message after the current tail, then make it the tail.
        if (this.secondary != null) {
            ((PendingMessage) this.secondary).next = newHead;
            this.secondary = newHead;
        } else {
            // An empty queue must have both pointers null; a head without a tail means the queue's
            // invariant was broken.
            if (this.primary != null) {
                throw new IllegalStateException("Head present, but no tail");
            }
            this.secondary = newHead;
            this.primary = newHead;
        }
        // Wakes any thread blocked in pollWithTimeout on this same monitor.
        notifyAll();
        return;
    }

    // Removes and returns the head of the queue, or null when it is empty.
    public synchronized PendingMessage poll() {
        Object temp = this.primary;
        PendingMessage retVal = (PendingMessage) temp;
        if (retVal != null) {
            // Advance the head; when that empties the queue, the tail is cleared too so enqueue's
            // empty branch sees both pointers null.
            temp = this.primary = ((PendingMessage) this.primary).next;
            if (temp == null) {
                this.secondary = null;
            }
        }
        return retVal;
    }

    /**
     * Waits at most i milliseconds, and only if the queue is empty, then polls once. It can
     * therefore still return null after a timeout, a spurious wakeup, or another thread taking the
     * message first; i of 0 waits until notified.
     */
    public synchronized PendingMessage pollWithTimeout(int i) throws InterruptedException {
        PendingMessage retVal;
        if (this.primary == null) {
            DispatchTask queue = this;
            int timeout = i;
            queue.wait(timeout);
        }
        retVal = poll();
        return retVal;
    }

    /**
     * Type 2 holds the two maps made by DispatchTask(2); true selects secondary and false selects
     * primary.
     */
    public Map<CacheKey, com.bumptech.glide.load.engine.h_2<?>> getEngineMap(boolean z) {
        return z ? (Map) this.secondary : (Map) this.primary;
    }

    @Override
    public void onError(String str) {
        try {
            ((AdapterCallback) this.primary).onLoadFailed(str);
        } catch (RemoteException e) {
            AdLog.logError("", e);
        }
    }

    @Override
    public Object apply(Object obj) {
        switch (this.taskType) {
            case 3: {
                EventStore store = (EventStore) this.primary;
                TransportContext transportContext = (TransportContext) this.secondary;
                SQLiteDatabase db = (SQLiteDatabase) obj;
                Encoding encoding = EventStore.ENCODING;
                List arrayList = new ArrayList();
                // A context without an id adds no rows, so the list stays empty.
                Long contextId = store.getTransportContextId(db, transportContext);
                if (contextId != null) {
                    // The row limit is the store's load batch size; EventRowReader appends one
                    // PersistedEvent per row to arrayList.
                    EventStore.tryWithCursor(db.query("events", new String[]{"_id", "transport_name", "timestamp_ms", "uptime_ms", "payload_encoding", "payload", "code", "inline"}, "context_id = ?", new String[]{contextId.toString()}, null, null, null, String.valueOf(store.config.getLoadBatchSize())), new EventRowReader(store, arrayList, transportContext));
                }
                HashMap arrayMap = new HashMap();
                // Builds the id filter from numeric ids, e.g. events 4, 7 and 9 give "event_id IN
                // (4,7,9)"; the comma is skipped after the last id.
                StringBuilder stringBuilder = new StringBuilder("event_id IN (");
                int i = 0;
                while (i < arrayList.size()) {
                    stringBuilder.append(((PersistedEvent) arrayList.get(i)).getId());
                    if (i < arrayList.size() - 1) {
                        stringBuilder.append(',');
                    }
                    i++;
                }
                stringBuilder.append(')');
                // MetadataRowReader fills arrayMap with a set of metadata entries for each event
                // id.
                EventStore.tryWithCursor(db.query("event_metadata", new String[]{"event_id", "name", "value"}, stringBuilder.toString(), null, null, null, null), new MetadataRowReader(arrayMap));
                ListIterator iterator = arrayList.listIterator();
                while (iterator.hasNext()) {
                    PersistedEvent event = (PersistedEvent) iterator.next();
                    // Events with no metadata are left as they are; each of the others is rebuilt
                    // with its entries added and put back in place through iterator.set, so list
                    // order and ids stay the same.
                    if (arrayMap.containsKey(Long.valueOf(event.getId()))) {
                        EventInternal.Builder builder = event.getEvent().toBuilder();
                        for (EventStore.Metadata entry : (Set<EventStore.Metadata>) arrayMap.get(Long.valueOf(event.getId()))) {
                            builder.addMetadata(entry.name, entry.value);
                        }
                        iterator.set(new PersistedEventImpl(event.getId(), event.getTransportContext(), builder.build()));
                    }
                }
                return arrayList;
            }
            default: {
                String key = (String) this.secondary;
                PingStore.removePing((SQLiteDatabase) obj, key);
                return null;
            }
        }
    }

    @Override
    public void onErrorResponse(zzao zzao) {
        String str = (String) this.primary;
        String details = zzao.toString();
        int capacity = Strings.addLength(details, Strings.addLength(str, 21));
        AdLog.logWarning(new StringBuilder(capacity).append("Failed to load URL: ").append(str).append("\n").append(details).toString());
        ((ResultListener) this.secondary).onResult(null);
    }

    @Override
    public Object lookup(String str) {
        Context context = (Context) this.primary;
        String value = null;
        if (context != null) {
            try {
                value = (String) ResolverCalls.invoke(new BoundCall<>(this, str));
            } catch (IllegalStateException | SecurityException e) {
                String key = String.valueOf(str);
                Log.e("GservicesLoader", key.length() != 0 ? "Unable to read GServices for: ".concat(key) : new String("Unable to read GServices for: "), e);
            }
        }
        return value;
    }

    @Override
    public void onFailure(Throwable th) {
        switch (this.taskType) {
            case 10:
                ((FailureCallback) this.secondary).run();
                return;
            case 13: {
                ClickReporter reporter = (ClickReporter) this.secondary;
                PingSender sender = reporter.pingSender;
                UrlBuilder urlBuilder = reporter.urlBuilder;
                AdResponse response = reporter.response;
                AdInfo adInfo = reporter.adInfo;
                sender.send(urlBuilder.buildUrls(response, adInfo, false, (String) this.primary, null, adInfo.clickUrls));
                return;
            }
            case 14:
                ((ResultCallback) this.primary).onFailure(th);
                FallbackChain.finish((FallbackChain) this.secondary);
                return;
            default:
                return;
        }
    }

    @Override
    public void onSuccess(Object obj) {
        switch (this.taskType) {
            case 10:
                ((ValueCallback) this.primary).onValue(obj);
                return;
            case 13: {
                String str = (String) obj;
                ClickReporter reporter = (ClickReporter) this.secondary;
                PingSender sender = reporter.pingSender;
                UrlBuilder urlBuilder = reporter.urlBuilder;
                AdResponse response = reporter.response;
                AdInfo adInfo = reporter.adInfo;
                sender.send(urlBuilder.buildUrls(response, adInfo, false, (String) this.primary, str, adInfo.clickUrls));
                return;
            }
            case 14: {
                RequestPlan plan = (RequestPlan) obj;
                FallbackChain chain = (FallbackChain) this.secondary;
                List list = plan.futures;
                ResultCallback callback = (ResultCallback) this.primary;
                // Each step is wrapped by two calls on chain.executor, one given Throwable.class
                // with a FailureLogger and one given a FallbackStep for that step, so the steps
                // are linked in list order. A listener on the last future then runs the BoundCall
                // of chain and callback.
                if (list != null && !list.isEmpty()) {
                    ListenableFuture future = com.google.android.gms.internal.ads.p3_2.D(null);
                    for (ListenableFuture step : (List<ListenableFuture>) list) {
                        future = com.google.android.gms.internal.ads.p3_2.H(com.google.android.gms.internal.ads.p3_2.F(future, Throwable.class, new FailureLogger(callback), chain.executor), new FallbackStep(chain, callback, step), chain.executor);
                    }
                    BoundCall done = new BoundCall<>(chain, callback);
                    Executor executor = chain.executor;
                    future.addListener(new FutureListener(future, done), executor);
                } else {
                    chain.executor.execute(new CompletionTask(callback));
                }
                return;
            }
            case 16:
                ((AdWebView) obj).dispatchEvent((String) this.primary, (Map) this.secondary);
                return;
            default:
                ((AdWebView) obj).bindAd((AdInfo) this.primary, (AdMetadata) this.secondary);
                return;
        }
    }

    @Override
    public Object get() {
        Settings settings = (Settings) this.primary;
        return ((ValueResolver) this.secondary).resolve(settings.key);
    }

    @Override
    public void onValue(Object obj) {
        JsEngineHandle handle = (JsEngineHandle) obj;
        synchronized (((JsEngineManager) this.secondary).lock) {
            ((JsEngineManager) this.secondary).pendingCount = 0;
            if (((JsEngineManager) this.secondary).engine != null && (JsEngine) this.primary != ((JsEngineManager) this.secondary).engine) {
                AdLog.logDebug("New JS engine is loaded, marking previous one as destroyable.");
                ((JsEngineManager) this.secondary).engine.markDestroyable();
            }
            ((JsEngineManager) this.secondary).engine = (JsEngine) this.primary;
        }
    }

    @Override
    public DataSource createDataSource() {
        switch (this.taskType) {
            case 11: {
                PlayerHost host = (PlayerHost) this.primary;
                String userAgent = (String) this.secondary;
                PlayerConfig config = host.config;
                HttpDataSource dataSource = new HttpDataSource(userAgent, config.disableListener ? null : host, config.connectTimeout, config.readTimeout, config.retryCount);
                host.dataSourceRefs.add(new WeakReference<>(dataSource));
                return dataSource;
            }
            default:
                return new CachingDataSource(((PlayerHost) this.primary).appContext, ((DataSourceFactory) this.secondary).createDataSource(), ((PlayerHost) this.primary).transferListener, ((PlayerHost) this.primary).cacheSettings, (PlayerHost) this.primary, new PlayerEventListener((PlayerHost) this.primary));
        }
    }

    @Override
    public void onLoadFinished(boolean z) {
        switch (this.taskType) {
            case 15: {
                ValidatorBridge bridge = (ValidatorBridge) this.primary;
                Map params = (Map) this.secondary;
                HashMap hashMap = new HashMap();
                hashMap.put("messageType", "validatorHtmlLoaded");
                hashMap.put("id", (String) params.get("id"));
                bridge.jsBridge.dispatch("sendMessageToNativeJs", hashMap);
                return;
            }
            default: {
                WebViewAdapter adapter = (WebViewAdapter) this.primary;
                AdWebView webView = (AdWebView) this.secondary;
                webView.markLoaded();
                webView.getClient().notifyPageLoaded();
                return;
            }
        }
    }

    @Override
    public void applyTo(AnalyticsLogger logger) {
        String str = (String) this.primary;
        Bundle bundle = (Bundle) this.secondary;
        logger.logEvent("am", str, bundle);
    }

    @Override
    public Object then(Task task) {
        RequestCache cache = (RequestCache) this.primary;
        Pair key = (Pair) this.secondary;
        synchronized (cache) {
            cache.pending.remove(key);
            return task;
        }
    }

    /**
     * Type 1: a stored classifier is used when present. Otherwise, on every call, it is fetched
     * from the TextClassificationManager of the view's context, with NO_OP when that service is
     * unavailable.
     */
    public TextClassifier getTextClassifier() {
        TextClassifier classifier = (TextClassifier) this.secondary;
        if (classifier == null) {
            TextClassificationManager manager = ((TextView) this.primary).getContext()
                    .getSystemService(TextClassificationManager.class);
            if (manager != null) {
                return manager.getTextClassifier();
            }
            return TextClassifier.NO_OP;
        }
        return classifier;
    }

    @Override
    public void run() {
        switch (this.taskType) {
            case 7:
                ((ResultSink) this.primary).setException(new zzama("Unable to obtain a JavascriptEngine."));
                ((EngineLoader) this.secondary).release();
                return;
            default: {
                AdListenerHolder holder = (AdListenerHolder) this.primary;
                LoadedAd ad = (LoadedAd) this.secondary;
                holder.listener.deliver(ad);
                return;
            }
        }
    }

    /**
     * Type 21: the callable is submitted through the provider at once. The future it returns is
     * wrapped with the builder, the object in primary, the default spec and an empty list.
     */
    public <O> SingleFutureBuilder fromCallable(Callable<O> callable, ExecutorProvider provider) {
        return new SingleFutureBuilder((AbstractTaskBuilder) this.secondary, this.primary, AbstractTaskBuilder.DEFAULT_SPEC, Collections.emptyList(), provider.submit(callable));
    }

    @Override
    public void notifyListener(Object obj) {
        AdLoadEvent event = (AdLoadEvent) this.primary;
        Throwable error = (Throwable) this.secondary;
        ((AdEventListener) obj).onLoadError((com.google.android.gms.internal.ads.g2_2) event.format, event.requestId, error);
    }

    /**
     * Type 21: like fromCallable, but wraps a future the caller has already started.
     */
    public <O> SingleFutureBuilder fromFuture(ListenableFuture<O> future) {
        return new SingleFutureBuilder((AbstractTaskBuilder) this.secondary, this.primary, AbstractTaskBuilder.DEFAULT_SPEC, Collections.emptyList(), future);
    }

    @Override
    public Object transform(Object obj) {
        return handleAdResponse((MediationAd) obj);
    }

    public DispatchTask(String primary, Bundle secondary) {
        this.taskType = 9;
        this.primary = primary;
        this.secondary = secondary;
    }

    public DispatchTask(EventStore primary, TransportContext secondary) {
        this.taskType = 3;
        this.primary = primary;
        this.secondary = secondary;
    }

    public DispatchTask(TaskCompletionSource primary, ResultValue secondary) {
        this.taskType = 24;
        this.primary = primary;
        this.secondary = secondary;
    }

    public DispatchTask(PlayerHost primary, String secondary) {
        this.taskType = 11;
        this.primary = primary;
        this.secondary = secondary;
    }

    public DispatchTask(PlayerHost primary, DataSourceFactory secondary) {
        this.taskType = 12;
        this.primary = primary;
        this.secondary = secondary;
    }

    public DispatchTask(ValidatorBridge primary, Map secondary) {
        this.taskType = 15;
        this.primary = primary;
        this.secondary = secondary;
    }

    public DispatchTask(WebViewAdapter primary, AdWebView secondary) {
        this.taskType = 19;
        this.primary = primary;
        this.secondary = secondary;
    }

    public DispatchTask(PingStore primary, String secondary) {
        this.taskType = 18;
        this.primary = primary;
        this.secondary = secondary;
    }

    public DispatchTask(AdListenerHolder primary, LoadedAd secondary) {
        this.taskType = 20;
        this.primary = primary;
        this.secondary = secondary;
    }

    public DispatchTask(AdLoadEvent primary, Throwable secondary) {
        this.taskType = 22;
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * Type 23 fills only secondary, so primary stays null for onDestroy.
     */
    public DispatchTask(SessionManager sessionManager) {
        this.taskType = 23;
        this.secondary = sessionManager;
    }

    public DispatchTask(String str, Map map) {
        this.taskType = 16;
        this.primary = str;
        this.secondary = map;
    }

    public DispatchTask(String str, ResultListener listener) {
        this.taskType = 4;
        this.primary = str;
        this.secondary = listener;
    }

    /**
     * Slots are swapped compared with most constructors: manager in secondary, engine in primary.
     */
    public DispatchTask(JsEngineManager manager, JsEngine engine) {
        this.taskType = 6;
        this.secondary = manager;
        this.primary = engine;
    }

    public DispatchTask(AdapterCallback callback, AdapterInfo info) {
        this.taskType = 8;
        this.primary = callback;
        this.secondary = info;
    }

    public DispatchTask(ResultSink sink, EngineLoader loader) {
        this.taskType = 7;
        this.primary = sink;
        this.secondary = loader;
    }

    public DispatchTask(ValueCallback valueCallback, FailureCallback failureCallback) {
        this.taskType = 10;
        this.primary = valueCallback;
        this.secondary = failureCallback;
    }

    /**
     * The reporter goes in secondary and the click string in primary, which the click-URL builder
     * then receives.
     */
    public DispatchTask(ClickReporter reporter, String str) {
        this.taskType = 13;
        this.secondary = reporter;
        this.primary = str;
    }

    /**
     * The chain goes in secondary and the result callback in primary.
     */
    public DispatchTask(FallbackChain chain, ResultCallback callback) {
        this.taskType = 14;
        this.secondary = chain;
        this.primary = callback;
    }

    public DispatchTask(AdInfo adInfo, AdMetadata metadata) {
        this.taskType = 17;
        this.primary = adInfo;
        this.secondary = metadata;
    }

    /**
     * Type 0 registers its observer on GservicesContract.CONTENT_URI with descendants included as
     * soon as it is built; resetInstance unregisters it.
     */
    public DispatchTask(Context primary) {
        this.taskType = 0;
        this.primary = primary;
        this.secondary = new GservicesObserver(1);
        primary.getContentResolver().registerContentObserver(GservicesContract.CONTENT_URI, true, (ContentObserver) this.secondary);
    }

    public DispatchTask(Paint primary, TypefaceSpec secondary) {
        this.taskType = 27;
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * Type 21: the builder goes in secondary and the object in primary, which fromCallable and
     * fromFuture hand to SingleFutureBuilder.
     */
    public DispatchTask(AbstractTaskBuilder builder, Object primary, ExecutionTag tag) {
        this.taskType = 21;
        this.taskType = 21;
        this.secondary = builder;
        this.primary = primary;
    }

    // Type 2 holds two maps; type 28 leaves both slots untouched; the others clear them.
    public DispatchTask(int type) {
        this.taskType = type;
        if (type != 2) {
            if (type != 28) {
                this.primary = null;
                this.secondary = null;
                return;
            }
            return;
        }
        this.primary = new HashMap<>();
        this.secondary = new HashMap<>();
    }

    /**
     * Type 26, built only by createCrossProcessLock after the lock is held; releaseLock undoes it.
     */
    public DispatchTask(FileChannel primary, FileLock secondary) {
        this.taskType = 26;
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * Type 1 leaves secondary null, so getTextClassifier asks the system service.
     */
    public DispatchTask(TextView primary) {
        this.taskType = 1;
        this.primary = primary;
    }
}
