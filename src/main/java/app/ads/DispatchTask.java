/*
 * Runs one of thirty deferred actions, picked by the integer kind that each constructor fixes, so
 * a single Runnable type can be handed to executors, handlers and schedulers for unrelated jobs.
 * The jobs include copying a stream into a file descriptor, forwarding task results to listeners
 * and continuations, sending media metadata and load errors, queuing frames, scanning views for
 * content, and bringing up the measurement runtime and upload engine on a worker thread. Each
 * constructor stores its two inputs in target and argument, which run() casts back to their types.
 * The kind-to-constructor pairing must stay in step with the switch, or run() will throw
 * ClassCastException.
 */
package app.ads;

import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.Surface;
import android.view.View;

import app.callbacks.ResultConsumer;
import app.compat.Throwables;
import app.flags.DefaultParamsFlags;
import app.flags.RolloutFlags;
import app.io.Streams;
import app.logging.ErrorReporter;
import app.measurement.AppInfo;
import app.measurement.AppMetadata;
import app.measurement.EngineOptions;
import app.measurement.EventInterceptor;
import app.measurement.EventLogger;
import app.measurement.EventStore;
import app.measurement.FeatureFlags;
import app.measurement.LogChannel;
import app.measurement.MeasurementChecks;
import app.measurement.MeasurementPrefs;
import app.measurement.MeasurementRuntime;
import app.measurement.MeasurementServiceApi;
import app.measurement.MeasurementUtils;
import app.measurement.NetworkClient;
import app.measurement.OptInState;
import app.measurement.PropertyUpdate;
import app.measurement.ReceiverChecks;
import app.measurement.RuntimeHost;
import app.measurement.RuntimeOptions;
import app.measurement.RuntimeState;
import app.measurement.ScheduledTask;
import app.measurement.ScreenInfo;
import app.measurement.ServiceBinder;
import app.measurement.ServiceClient;
import app.measurement.ServiceConnectionHandler;
import app.measurement.SessionStore;
import app.measurement.UploadDatabase;
import app.measurement.UploadEngine;
import app.measurement.UploadScheduler;
import app.measurement.UploadValidator;
import app.packages.PackageInfoWrapper;
import app.runner.ActionTask;
import app.runtime.AdsRuntime;
import app.strings.ValueHolder;
import app.tasks.CompleteListenerCompletion;
import app.tasks.ContinuationCompletion;
import app.tasks.ContinuationTask;
import app.tasks.ContinuationWithTaskCompletion;
import app.tasks.FailureCompletion;
import app.tasks.SuccessCompletion;
import app.tasks.Task;
import app.tasks.TaskCompletion;
import app.tasks.TaskExecutors;

import com.google.android.gms.tasks.RuntimeExecutionException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Runnable that performs one of several deferred actions, selected by {@link #kind}.
 */
public final class DispatchTask implements Runnable {

    /**
     * Selects the branch of run() and toString(). Each constructor sets it from 0 to 29; 29 is
     * reached only through the default branch.
     */
    public final int kind;
    /**
     * The object the action works on, such as a completion, engine or listener holder. Its type
     * depends on kind, and run() casts it without checks.
     */
    public final Object target;
    /**
     * The input to the action, such as a task, future, view or format. For kinds 0, 1, 2, 4, 12,
     * 13, 14, 21 and 29 it holds the constructor's first parameter rather than its second, so the
     * slots are not named by parameter position.
     */
    public final Object argument;

    /**
     * Kind 0: the stream is read and written into the descriptor when run() is called, and both
     * are closed afterwards.
     */
    public DispatchTask(InputStream input, ParcelFileDescriptor descriptor) {
        kind = 0;
        argument = input;
        target = descriptor;
    }

    /**
     * Kind 27: passes the finished task's result to the success listener. It reads the listener
     * while holding the completion's lock, and a null listener means nothing is delivered.
     */
    private final void notifySuccess() {
        synchronized (((SuccessCompletion) target).lock) {
            SuccessCompletion completion = (SuccessCompletion) target;
            if (completion.listener != null) {
                completion.listener.onSuccess(((Task) argument).getResult());
            }
            return;
        }
    }

    /**
     * Kind 28: feeds the finished task's result to the continuation and then links the task it
     * returns to the ContinuationTask. Every failure path ends in result.setException or
     * result.setCanceled, so the result task always settles or waits on the returned task.
     */
    private final void continueOnSuccess() {
        Task next;
        try {
            // getResult is called inside the try, so an exception it raises is routed into the
            // same catch blocks as one raised by the continuation.
            next = ((ContinuationTask) target).continuation.then(((Task) argument).getResult());
        } catch (RuntimeExecutionException e) {
            // A wrapped Exception is unwrapped before it is stored. For example, a
            // RuntimeExecutionException wrapping an IOException stores the IOException. A cause
            // that is not an Exception, such as an Error, leaves the wrapper stored as it is.
            if (e.getCause() instanceof Exception) {
                ContinuationTask continuationTask = (ContinuationTask) target;
                Exception cause = (Exception) e.getCause();
                continuationTask.result.setException(cause);
                return;
            }
            ((ContinuationTask) target).result.setException(e);
            return;
        } catch (CancellationException e) {
            ((ContinuationTask) target).result.setCanceled();
            return;
        } catch (Exception e) {
            ((ContinuationTask) target).result.setException(e);
            return;
        }
        // A null continuation result is reported as a failure, because there would be no task to
        // attach listeners to.
        if (next == null) {
            ContinuationTask continuationTask = (ContinuationTask) target;
            NullPointerException error = new NullPointerException("Continuation returned null");
            continuationTask.result.setException(error);
            return;
        }
        // The ContinuationTask is registered as success, failure and cancel listener on the
        // returned task with the DIRECT executor, so its result follows whichever of the three
        // outcomes the returned task reaches.
        Executor direct = TaskExecutors.DIRECT;
        next.addSuccessListener(direct, (ContinuationTask) target);
        next.addFailureListener(direct, (ContinuationTask) target);
        next.addCancelListener(direct, (ContinuationTask) target);
    }

    /**
     * Dispatches on kind. Most branches return right after their work. Kind 16 can throw
     * IllegalStateException, and kinds 0, 1, 2 and others can let runtime exceptions escape to the
     * caller's executor.
     */
    @Override
    public final void run() {
        switch (kind) {
            case 0:
                {
                    // Copies the stream into the descriptor; I/O failures are dropped.
                    InputStream input = (InputStream) argument;
                    ParcelFileDescriptor descriptor = (ParcelFileDescriptor) target;
                    try {
                        try {
                            OutputStream stream = new ParcelFileDescriptor.AutoCloseOutputStream(descriptor);
                            try {
                                // The false flag is passed through to Streams.copy, and the
                                // streams are closed here by hand rather than inside the copy.
                                Streams.copy(input, stream, false);
                            } catch (Throwable error) {
                                // If the copy fails, the output is still closed. A close failure
                                // is attached to the original error as suppressed, so the first
                                // cause is kept.
                                try {
                                    stream.close();
                                } catch (Throwable closeError) {
                                    Throwables.addSuppressed(error, closeError);
                                }
                                // Rethrowing the caught Throwable reaches the outer handler, which
                                // also closes the input before propagating.
                                throw error;
                            }
                            // On success the output is closed first. An AutoCloseOutputStream also
                            // closes the descriptor when it closes.
                            stream.close();
                        } catch (Throwable error) {
                            // input may be null here, and that case skips the close. When the copy
                            // succeeded, the later input.close() has no such guard.
                            if (input != null) {
                                try {
                                    input.close();
                                } catch (Throwable closeError) {
                                    Throwables.addSuppressed(error, closeError);
                                }
                            }
                            // Only an IOException reaching the outer catch is dropped.
                            // RuntimeExceptions and Errors still leave run().
                            throw error;
                        }
                        input.close();
                    } catch (IOException ignored) {
                    }
                    // Both streams are closed on the success path before returning.
                    return;
                }
            case 1:
                {
                    // Kind 1: the builder's host is cast to AdMessageHost, and the message goes
                    // straight to its handler on the thread running this task.
                    SingleFutureBuilder builder = (SingleFutureBuilder) argument;
                    AdMessage message = (AdMessage) target;
                    ((AdMessageHost) builder.host).handler.handle(message);
                    return;
                }
            case 2:
                {
                    // Kind 2: the string is handed to the forwarder's receiver as it is. A null
                    // message is passed on unchanged.
                    MessageForwarder forwarder = (MessageForwarder) argument;
                    String message = (String) target;
                    forwarder.receiver.accept(message);
                    return;
                }
            case 3:
                // Kind 3 passes the stored target and argument to the static method z and does
                // nothing else.
                com.google.android.gms.internal.ads.i3_2.z((com.google.android.gms.internal.ads.i3_2) target,
                        (com.google.android.gms.internal.ads.d3_2) argument);
                return;
            case 4:
                {
                    // Kind 4: delivers a future's outcome to a ResultCallback. A FastFailureFuture
                    // reporting a non-null failure is passed on at once, so no value is fetched
                    // from it.
                    Future future = (Future) argument;
                    if (future instanceof FastFailureFuture) {
                        Throwable failure = ((FastFailureFuture) future).failure();
                        if (failure != null) {
                            ((ResultCallback) target).setFailure(failure);
                            return;
                        }
                    }
                    Object value;
                    try {
                        // The value is obtained by the static helper z. Each exception it raises
                        // becomes setFailure, and only a normal return reaches setResult.
                        value = com.google.android.gms.internal.ads.p3_2.z((Future) argument);
                    } catch (ExecutionException e) {
                        ((ResultCallback) target).setFailure(e.getCause());
                        return;
                    } catch (RuntimeException e) {
                        ((ResultCallback) target).setFailure(e);
                        return;
                    } catch (Error e) {
                        ((ResultCallback) target).setFailure(e);
                        return;
                    }
                    ((ResultCallback) target).setResult(value);
                    return;
                }
            case 5:
                {
                    // Kind 5: reports audio track metadata to the event sink held by the
                    // MediaPlayerBridge listener. The sink reference is read through get(), so it
                    // may already be null.
                    AudioListener listener = ((AudioEventDispatcher) target).listener;
                    TrackFormat format = (TrackFormat) argument;
                    EventSink sink = ((MediaPlayerBridge) listener).sinkReference.get();
                    Flag<Boolean> flag = ConnectingState.METADATA_EVENTS;
                    // The event is sent only when the METADATA_EVENTS flag is on, the sink is
                    // still present and a format was given. Otherwise the task does nothing.
                    if (ClientSingletons.INSTANCE.flagStore.get(flag).booleanValue() && sink != null && format != null) {
                        HashMap map = new HashMap<>();
                        map.put("audioMime", format.mimeType);
                        map.put("audioCodec", format.codecs);
                        sink.dispatchEvent("onMetadataEvent", map);
                    }
                    return;
                }
            case 6:
                {
                    // Kind 6: the bridge's errorListener may be null, and then the load error is
                    // dropped. Otherwise it is reported under the name "onLoadError".
                    LoaderListener listener = ((MediaLoader) target).listener;
                    IOException error = (IOException) argument;
                    LoadErrorListener errorListener = ((MediaPlayerBridge) listener).errorListener;
                    if (errorListener != null) {
                        errorListener.report("onLoadError", error);
                    }
                    return;
                }
            case 7:
                {
                    // Kind 7: releases the held extractor once and clears the reference, so a
                    // second run skips the release. It then resets every sample queue of the
                    // loader.
                    ExtractorHolder holder = (ExtractorHolder) argument;
                    MediaExtractor extractor = holder.extractor;
                    if (extractor != null) {
                        extractor.release();
                        holder.extractor = null;
                    }
                    // The size is read once before the loop, so queues added during the loop are
                    // not reset.
                    int size = ((MediaLoader) target).sampleQueues.size();
                    for (int i = 0; i < size; i++) {
                        ((MediaLoader) target).sampleQueues.valueAt(i).reset();
                    }
                    return;
                }
            case 8:
                // Kind 8: put waits until the queue accepts the frame, so this task can block the
                // thread that runs it.
                try {
                    ((FrameQueue) target).queue.put((QueuedFrame) argument);
                } catch (InterruptedException e) {
                    // If the wait is interrupted, the frame is not queued, and the thread's
                    // interrupt flag is set again so code higher up can still see the
                    // interruption.
                    Thread.currentThread().interrupt();
                }
                return;
            case 9:
                {
                    // Kind 9 works like kind 5 but sends video metadata, under the same flag, sink
                    // and format checks.
                    VideoListener listener = ((VideoEventDispatcher) target).listener;
                    TrackFormat format = (TrackFormat) argument;
                    EventSink sink = ((MediaPlayerBridge) listener).sinkReference.get();
                    Flag<Boolean> flag = ConnectingState.METADATA_EVENTS;
                    if (ClientSingletons.INSTANCE.flagStore.get(flag).booleanValue() && sink != null && format != null) {
                        HashMap map = new HashMap<>();
                        map.put("frameRate", String.valueOf(format.frameRate));
                        map.put("bitRate", String.valueOf(format.bitrate));
                        int width = format.width;
                        int height = format.height;
                        // The resolution is width, then "x", then height. A 1920 by 1080 format
                        // gives "1920x1080". The 23 is only the builder's starting capacity.
                        map.put("resolution", new StringBuilder(23).append(width).append("x").append(height).toString());
                        map.put("videoMime", format.mimeType);
                        map.put("videoCodec", format.codecs);
                        sink.dispatchEvent("onMetadataEvent", map);
                    }
                    return;
                }
            case 10:
                // Surface changes need no handling here.
                return;
            case 11:
                {
                    // Kind 11: scans a view tree on the calling thread and queues the resulting
                    // snapshot if it holds anything worth keeping. Any Exception is logged and
                    // sent to the crash reporter instead of escaping.
                    ContentFetchTask task = (ContentFetchTask) target;
                    View view = (View) argument;
                    try {
                        // The snapshot takes the task's eight limits in this order. Swapping any
                        // two would change how much the scan gathers.
                        ContentSnapshot snapshot = new ContentSnapshot(task.textLimit, task.wordLimit, task.charLimit,
                                task.viewLimit, task.depthLimit, task.childLimit, task.itemLimit, task.totalLimit);
                        Context context = AdsRuntime.INSTANCE.contextProvider.getContext();
                        // The tag check runs only when a context exists and the task has a
                        // non-empty own tag. The view tag's resource id is looked up by the name
                        // stored in the CONTENT_TAG_ID flag, within the app's own package.
                        if (context != null && !TextUtils.isEmpty(task.ownTag)) {
                            Resources resources = context.getResources();
                            Flag<String> flag = ConnectingState.CONTENT_TAG_ID;
                            String tag = (String) view.getTag(resources.getIdentifier(
                                    ClientSingletons.INSTANCE.flagStore.get(flag), "id", context.getPackageName()));
                            // Skip views that carry this task's own tag.
                            if (tag != null && tag.equals(task.ownTag)) {
                                return;
                            }
                        }
                        // scan fills the snapshot and returns the counts used below. finish() is
                        // called before those counts and the snapshot's signalCount are read.
                        ScanResult result = task.scan(view, snapshot);
                        snapshot.finish();
                        // Nothing is queued when the scan found no text and no images. For
                        // example, textCount 0 and imageCount 0 ends the task here.
                        if (result.textCount != 0 || result.imageCount != 0) {
                            int imageCount = result.imageCount;
                            // With text but no images, the snapshot must also carry signals.
                            // textCount 3, imageCount 0 and signalCount 0 is dropped, while
                            // signalCount 2 goes on to the duplicate check.
                            if (imageCount != 0 || snapshot.signalCount != 0) {
                                // Only snapshots without images are checked for an equal entry
                                // already in the queue, under the queue's lock. Snapshots with
                                // images are always added.
                                if (imageCount == 0) {
                                    ContentQueue queue = task.contentQueue;
                                    synchronized (queue.lock) {
                                        if (queue.entries.contains(snapshot)) {
                                            return;
                                        }
                                    }
                                }
                                // The add happens after the lock is released, so two tasks could
                                // both pass the duplicate check before either adds.
                                task.contentQueue.add(snapshot);
                            }
                        }
                    } catch (Exception e) {
                        // Errors are both logged and reported, with the reporter built from the
                        // runtime's stored context and version info.
                        ErrorReporter.error("Exception in fetchContentOnUIThread", e);
                        ReportingInfo reporting = AdsRuntime.INSTANCE.reporting;
                        CrashReporter.getInstance(reporting.context, reporting.versionInfo).report(e, "ContentFetchTask.fetchContent");
                    }
                    return;
                }
            case 12:
                {
                    ObservableFuture future = (ObservableFuture) argument;
                    Future dependent = (Future) target;
                    // Kind 12: when the observed future was cancelled, the dependent future is
                    // cancelled with interruption allowed. Any other outcome leaves it untouched.
                    if (future.isCancelled()) {
                        dependent.cancel(true);
                    }
                    return;
                }
            case 13:
                {
                    // Kind 13: hands the holder's current value to the consumer. The value is read
                    // without taking the holder's lock.
                    ClientHolder holder = (ClientHolder) argument;
                    ((ResultConsumer) target).accept(holder.value);
                    return;
                }
            case 14:
                {
                    ClientHolder holder = (ClientHolder) argument;
                    Context context = (Context) target;
                    // Kind 14: builds the holder's client at most once. Checking and assigning
                    // under the holder's lock means concurrent runs create only one ClientWrapper.
                    synchronized (holder.lock) {
                        if (holder.client == null) {
                            AdapterFactory adapterFactory = new AdapterFactory();
                            ClientApiFactory clientApi = ClientSingletons.INSTANCE.clientApi;
                            // The remote client is loaded with the false flag and wrapped together
                            // with the same context.
                            RemoteClient remoteClient = (RemoteClient) new RemoteClientLoader(clientApi, context, adapterFactory).load(context, false);
                            holder.client = new ClientWrapper(context, remoteClient);
                        }
                        return;
                    }
                }
            case 15:
                {
                    ((RuntimeHost) argument).ensureReady();
                    // Kind 15: on the main thread, this same task is posted to the host's
                    // scheduler so that the work runs there, after ensureReady.
                    if (ThreadChecks.onMainThread()) {
                        ((RuntimeHost) argument).getScheduler().post(this);
                    } else {
                        // scheduledTime is cleared before execute, so a run triggered twice
                        // executes the task only once. A value of 1234 becomes 0 and runs; the
                        // next run sees 0 and skips.
                        boolean scheduled = ((ScheduledTask) target).scheduledTime != 0L;
                        ((ScheduledTask) target).scheduledTime = 0L;
                        if (scheduled) {
                            ((ScheduledTask) target).execute();
                        }
                    }
                    return;
                }
            case 16:
                {
                    // Kind 16: brings up the measurement runtime on its worker thread, logs setup
                    // hints, checks permissions and components, and reconciles stored app ids
                    // before collection and service work start.
                    MeasurementRuntime runtime = (MeasurementRuntime) target;
                    RuntimeOptions options = (RuntimeOptions) argument;
                    // Each component below must be created on the worker thread. This check
                    // enforces that before any of them are built.
                    runtime.getScheduler().checkOnWorkerThread();
                    // Each component is built, initialized and only then stored on the runtime, in
                    // this order: state, metadata, event store and service client. The trackers
                    // and loaders that start next can rely on the earlier fields.
                    RuntimeState state = new RuntimeState(runtime);
                    state.initialize();
                    runtime.state = state;
                    AppMetadata metadata = new AppMetadata(runtime, options.metadataSeed);
                    metadata.initialize();
                    runtime.appMetadata = metadata;
                    EventStore eventStore = new EventStore(runtime);
                    eventStore.initialize();
                    runtime.eventStore = eventStore;
                    ServiceClient serviceClient = new ServiceClient(runtime);
                    serviceClient.initialize();
                    runtime.serviceClient = serviceClient;
                    runtime.installTracker.start();
                    runtime.configLoader.start();
                    runtime.utils = new MeasurementUtils(runtime, 0);
                    // The metadata just stored is marked initialized here. A second pass over an
                    // AppMetadata whose flag is already set throws instead of counting it twice.
                    AppMetadata current = runtime.appMetadata;
                    if (current.initialized) {
                        throw new IllegalStateException("Can't initialize twice");
                    }
                    current.onInitialize();
                    // The started count is compared with expectedComponents below, so each
                    // component must bump it exactly once.
                    current.runtime.startedComponents.incrementAndGet();
                    current.initialized = true;
                    LogChannel info = runtime.getLogger().info;
                    // The version() result is not used. The logged value is the fixed number
                    // passed beside the message.
                    runtime.config.version();
                    info.log("App measurement initialized, version", 31000L);
                    runtime.getLogger().info.log("To enable debug logging run: adb shell setprop log.tag.FA VERBOSE");
                    metadata.checkInitialized();
                    String packageName = metadata.packageName;
                    // The debug-mode hint is logged only when no custom app id is set. Its wording
                    // depends on whether the package is already the debug app.
                    if (TextUtils.isEmpty(runtime.customAppId)) {
                        LogChannel channel;
                        String message;
                        if (runtime.getUtils().isDebugApp(packageName)) {
                            channel = runtime.getLogger().info;
                            message = "Faster debug mode event logging enabled. To disable, run:\n  adb shell setprop debug.firebase.analytics.app .none.";
                        } else {
                            channel = runtime.getLogger().info;
                            String value = String.valueOf(packageName);
                            // Both branches give the same fixed text when the package name is
                            // empty. Otherwise the name is appended to the command.
                            message = value.length() != 0
                                    ? "To enable faster debug mode event logging run:\n  adb shell setprop debug.firebase.analytics.app "
                                    .concat(value)
                                    : new String("To enable faster debug mode event logging run:\n  adb shell setprop debug.firebase.analytics.app ");
                        }
                        channel.log(message);
                    }
                    runtime.getLogger().debug.log("Debug-level message logging enabled");
                    // A mismatch between expected and started components is only logged, and
                    // startup continues with runtime.initialized set.
                    if (runtime.expectedComponents != runtime.startedComponents.get()) {
                        runtime.getLogger().error.log("Not all components initialized", runtime.expectedComponents,
                                runtime.startedComponents.get());
                    }
                    runtime.initialized = true;
                    runtime.getScheduler().checkOnWorkerThread();
                    // Install time is recorded only while it is still 0, so it keeps the first
                    // value ever stored.
                    if (runtime.getPrefs().installTime.get() == 0L) {
                        runtime.getPrefs().installTime.set(runtime.clock.currentTimeMillis());
                    }
                    // First open is recorded from runtime.startTime, not the current clock, and
                    // only the first time.
                    if (runtime.getPrefs().firstOpenTime.get() == 0L) {
                        runtime.getLogger().verbose.log("Persisting first open", runtime.startTime);
                        runtime.getPrefs().firstOpenTime.set(runtime.startTime);
                    }
                    // Under CONSENT_RESET, a stored consent token is cleared only when the opt-in
                    // state is both resolved and pending.
                    if (runtime.config.isEnabled(FeatureFlags.CONSENT_RESET)) {
                        OptInState optInState = runtime.getEventLogger().optInState;
                        if (optInState.isResolved() && optInState.isPending()) {
                            optInState.runtime.getPrefs().consentToken.set(null);
                        }
                    }
                    // When the runtime is not ready and collection is enabled, setup only logs
                    // what is missing and ends by saying uploads are impossible. Stored ids and
                    // collection are left alone.
                    if (!runtime.isReady()) {
                        if (runtime.isCollectionEnabled()) {
                            if (!runtime.getUtils().hasPermission("android.permission.INTERNET")) {
                                runtime.getLogger().error.log("App is missing INTERNET permission");
                            }
                            if (!runtime.getUtils().hasPermission("android.permission.ACCESS_NETWORK_STATE")) {
                                runtime.getLogger().error.log("App is missing ACCESS_NETWORK_STATE permission");
                            }
                            // Receiver and service registration are checked only when the package
                            // is not restricted and the config does not skip these checks.
                            if (!PackageInfoWrapper.of(runtime.context).isRestricted() && !runtime.config.skipsServiceChecks()) {
                                if (!ReceiverChecks.isReceiverRegistered(runtime.context)) {
                                    runtime.getLogger().error.log("AppMeasurementReceiver not registered/enabled");
                                }
                                if (!MeasurementChecks.isServiceRegistered(runtime.context)) {
                                    runtime.getLogger().error.log("AppMeasurementService not registered/enabled");
                                }
                            }
                            runtime.getLogger().error.log("Uploading is not possible. App measurement disabled");
                        }
                    } else {
                        AppMetadata appMetadata = runtime.getAppMetadata();
                        appMetadata.checkInitialized();
                        // The labelled block is left early only when both the GMP and AdMob app
                        // ids are empty. In that case no stored ids are compared or rewritten.
                        storeAppIds: {
                            if (TextUtils.isEmpty(appMetadata.gmpAppId)) {
                                AppMetadata admobMetadata = runtime.getAppMetadata();
                                admobMetadata.checkInitialized();
                                if (TextUtils.isEmpty(admobMetadata.admobAppId)) {
                                    break storeAppIds;
                                }
                            }
                            runtime.getUtils();
                            AppMetadata gmpMetadata = runtime.getAppMetadata();
                            gmpMetadata.checkInitialized();
                            String gmpAppId = gmpMetadata.gmpAppId;
                            MeasurementPrefs prefs = runtime.getPrefs();
                            prefs.checkOnWorkerThread();
                            String storedGmpAppId = prefs.sharedPreferences().getString("gmp_app_id", null);
                            AppMetadata admobMetadata = runtime.getAppMetadata();
                            admobMetadata.checkInitialized();
                            String admobAppId = admobMetadata.admobAppId;
                            MeasurementPrefs admobPrefs = runtime.getPrefs();
                            admobPrefs.checkOnWorkerThread();
                            // appIdsChanged compares the current GMP id with the stored one and
                            // the current AdMob id with the stored one. A stored value may be null
                            // when none was ever saved.
                            if (MeasurementChecks.appIdsChanged(gmpAppId, storedGmpAppId, admobAppId,
                                    admobPrefs.sharedPreferences().getString("admob_app_id", null))) {
                                runtime.getLogger().info.log("Rechecking which service to use due to a GMP App Id change");
                                MeasurementPrefs resetPrefs = runtime.getPrefs();
                                resetPrefs.checkOnWorkerThread();
                                // The enabled flag is read before the clear so that it survives.
                                // apply() updates the in-memory preferences at once, so the later
                                // put is not wiped by the clear.
                                Boolean measurementEnabled = resetPrefs.measurementEnabled();
                                SharedPreferences.Editor editor = resetPrefs.sharedPreferences().edit();
                                editor.clear();
                                editor.apply();
                                // Keep the stored enabled state across the reset.
                                if (measurementEnabled != null) {
                                    boolean enabled = measurementEnabled;
                                    resetPrefs.checkOnWorkerThread();
                                    SharedPreferences.Editor enabledEditor = resetPrefs.sharedPreferences().edit();
                                    enabledEditor.putBoolean("measurement_enabled", enabled);
                                    enabledEditor.apply();
                                }
                                // A changed id also empties the event store, reconnects the
                                // service client, resets first open to startTime and drops the
                                // stored user identifier.
                                MeasurementRuntime.checkRegistered(runtime.eventStore);
                                runtime.eventStore.reset();
                                runtime.serviceClient.disconnect();
                                runtime.serviceClient.reconnect();
                                runtime.getPrefs().firstOpenTime.set(runtime.startTime);
                                runtime.getPrefs().userIdentifier.set(null);
                            }
                            // The current ids are written back whether or not they changed, so the
                            // next startup compares against this run's values.
                            MeasurementPrefs gmpPrefs = runtime.getPrefs();
                            AppMetadata currentGmp = runtime.getAppMetadata();
                            currentGmp.checkInitialized();
                            String currentGmpAppId = currentGmp.gmpAppId;
                            gmpPrefs.checkOnWorkerThread();
                            SharedPreferences.Editor editor = gmpPrefs.sharedPreferences().edit();
                            editor.putString("gmp_app_id", currentGmpAppId);
                            editor.apply();
                            MeasurementPrefs currentAdmobPrefs = runtime.getPrefs();
                            AppMetadata currentAdmob = runtime.getAppMetadata();
                            currentAdmob.checkInitialized();
                            String currentAdmobAppId = currentAdmob.admobAppId;
                            currentAdmobPrefs.checkOnWorkerThread();
                            SharedPreferences.Editor admobEditor = currentAdmobPrefs.sharedPreferences().edit();
                            admobEditor.putString("admob_app_id", currentAdmobAppId);
                            admobEditor.apply();
                        }
                        // The event logger starts with the identifier kept in preferences. After
                        // an id change that value is null.
                        EventLogger eventLogger = runtime.getEventLogger();
                        String identifier = runtime.getPrefs().userIdentifier.get();
                        eventLogger.storedIdentifier.set(identifier);
                        // The class lookup tests only whether the remote config library is
                        // present. When it is absent and rollouts are stored, the stored rollouts
                        // are cleared with a warning.
                        if (RolloutFlags.enabled() && runtime.config.isEnabled(FeatureFlags.ROLLOUT_CHECK)) {
                            MeasurementUtils utils = runtime.getUtils();
                            boolean remoteConfigAvailable = true;
                            try {
                                utils.runtime.context.getClassLoader()
                                        .loadClass("com.google.firebase.remoteconfig.FirebaseRemoteConfig");
                            } catch (ClassNotFoundException e) {
                                remoteConfigAvailable = false;
                            }
                            if (!remoteConfigAvailable && !TextUtils.isEmpty(runtime.getPrefs().featureRollouts.get())) {
                                runtime.getLogger().warning.log("Remote config removed with active feature rollouts");
                                runtime.getPrefs().featureRollouts.set(null);
                            }
                        }
                        AppMetadata idMetadata = runtime.getAppMetadata();
                        idMetadata.checkInitialized();
                        // With no app id of either kind, setup stops here after recording the
                        // DEFERRED_UPLOAD flag. Collection and service calls are skipped.
                        if (TextUtils.isEmpty(idMetadata.gmpAppId)) {
                            AppMetadata admobIdMetadata = runtime.getAppMetadata();
                            admobIdMetadata.checkInitialized();
                            if (TextUtils.isEmpty(admobIdMetadata.admobAppId)) {
                                runtime.getPrefs().deferredUpload.set(runtime.config.isEnabled(FeatureFlags.DEFERRED_UPLOAD));
                                return;
                            }
                        }
                        boolean collectionEnabled = runtime.isCollectionEnabled();
                        // The deferred collection preference is written only when no value exists
                        // yet and the config does not defer collection. Collection enabled stores
                        // false, disabled stores true.
                        if (!runtime.getPrefs().preferences.contains("deferred_analytics_collection")
                                && !runtime.config.isCollectionDeferred()) {
                            runtime.getPrefs().setDeferredCollection(!collectionEnabled);
                        }
                        if (collectionEnabled) {
                            runtime.getEventLogger().startCollection();
                        }
                        runtime.getActivityMonitor().timer.start();
                        ServiceClient client = runtime.getServiceClient();
                        // The ActionTask is built with an empty AtomicReference and fresh app
                        // info, then queued on the service client from this worker thread.
                        AtomicReference reference = new AtomicReference<>();
                        client.checkOnWorkerThread();
                        client.checkInitialized();
                        AppInfo appInfo = client.createAppInfo(false);
                        client.enqueue(new ActionTask(client, reference, appInfo));
                        // Default event parameters are sent only when both the DefaultParamsFlags
                        // switch and the DEFAULT_PARAMETERS feature are on. The bundle comes from
                        // preferences and may be null.
                        if (DefaultParamsFlags.enabled() && runtime.config.isEnabled(FeatureFlags.DEFAULT_PARAMETERS)) {
                            ServiceClient paramsClient = runtime.getServiceClient();
                            Bundle bundle = runtime.getPrefs().defaultParameters.get();
                            paramsClient.checkOnWorkerThread();
                            paramsClient.checkInitialized();
                            AppInfo paramsInfo = paramsClient.createAppInfo(false);
                            paramsClient.enqueue(new ActionTask(paramsClient, bundle, paramsInfo));
                        }
                    }
                    // DEFERRED_UPLOAD is recorded on every path that reaches the end, as well as
                    // on the early return above.
                    runtime.getPrefs().deferredUpload.set(runtime.config.isEnabled(FeatureFlags.DEFERRED_UPLOAD));
                    return;
                }
            // Kind 17: a null property value removes the property, and any other value sets it.
            // Either way, nothing happens when no app info is found for the update's app id.
            case 17:
                ((ServiceBinder) target).engine.ensureInitialized();
                if (((PropertyUpdate) argument).value.get() == null) {
                    UploadEngine engine = ((ServiceBinder) target).engine;
                    PropertyUpdate update = (PropertyUpdate) argument;
                    AppInfo appInfo = engine.findAppInfo(update.appId);
                    if (appInfo != null) {
                        engine.removeProperty(update, appInfo);
                    }
                } else {
                    UploadEngine engine = ((ServiceBinder) target).engine;
                    PropertyUpdate update = (PropertyUpdate) argument;
                    AppInfo appInfo = engine.findAppInfo(update.appId);
                    if (appInfo != null) {
                        engine.setProperty(update, appInfo);
                    }
                }
                return;
            case 18:
                {
                    // Kind 18: installs the event interceptor on the logger's worker thread.
                    EventLogger eventLogger = (EventLogger) target;
                    EventInterceptor interceptor = (EventInterceptor) argument;
                    eventLogger.checkOnWorkerThread();
                    eventLogger.checkInitialized();
                    // The check runs only when a non-null interceptor differs from the current
                    // one. It is passed whether no interceptor is set yet. Passing null, or the
                    // same interceptor, skips it.
                    if (interceptor != null) {
                        EventInterceptor current = eventLogger.eventInterceptor;
                        if (interceptor != current) {
                            com.google.android.gms.common.internal.a_2.l(current == null,
                                    "EventInterceptor already set.");
                        }
                    }
                    eventLogger.eventInterceptor = interceptor;
                    return;
                }
            case 19:
                {
                    // Kind 19: without a bound service, the screen is not sent and only an error
                    // is logged.
                    ServiceClient client = (ServiceClient) target;
                    MeasurementServiceApi service = client.service;
                    if (service == null) {
                        client.getLogger().error.log("Failed to send current screen to service");
                    } else {
                        try {
                            ScreenInfo screen = (ScreenInfo) argument;
                            // A null screen is sent as id 0 with null name and class, along with
                            // the package name.
                            if (screen == null) {
                                service.sendCurrentScreen(0L, null, null, client.runtime.context.getPackageName());
                            } else {
                                service.sendCurrentScreen(screen.screenId, screen.screenName, screen.screenClass,
                                        client.runtime.context.getPackageName());
                            }
                            // The service call is recorded only after the send returns without a
                            // RemoteException.
                            client.recordServiceCall();
                        } catch (RemoteException e) {
                            client.getLogger().error.log("Failed to send current screen to the service", e);
                        }
                    }
                    return;
                }
            case 20:
                // Kind 20: passes the handler's client and the disconnected component to
                // ServiceClient.handleDisconnect.
                ServiceClient.handleDisconnect(((ServiceConnectionHandler) target).client, (ComponentName) argument);
                return;
            case 21:
                {
                    ((UploadEngine) argument).ensureInitialized();
                    UploadEngine engine = (UploadEngine) argument;
                    Runnable runnable = (Runnable) target;
                    engine.verifyThread();
                    if (engine.pendingTasks == null) {
                        engine.pendingTasks = new ArrayList<>();
                    }
                    engine.pendingTasks.add(runnable);
                    ((UploadEngine) argument).processPending();
                    return;
                }
            case 22:
                {
                    // Kind 22: builds the upload engine's parts on the worker thread, in the order
                    // database, validator, session store, scheduler and network client, then
                    // cleans stale data and schedules an upload.
                    UploadEngine engine = (UploadEngine) target;
                    engine.runtime.getScheduler().checkOnWorkerThread();
                    UploadDatabase database = new UploadDatabase(engine);
                    database.initialize();
                    engine.database = database;
                    // The config delegate is swapped to the engine's delegate after the database
                    // exists and before the validator is built.
                    engine.runtime.config.delegate = engine.configDelegate;
                    UploadValidator validator = new UploadValidator(engine);
                    validator.initialize();
                    engine.validator = validator;
                    SessionStore sessionStore = new SessionStore(engine);
                    sessionStore.initialize();
                    engine.sessionStore = sessionStore;
                    UploadScheduler uploadScheduler = new UploadScheduler(engine);
                    uploadScheduler.initialize();
                    engine.uploadScheduler = uploadScheduler;
                    engine.networkClient = new NetworkClient(engine);
                    // A component count mismatch is only logged, and the engine is marked
                    // initialized anyway.
                    if (engine.initializedComponents != engine.expectedComponents) {
                        engine.runtime.getLogger().error.log("Not all upload components initialized",
                                engine.initializedComponents, engine.expectedComponents);
                    }
                    engine.initialized = true;
                    engine.runtime.getScheduler().checkOnWorkerThread();
                    // Stale data is deleted before the upload is scheduled, so the first upload
                    // does not see it.
                    engine.getDatabase().deleteStaleData();
                    if (engine.runtime.getPrefs().installTime.get() == 0L) {
                        engine.runtime.getPrefs().installTime.set(engine.runtime.clock.currentTimeMillis());
                    }
                    engine.scheduleUpload();
                    return;
                }
            case 23:
                // Kind 23: a cancelled source task cancels the result without calling the
                // continuation. Otherwise the continuation gets the whole task and its return
                // value becomes the result.
                if (((Task) argument).isCanceled()) {
                    ((ContinuationCompletion) target).result.setCanceled();
                } else {
                    Object value;
                    try {
                        value = ((ContinuationCompletion) target).continuation.then((Task) argument);
                    } catch (RuntimeExecutionException e) {
                        // A wrapped Exception cause is stored unwrapped, and any other cause keeps
                        // the wrapper. Unlike kind 28, a CancellationException here becomes a
                        // failure.
                        if (e.getCause() instanceof Exception) {
                            ((ContinuationCompletion) target).result.setException((Exception) e.getCause());
                            return;
                        }
                        ((ContinuationCompletion) target).result.setException(e);
                        return;
                    } catch (Exception e) {
                        ((ContinuationCompletion) target).result.setException(e);
                        return;
                    }
                    ((ContinuationCompletion) target).result.setResult(value);
                }
                return;
            case 24:
                {
                    // Kind 24: like kind 23 but the continuation returns a task. There is no
                    // cancellation check first, so the continuation also sees cancelled tasks.
                    Task next;
                    try {
                        next = (Task) ((ContinuationWithTaskCompletion) target).continuation.then((Task) argument);
                    } catch (RuntimeExecutionException e) {
                        if (e.getCause() instanceof Exception) {
                            ((ContinuationWithTaskCompletion) target).result.setException((Exception) e.getCause());
                            return;
                        }
                        ((ContinuationWithTaskCompletion) target).result.setException(e);
                        return;
                    } catch (Exception e) {
                        ((ContinuationWithTaskCompletion) target).result.setException(e);
                        return;
                    }
                    // A null task fails the result. A returned task gets the completion attached
                    // as its success, failure and cancel listener on the DIRECT executor.
                    if (next == null) {
                        ContinuationWithTaskCompletion completion = (ContinuationWithTaskCompletion) target;
                        NullPointerException error = new NullPointerException("Continuation returned null");
                        completion.result.setException(error);
                    } else {
                        Executor direct = TaskExecutors.DIRECT;
                        next.addSuccessListener(direct, (ContinuationWithTaskCompletion) target);
                        next.addFailureListener(direct, (ContinuationWithTaskCompletion) target);
                        next.addCancelListener(direct, (ContinuationWithTaskCompletion) target);
                    }
                    return;
                }
            case 25:
                // Kind 25: the listener receives the whole task, whatever its outcome, while the
                // completion's lock is held. A null listener delivers nothing.
                synchronized (((CompleteListenerCompletion) target).lock) {
                    CompleteListenerCompletion completion = (CompleteListenerCompletion) target;
                    if (completion.listener != null) {
                        completion.listener.onComplete((Task) argument);
                    }
                    return;
                }
            case 26:
                // Kind 26: passes the task's exception to the failure listener under the
                // completion's lock.
                synchronized (((FailureCompletion) target).lock) {
                    FailureCompletion completion = (FailureCompletion) target;
                    if (completion.listener != null) {
                        completion.listener.onFailure(((Task) argument).getException());
                    }
                    return;
                }
            case 27:
                notifySuccess();
                return;
            case 28:
                continueOnSuccess();
                return;
            // Kind 29: the callable's value completes the task. Any Exception it throws is stored
            // instead, and Errors escape run().
            default:
                try {
                    ((TaskCompletion) argument).setResult(((Callable) target).call());
                } catch (Exception e) {
                    ((TaskCompletion) argument).setException(e);
                }
                return;
        }
    }

    /**
     * Only kind 4 gets a custom form. It names this class and appends the callback as one value,
     * and every other kind uses Object.toString.
     */
    @Override
    public String toString() {
        switch (kind) {
            case 4:
                {
                    ToStringHelper helper = new ToStringHelper(DispatchTask.class.getSimpleName(), null);
                    ResultCallback callback = (ResultCallback) target;
                    // The new holder is linked after the current tail and becomes the tail, so the
                    // callback is appended at the end of the helper's value chain.
                    ValueHolder holder = new ValueHolder<>((AccessMarker) null);
                    ((ValueHolder) helper.tail).next = holder;
                    helper.tail = holder;
                    holder.value = callback;
                    return helper.toString();
                }
            default:
                return super.toString();
        }
    }

    /**
     * Kind 12: the observed future goes in argument and the future to cancel goes in target.
     */
    public DispatchTask(ObservableFuture future, Future dependent) {
        kind = 12;
        argument = future;
        target = dependent;
    }

    /**
     * Kind 1 stores the builder as argument and the message as target.
     */
    public DispatchTask(SingleFutureBuilder builder, AdMessage message) {
        kind = 1;
        argument = builder;
        target = message;
    }

    public DispatchTask(MessageForwarder forwarder, String message) {
        kind = 2;
        argument = forwarder;
        target = message;
    }

    /**
     * Kind 14 and kind 13 below share the holder type and differ only in the second parameter.
     */
    public DispatchTask(ClientHolder holder, Context context) {
        kind = 14;
        argument = holder;
        target = context;
    }

    public DispatchTask(ClientHolder holder, ResultConsumer consumer) {
        kind = 13;
        argument = holder;
        target = consumer;
    }

    /**
     * Kind 3 keeps both objects for the static call in run().
     */
    public DispatchTask(com.google.android.gms.internal.ads.i3_2 i3, com.google.android.gms.internal.ads.d3_2 d3) {
        kind = 3;
        target = i3;
        argument = d3;
    }

    /**
     * Kind 15 may post this same task again from run(), so one instance can execute more than
     * once.
     */
    public DispatchTask(ScheduledTask task, RuntimeHost host) {
        kind = 15;
        target = task;
        argument = host;
    }

    /**
     * Kind 16 must run on the runtime's worker thread, which the scheduler check in run()
     * enforces.
     */
    public DispatchTask(MeasurementRuntime runtime, RuntimeOptions options) {
        kind = 16;
        target = runtime;
        argument = options;
    }

    public DispatchTask(ServiceBinder binder, PropertyUpdate update) {
        kind = 17;
        target = binder;
        argument = update;
    }

    public DispatchTask(EventLogger eventLogger, EventInterceptor interceptor) {
        kind = 18;
        target = eventLogger;
        argument = interceptor;
    }

    public DispatchTask(ServiceClient client, ScreenInfo screen) {
        kind = 19;
        target = client;
        argument = screen;
    }

    public DispatchTask(ServiceConnectionHandler handler, ComponentName name) {
        kind = 20;
        target = handler;
        argument = name;
    }

    /**
     * Kind 22 stores the options, but run() never reads them.
     */
    public DispatchTask(UploadEngine engine, EngineOptions options) {
        kind = 22;
        target = engine;
        argument = options;
    }

    /**
     * Kind 21 reverses the slots: the engine goes in argument and the runnable in target.
     */
    public DispatchTask(UploadEngine engine, Runnable runnable) {
        kind = 21;
        argument = engine;
        target = runnable;
    }

    /**
     * Kind 4 stores the future as argument and the callback as target. toString() reads the
     * callback from target.
     */
    public DispatchTask(Future future, ResultCallback callback) {
        kind = 4;
        argument = future;
        target = callback;
    }

    public DispatchTask(ContinuationCompletion completion, Task task) {
        kind = 23;
        target = completion;
        argument = task;
    }

    public DispatchTask(ContinuationWithTaskCompletion completion, Task task) {
        kind = 24;
        target = completion;
        argument = task;
    }

    public DispatchTask(CompleteListenerCompletion completion, Task task) {
        kind = 25;
        target = completion;
        argument = task;
    }

    public DispatchTask(FailureCompletion completion, Task task) {
        kind = 26;
        target = completion;
        argument = task;
    }

    public DispatchTask(SuccessCompletion completion, Task task) {
        kind = 27;
        target = completion;
        argument = task;
    }

    public DispatchTask(ContinuationTask continuationTask, Task task) {
        kind = 28;
        target = continuationTask;
        argument = task;
    }

    /**
     * Kind 29 is the only kind with no case label; it relies on the default branch.
     */
    public DispatchTask(TaskCompletion completion, Callable callable) {
        kind = 29;
        argument = completion;
        target = callable;
    }

    /**
     * Kinds 5 and 9 both send "onMetadataEvent", with audio and video fields respectively.
     */
    public DispatchTask(AudioEventDispatcher dispatcher, TrackFormat format) {
        kind = 5;
        target = dispatcher;
        argument = format;
    }

    /**
     * Kind 8 queues the frame when run() is called, and may block there until space frees up.
     */
    public DispatchTask(FrameQueue queue, QueuedFrame frame) {
        kind = 8;
        target = queue;
        argument = frame;
    }

    /**
     * Kind 6 and kind 7 below share the loader type. The second parameter's type picks between
     * error reporting and extractor release.
     */
    public DispatchTask(MediaLoader loader, IOException error) {
        kind = 6;
        target = loader;
        argument = error;
    }

    public DispatchTask(MediaLoader loader, ExtractorHolder holder) {
        kind = 7;
        target = loader;
        argument = holder;
    }

    /**
     * Kind 10 keeps the surface but run() does nothing with it.
     */
    public DispatchTask(VideoEventDispatcher dispatcher, Surface surface) {
        kind = 10;
        target = dispatcher;
        argument = surface;
    }

    public DispatchTask(VideoEventDispatcher dispatcher, TrackFormat format) {
        kind = 9;
        target = dispatcher;
        argument = format;
    }

    /**
     * Kind 11 should run on the thread that owns the view, since the scan reads the view tree
     * directly.
     */
    public DispatchTask(ContentFetchTask task, View view) {
        kind = 11;
        target = task;
        argument = view;
    }
}
