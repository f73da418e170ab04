/*
 * Packs many small background actions into one Runnable. Each constructor stores a kind code plus
 * three untyped slots (target, extra, payload), and run() switches on the kind, casts the slots
 * back to the types that constructor took, and performs one action. The actions include loading
 * cached ad settings, replaying lifecycle callbacks, building a JavaScript engine, starting a
 * measurement module, sending offline pings and ad requests, reading the install referrer, and
 * storing, filtering or forwarding measurement events and properties. All four fields are final,
 * so a task holds no mutable state of its own. Shared state lives in the objects it is handed,
 * such as owner.lock for kind 0 and the AtomicReference monitor for kind 18.
 */
package app.runner;

import android.app.Activity;
import android.app.job.JobParameters;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.security.NetworkSecurityPolicy;
import android.text.TextUtils;
import android.view.View;

import com.google.android.gms.common.api.internal.LifecycleCallback;
import com.google.android.gms.common.api.internal.zzc;
import com.google.android.gms.dynamite.DynamiteModule;
import com.google.android.gms.internal.ads.f3_2;
import com.google.android.gms.internal.ads.p3_2;
import com.google.android.gms.internal.ads.zzazf;

import sdkbase.ExtendedMetadataFeature;
import sdkbase.InstallReferrerService;
import sdkbase.MeasurementClient;
import sdkbase.ReferrerFeature;
import sdkbase.ReferrerFeatureSupplier;
import sdkbase.StringResultListener;

import measurement.AppInfo;
import measurement.AppMetadata;
import measurement.ConditionalProperty;
import measurement.EventParams;
import measurement.EventParcel;
import measurement.EventProcessor;
import measurement.EventStore;
import measurement.InstallReferrerFetcher;
import measurement.InstallReferrerRequest;
import measurement.JobHost;
import measurement.JobServiceHelper;
import measurement.MeasurementFlags;
import measurement.MeasurementHost;
import measurement.MeasurementLogger;
import measurement.MeasurementService;
import measurement.MeasurementServiceBinder;
import measurement.ParamEncoder;
import measurement.ServiceClient;
import measurement.UserProperty;

import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import lifecycle.LifecycleStateHolder;

import org.json.JSONException;
import org.json.JSONObject;

import app.ads.AdConfiguration;
import app.ads.AdFuture;
import app.ads.AdLoadCallback;
import app.ads.AdRequest;
import app.ads.AdRequestRunner;
import app.ads.AdWebViewHost;
import app.ads.AdsClientRegistry;
import app.ads.AdsFlag;
import app.ads.AdsFlagDefinitions;
import app.ads.BundleKeyIterator;
import app.ads.CombinedFutureBuilder;
import app.ads.CrashReporter;
import app.ads.DefaultMessageListener;
import app.ads.DispatchTask;
import app.ads.EngineFuture;
import app.ads.EngineTimeoutTask;
import app.ads.ExecutorProvider;
import app.ads.GmsgDispatcher;
import app.ads.GmsgHandler;
import app.ads.JsEngine;
import app.ads.JsEngineFactory;
import app.ads.JsEngineFlags;
import app.ads.JsLoadedHandler;
import app.ads.LightweightJsEngine;
import app.ads.ListenerCall;
import app.ads.ListenerDispatcher;
import app.ads.MeasurementEventProxy;
import app.ads.MeasurementInitializer;
import app.ads.MeasurementManager;
import app.ads.MeasurementManagerProxy;
import app.ads.MeasurementManagerStub;
import app.ads.MessageListener;
import app.ads.OfflinePingCallback;
import app.ads.OfflinePingStore;
import app.ads.ReloadRequestHandler;
import app.ads.ReportingConfig;
import app.ads.SdkVersionInfo;
import app.ads.WebViewJsEngine;
import app.ads.WebViewOptions;

import analytics.MeasurementSdk;
import binding.ServiceBinder;
import intents.IntentProcessor;
import logging.AdsLog;
import runtime.AdsRuntime;
import tasks.CompletionSource;
import wrapping.RemoteObjectWrapper;

/**
 * Each constructor fixes one kind, from 0 to 21, so a task always performs exactly one action,
 * chosen when it is built. Kind 21 is not listed in the switch and runs in the default branch.
 */
public final class ActionTask implements Runnable {
    // Selects which action run() performs.
    public final int kind;
    /**
     * The meaning of these three slots depends on kind, and constructors do not fill them in a
     * fixed order. For example, kind 17 keeps the listener in extra and the metadata in target,
     * while kind 18 keeps the metadata in extra and the AtomicReference in target. Any new action
     * must read the slots exactly as its constructor wrote them, or the casts in run() throw
     * ClassCastException.
     */
    public final Object extra;
    public final Object target;
    public final Object payload;

    /**
     * Kind 2 has the same threshold logic as kind 1, but it reads the stage and the saved bundle
     * from zzc fields g and h.
     */
    public ActionTask(zzc task, LifecycleCallback callback, String key) {
        this.kind = 2;
        this.extra = task;
        this.target = callback;
        this.payload = key;
    }

    /**
     * Kind 1 replays callbacks on callback according to holder.state, using key to pick the nested
     * saved bundle.
     */
    public ActionTask(LifecycleStateHolder holder, LifecycleCallback callback, String key) {
        this.kind = 1;
        this.extra = holder;
        this.target = callback;
        this.payload = key;
    }

    /**
     * Asks the connected measurement service for the app instance id and hands the result to the
     * listener in extra. The finally block runs on every path, so the listener is called exactly
     * once. It receives null when the service is missing, when the call throws RemoteException, or
     * when the service itself returns null.
     */
    private void fetchAppInstanceId() {
        String instanceId = null;
        try {
            ServiceClient client = (ServiceClient) this.payload;
            MeasurementService service = client.service;
            // This early return still runs the finally block below, so the listener receives null.
            if (service == null) {
                client.logger().error.log("Failed to get app instance id");
                return;
            }
            // target holds the AppMetadata for this constructor, not the listener.
            instanceId = service.getAppInstanceId((AppMetadata) this.target);
            // A non-null id is cached in two places, preferences and the identity store, before
            // service activity is recorded. A null id leaves both caches unchanged.
            if (instanceId != null) {
                ((ServiceClient) this.payload).prefs().appInstanceId.set(instanceId);
                ((ServiceClient) this.payload).identity().instanceIdStore.save(instanceId);
            }
            ((ServiceClient) this.payload).recordServiceActivity();
        } catch (RemoteException e) {
            ((ServiceClient) this.payload).logger().error.logWithArg("Failed to get app instance id", e);
        } finally {
            ((ServiceClient) this.payload).utils().deliverString((StringResultListener) this.extra, instanceId);
        }
    }

    /**
     * Writes the instance id into the shared AtomicReference while holding that reference's
     * monitor, then calls notify() from finally. A thread waiting on the same object is therefore
     * woken on every outcome: success, no service, or RemoteException. When the service is
     * missing, the reference value is left as it was.
     */
    private void fetchAppInstanceIdIntoReference() {
        // Holding the monitor is required for the notify() in finally. Without it, notify() would
        // throw IllegalMonitorStateException.
        synchronized ((AtomicReference) this.target) {
            try {
                ServiceClient client = (ServiceClient) this.payload;
                MeasurementService service = client.service;
                if (service == null) {
                    client.logger().error.log("Failed to get app instance id");
                    return;
                }
                ((AtomicReference) this.target).set(service.getAppInstanceId((AppMetadata) this.extra));
                // The id is read back from the reference, so the caching below sees exactly what a
                // waiter will see.
                String instanceId = (String) ((AtomicReference) this.target).get();
                if (instanceId != null) {
                    ((ServiceClient) this.payload).prefs().appInstanceId.set(instanceId);
                    ((ServiceClient) this.payload).identity().instanceIdStore.save(instanceId);
                }
                ((ServiceClient) this.payload).recordServiceActivity();
            } catch (RemoteException e) {
                ((ServiceClient) this.payload).logger().error.logWithArg("Failed to get app instance id", e);
            } finally {
                ((AtomicReference) this.target).notify();
            }
        }
    }

    @Override
    public final void run() {
        // Kinds 0 to 20 have explicit cases. Kind 21, and any other value, falls to the default
        // branch, which processes an intent.
        switch (this.kind) {
            case 0:
                {
                    ClientOwner owner = (ClientOwner) this.target;
                    Context context = (Context) this.extra;
                    String prefsName = (String) this.payload;
                    Objects.requireNonNull(owner);
                    // Mode 0 is Context.MODE_PRIVATE. The editor is created here and stored in the
                    // owner so that later writes can use it.
                    SharedPreferences sharedPreferences = context.getSharedPreferences(prefsName, 0);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    // The whole load happens under owner.lock, so readers holding the same lock
                    // never see preferences half applied.
                    synchronized (owner.lock) {
                        owner.prefs = sharedPreferences;
                        owner.editor = editor;
                        if (Build.VERSION.SDK_INT >= 23) {
                            NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted();
                        }
                        // Each read passes the owner's current value as the default, so a key
                        // missing from the file keeps whatever value the owner already held. For
                        // example, if "use_https" was never written, useHttps stays unchanged.
                        owner.useHttps = owner.prefs.getBoolean("use_https", owner.useHttps);
                        owner.contentUrlOptedOut = owner.prefs.getBoolean("content_url_opted_out", owner.contentUrlOptedOut);
                        owner.contentUrlHashes = owner.prefs.getString("content_url_hashes", owner.contentUrlHashes);
                        owner.autoCollectLocation = owner.prefs.getBoolean("auto_collect_location", owner.autoCollectLocation);
                        owner.contentVerticalOptedOut = owner.prefs.getBoolean("content_vertical_opted_out", owner.contentVerticalOptedOut);
                        owner.contentVerticalHashes = owner.prefs.getString("content_vertical_hashes", owner.contentVerticalHashes);
                        owner.versionCode = owner.prefs.getInt("version_code", owner.versionCode);
                        owner.appSettingsJson = owner.prefs.getString("app_settings_json", owner.appSettingsJson);
                        owner.appSettingsLastUpdateMs = owner.prefs.getLong("app_settings_last_update_ms", owner.appSettingsLastUpdateMs);
                        owner.appLastBackgroundTimeMs = owner.prefs.getLong("app_last_background_time_ms", owner.appLastBackgroundTimeMs);
                        owner.requestInSessionCount = owner.prefs.getInt("request_in_session_count", owner.requestInSessionCount);
                        owner.firstAdRequestTimeMs = owner.prefs.getLong("first_ad_req_time_ms", owner.firstAdRequestTimeMs);
                        owner.neverPoolSlots = owner.prefs.getStringSet("never_pool_slots", owner.neverPoolSlots);
                        owner.displayCutout = owner.prefs.getString("display_cutout", owner.displayCutout);
                        owner.appMeasurementNpa = owner.prefs.getInt("app_measurement_npa", owner.appMeasurementNpa);
                        try {
                            // A missing key parses as the empty object "{}", so a fresh install
                            // gets an empty JSONObject rather than null.
                            owner.nativeAdvancedSettings = new JSONObject(owner.prefs.getString("native_advanced_settings", "{}"));
                        } catch (JSONException e) {
                            // On malformed JSON the warning is logged and nativeAdvancedSettings
                            // keeps its previous object.
                            AdsLog.logWarning("Could not convert native advanced settings to json object", e);
                        }
                        // The owner is told the load is done while the lock is still held, before
                        // any other locker can observe the new fields.
                        owner.onPreferencesLoaded();
                        return;
                    }
                }
            case 1:
                {
                    LifecycleStateHolder holder = (LifecycleStateHolder) this.extra;
                    // The stage thresholds are cumulative and run in order. State 3 calls e, then
                    // h, then f, and skips i. State 0 calls none of them. The e call gets the
                    // bundle stored under payload, or null when there is no saved state.
                    if (holder.state > 0) {
                        LifecycleCallback callback = (LifecycleCallback) this.target;
                        Bundle savedState = holder.savedState;
                        callback.e(savedState != null ? savedState.getBundle((String) this.payload) : null);
                    }
                    if (((LifecycleStateHolder) this.extra).state >= 2) {
                        ((LifecycleCallback) this.target).h();
                    }
                    if (((LifecycleStateHolder) this.extra).state >= 3) {
                        ((LifecycleCallback) this.target).f();
                    }
                    if (((LifecycleStateHolder) this.extra).state >= 4) {
                        ((LifecycleCallback) this.target).i();
                    }
                    if (((LifecycleStateHolder) this.extra).state >= 5) {
                        Objects.requireNonNull((LifecycleCallback) this.target);
                    }
                    return;
                }
            case 2:
                {
                    zzc task = (zzc) this.extra;
                    // The stage value g is re-read from the zzc object before each later check,
                    // exactly as case 1 re-reads holder.state.
                    if (task.g > 0) {
                        LifecycleCallback callback = (LifecycleCallback) this.target;
                        Bundle savedState = task.h;
                        callback.e(savedState != null ? savedState.getBundle((String) this.payload) : null);
                    }
                    if (((zzc) this.extra).g >= 2) {
                        ((LifecycleCallback) this.target).h();
                    }
                    if (((zzc) this.extra).g >= 3) {
                        ((LifecycleCallback) this.target).f();
                    }
                    if (((zzc) this.extra).g >= 4) {
                        ((LifecycleCallback) this.target).i();
                    }
                    if (((zzc) this.extra).g >= 5) {
                        Objects.requireNonNull((LifecycleCallback) this.target);
                    }
                    return;
                }
            case 3:
                {
                    GmsgDispatcher dispatcher = (GmsgDispatcher) this.target;
                    GmsgHandler handler = (GmsgHandler) this.extra;
                    Map params = (Map) this.payload;
                    // The dispatcher's receiver and the message params go to the chosen handler on
                    // whatever thread runs this task.
                    handler.handle(dispatcher.receiver, params);
                    return;
                }
            case 4:
                {
                    JsEngineFactory factory = (JsEngineFactory) this.target;
                    WebViewOptions options = (WebViewOptions) this.extra;
                    EngineFuture future = (EngineFuture) this.payload;
                    Objects.requireNonNull(factory);
                    JsEngine engine;
                    try {
                        Context context = factory.context;
                        SdkVersionInfo versionInfo = factory.versionInfo;
                        // The flag selects the engine class: true builds a LightweightJsEngine,
                        // false builds a WebView-backed one with the given options.
                        if ((Boolean) JsEngineFlags.useLightweightEngine.get()) {
                            engine = new LightweightJsEngine(context, versionInfo);
                        } else {
                            engine = new WebViewJsEngine(context, versionInfo, options, null);
                        }
                    } catch (Throwable e) {
                        // If construction fails, the error is logged and reported, and the future
                        // is failed, so a caller waiting on it is not left hanging. No handlers
                        // are registered in this case.
                        AdsLog.logError("Error creating webview.", e);
                        ReportingConfig config = AdsRuntime.instance.reportingConfig;
                        CrashReporter.getInstance(config.context, config.versionInfo).report(e, "SdkJavascriptFactory.loadJavascriptEngine");
                        future.fail();
                        return;
                    }
                    // The load listener and the "/jsLoaded" handler both receive the same factory,
                    // future and engine. They are attached before any source is loaded, so an
                    // early message is not missed.
                    engine.setLoadListener(new CombinedFutureBuilder(factory, future, engine));
                    engine.registerHandler("/jsLoaded", new JsLoadedHandler(factory, future, engine));
                    // The holder is filled only after the ReloadRequestHandler is built, which
                    // gives the handler a way to reach its own instance through the holder it was
                    // given.
                    ValueHolder holder = new ValueHolder<>();
                    ReloadRequestHandler reloadHandler = new ReloadRequestHandler(factory, options, engine, holder);
                    holder.value = reloadHandler;
                    engine.registerHandler("/requestReload", reloadHandler);
                    // The ".js" suffix check comes first, so a source that starts with "<html>"
                    // but ends in ".js" is loaded as a script URL. Anything matching neither test
                    // is run as inline script text.
                    if (factory.engineSource.endsWith(".js")) {
                        engine.loadScriptUrl(factory.engineSource);
                    } else if (factory.engineSource.startsWith("<html>")) {
                        engine.loadHtml(factory.engineSource);
                    } else {
                        engine.loadScript(factory.engineSource);
                    }
                    // A timeout task for this same future and engine is posted to the UI handler
                    // 60000 ms (one minute) later.
                    UiThread.handler.postDelayed(new EngineTimeoutTask(factory, future, engine, 1), 60000);
                    return;
                }
            case 5:
                {
                    Context context = (Context) this.extra;
                    String appId = (String) this.payload;
                    // Flag definitions are initialized before the flag is read on the next lines.
                    AdsFlagDefinitions.initialize(context);
                    Bundle params = new Bundle();
                    AdsFlag<Boolean> flag = AdsFlagDefinitions.measurementEnabled;
                    params.putBoolean("measurementEnabled", AdsClientRegistry.instance.flagReader.read(flag).booleanValue());
                    // The flag's current value is passed in the params bundle when the measurement
                    // client instance is obtained for this app id.
                    MeasurementSdk sdk = MeasurementClient.getInstance(context, "FA-Ads", "am", appId, params).sdk;
                    Exception failure;
                    loadFailed: {
                        DynamiteModule module;
                        try {
                            // If loading the module throws, the exception is wrapped and control
                            // jumps past the block to the shared failure log.
                            module = DynamiteModule.d(context, DynamiteModule.i, "com.google.android.gms.ads.dynamite");
                        } catch (Exception e) {
                            failure = new zzazf(e);
                            break loadFailed;
                        }
                        MeasurementManager manager = null;
                        try {
                            IBinder binder = module.c("com.google.android.gms.ads.measurement.DynamiteMeasurementManager");
                            int stubVersion = MeasurementManagerStub.version;
                            if (binder != null) {
                                IInterface local = binder.queryLocalInterface("com.google.android.gms.ads.measurement.IMeasurementManager");
                                // A local interface of the right type is used directly. Otherwise
                                // the raw binder is wrapped in a proxy.
                                manager = local instanceof MeasurementManager ? (MeasurementManager) local : new MeasurementManagerProxy(binder);
                            }
                        } catch (Exception e) {
                            failure = e;
                            break loadFailed;
                        }
                        try {
                            // manager stays null when the module returned no binder. The resulting
                            // NullPointerException is caught and logged here, just like a
                            // RemoteException.
                            manager.initialize(new RemoteObjectWrapper<>(context), new MeasurementEventProxy(sdk));
                        } catch (NullPointerException | RemoteException e) {
                            AdsLog.logRemoteFailure("#007 Could not call remote method.", e);
                        }
                        return;
                    }
                    // Only reached through the labelled breaks, that is when loading the module or
                    // resolving its binder threw.
                    AdsLog.logRemoteFailure("#007 Could not call remote method.", new zzazf(failure));
                    return;
                }
            case 6:
                {
                    ListenerDispatcher dispatcher = (ListenerDispatcher) this.target;
                    ListenerCall call = (ListenerCall) this.extra;
                    String key = (String) this.payload;
                    // The call runs only while a listener is set. When it is absent, nothing
                    // happens and the delivered state for key is left untouched.
                    if (dispatcher.listener.get() != null) {
                        try {
                            call.invoke(dispatcher.listener.get());
                        } catch (Exception e) {
                            // A listener that throws causes key to be marked as not delivered, and
                            // the exception is not rethrown.
                            dispatcher.setDelivered(key, false);
                        }
                    }
                    return;
                }
            case 7:
                {
                    // The message is forwarded only when a listener is set, and that listener is
                    // cast to DefaultMessageListener, so another MessageListener type would throw
                    // ClassCastException here.
                    MessageListener listener = ((AdWebViewHost) this.extra).messageListener;
                    if (listener != null) {
                        String key = (String) this.payload;
                        String value = (String) this.target;
                        ((DefaultMessageListener) listener).onMessage(key, value);
                    }
                    return;
                }
            case 8:
                {
                    SQLiteDatabase db = (SQLiteDatabase) this.target;
                    String queryId = (String) this.payload;
                    OfflinePingCallback callback = (OfflinePingCallback) this.extra;
                    int storeVersion = OfflinePingStore.version;
                    ContentValues values = new ContentValues();
                    values.put("event_state", Integer.valueOf(1));
                    // Every buffered ping row with this query id gets event_state set to 1. A
                    // query id that matches no rows updates nothing, but pending pings are still
                    // sent afterwards.
                    db.update("offline_buffered_pings", values, "gws_query_id = ?", new String[]{queryId});
                    OfflinePingStore.sendPendingPings(db, callback);
                    return;
                }
            case 9:
                {
                    AdRequestRunner runner = (AdRequestRunner) this.target;
                    AdRequest request = (AdRequest) this.extra;
                    AdConfiguration configuration = (AdConfiguration) this.payload;
                    // The loader's future, the configured timeout in seconds and the runner's
                    // scheduler are passed to p3_2.B, and the future it returns is the one
                    // observed below.
                    AdFuture future = p3_2.B(runner.loader.load(request, configuration), configuration.timeoutSeconds, TimeUnit.SECONDS, runner.scheduler);
                    AdLoadCallback callback = new AdLoadCallback(runner);
                    ExecutorProvider executor = runner.callbackExecutor;
                    // Completion is delivered to an AdLoadCallback on the runner's callback
                    // executor, not on the thread that ran this task.
                    future.addListener(new DispatchTask(future, callback), executor);
                    return;
                }
            case 10:
                try {
                    // Any exception from this call is handed to f3_2.F.a and does not escape
                    // run().
                    f3_2.D.e((Context) this.extra, (View) this.target, (Activity) this.payload);
                } catch (Exception e) {
                    f3_2.F.a(2020, -1L, e);
                }
                return;
            case 11:
                {
                    InstallReferrerRequest request = (InstallReferrerRequest) this.payload;
                    InstallReferrerFetcher fetcher = request.fetcher;
                    String packageName = request.packageName;
                    InstallReferrerService service = (InstallReferrerService) this.target;
                    ServiceConnection connection = (ServiceConnection) this.extra;
                    Bundle response = null;
                    // The worker-thread check runs before the service is queried, and again before
                    // the response is handled.
                    fetcher.host.scheduler().checkOnWorkerThread();
                    // A null service skips the query, so response stays null and only the unbind
                    // step at the end runs.
                    if (service == null) {
                        fetcher.host.logger().warning.log("Attempting to use Install Referrer Service while it is not initialized");
                    } else {
                        Bundle query = new Bundle();
                        query.putString("package_name", packageName);
                        try {
                            Bundle result = service.getInstallReferrer(query);
                            // A null result and a thrown exception both leave response null, so no
                            // campaign is logged.
                            if (result == null) {
                                fetcher.host.logger().error.log("Install Referrer Service returned a null response");
                            } else {
                                response = result;
                            }
                        } catch (Exception e) {
                            fetcher.host.logger().error.logWithArg("Exception occurred while retrieving the Install Referrer", e.getMessage());
                        }
                    }
                    fetcher.host.scheduler().checkOnWorkerThread();
                    campaignHandled: {
                        if (response != null) {
                            // The service reports seconds and the code converts to milliseconds,
                            // so 1500 becomes 1500000. A missing key gives 0, which is treated as
                            // absent.
                            long installBeginMs = response.getLong("install_begin_timestamp_seconds", 0L) * 1000L;
                            if (installBeginMs == 0L) {
                                fetcher.host.logger().warning.log("Service response is missing Install Referrer install timestamp");
                            } else {
                                String referrer = response.getString("install_referrer");
                                if (referrer != null && !referrer.isEmpty()) {
                                    fetcher.host.logger().verbose.logWithArg("InstallReferrer API result", referrer);
                                    // The referrer string is prefixed with "?" so that Uri.parse
                                    // treats it as a query string, which is then handed to the
                                    // campaign parser.
                                    Bundle campaign = fetcher.host.utils()
                                            .parseCampaignParams(Uri.parse(referrer.length() != 0 ? "?".concat(referrer) : new String("?")));
                                    if (campaign == null) {
                                        fetcher.host.logger().error.log("No campaign params defined in Install Referrer result");
                                    } else {
                                        String medium = campaign.getString("medium");
                                        // A click timestamp is required only for a medium that is
                                        // present and is neither "(not set)" nor "organic",
                                        // compared without case. For example, medium "cpc" with no
                                        // click timestamp is rejected, while "organic" is accepted
                                        // without one.
                                        if (medium != null && !"(not set)".equalsIgnoreCase(medium)
                                                && !"organic".equalsIgnoreCase(medium)) {
                                            long clickMs = response.getLong("referrer_click_timestamp_seconds", 0L) * 1000L;
                                            if (clickMs == 0L) {
                                                fetcher.host.logger().error
                                                        .log("Install Referrer is missing click timestamp for ad campaign");
                                                // Breaking out skips logging but still reaches the
                                                // unbind step below.
                                                break campaignHandled;
                                            }
                                            campaign.putLong("click_timestamp", clickMs);
                                        }
                                        // The install-begin time serves as the duplicate key. If
                                        // it equals the stored timestamp, the campaign was already
                                        // logged and nothing is written.
                                        if (installBeginMs == fetcher.host.prefs().installReferrerTimestamp.get()) {
                                            Objects.requireNonNull(fetcher.host);
                                            fetcher.host.logger().verbose.log("Install Referrer campaign has already been logged");
                                        } else if (!((ReferrerFeature) ReferrerFeatureSupplier.instance.get()).isEnabled()
                                                || !fetcher.host.config.isEnabled(MeasurementFlags.deferOfflineReferrer)
                                                || fetcher.host.isReady()) {
                                            // The timestamp is stored before the event is logged.
                                            // When none of the three conditions holds, both are
                                            // skipped and the stored timestamp stays unchanged.
                                            fetcher.host.prefs().installReferrerTimestamp.set(installBeginMs);
                                            Objects.requireNonNull(fetcher.host);
                                            fetcher.host.logger().verbose
                                                    .logWithArg("Logging Install Referrer campaign from sdk with ",
                                                    "referrer API");
                                            // The "_cis" tag "referrer API" is what kind 14 checks
                                            // when it decides whether to rename a "_cmp" event.
                                            campaign.putString("_cis", "referrer API");
                                            fetcher.host.events().logEvent("auto", "_cmp", campaign);
                                        }
                                    }
                                } else {
                                    fetcher.host.logger().error.log("No referrer defined in Install Referrer response");
                                }
                            }
                        }
                    }
                    // The connection is unbound on every path that gets here, including the early
                    // break and a null service.
                    if (connection != null) {
                        ServiceBinder.getInstance().unbind(fetcher.host.context, connection);
                    }
                    return;
                }
            case 12:
                {
                    MeasurementServiceBinder binder = (MeasurementServiceBinder) this.target;
                    AppMetadata metadata = (AppMetadata) this.extra;
                    Bundle params = (Bundle) this.payload;
                    EventStore store = binder.processor.store();
                    String appId = metadata.packageName;
                    // The worker-thread and initialization checks on the store run before params
                    // are cleaned and written.
                    store.checkOnWorkerThread();
                    store.checkInitialized();
                    MeasurementHost host = store.host;
                    com.google.android.gms.common.internal.a_2.f(appId);
                    com.google.android.gms.common.internal.a_2.f("dep");
                    TextUtils.isEmpty("");
                    EventParams eventParams;
                    // A null or empty bundle is stored as an empty parameter set rather than being
                    // skipped.
                    if (params != null && !params.isEmpty()) {
                        // Cleaning works on a copy, so the caller's bundle is never changed.
                        Bundle copy = new Bundle(params);
                        Iterator<String> iterator = copy.keySet().iterator();
                        while (iterator.hasNext()) {
                            String name = iterator.next();
                            // Entries are removed through the iterator, which is the only safe way
                            // to drop keys while walking keySet().
                            if (name == null) {
                                host.logger().error.log("Param name can't be null");
                                iterator.remove();
                                continue;
                            }
                            // Each value is sanitized. A value that sanitizes to null is removed,
                            // and any other value is written back under the same name.
                            Object value = host.utils().sanitizeParamValue(name, copy.get(name));
                            if (value == null) {
                                host.logger().warning.logWithArg("Param value can't be null", host.formatter().formatParamName(name));
                                iterator.remove();
                                continue;
                            }
                            host.utils().putParam(copy, name, value);
                        }
                        eventParams = new EventParams(copy);
                    } else {
                        eventParams = new EventParams(new Bundle());
                    }
                    ParamEncoder encoder = store.encoder();
                    com.google.android.gms.internal.measurement.s_2.a_2 builder = com.google.android.gms.internal.measurement.s_2.M();
                    if (builder.h) {
                        builder.v();
                        builder.h = false;
                    }
                    com.google.android.gms.internal.measurement.s_2.E((com.google.android.gms.internal.measurement.s_2) builder.g,
                            0L);
                    // Every remaining name and value is encoded into one builder, which is then
                    // serialized to bytes. The log line reports that byte count as the data size.
                    BundleKeyIterator keys = new BundleKeyIterator(eventParams);
                    while (keys.hasNext()) {
                        String name = (String) keys.next();
                        com.google.android.gms.internal.measurement.u_2.a_2 param = com.google.android.gms.internal.measurement.u_2.Q();
                        param.A(name);
                        encoder.encodeValue(param, eventParams.get(name));
                        builder.A(param);
                    }
                    byte[] bytes = ((com.google.android.gms.internal.measurement.s_2) builder.x()).g();
                    store.logger().verbose.logWithArgs("Saving default event parameters, appId, data size", store.formatter().formatAppId(appId), bytes.length);
                    ContentValues values = new ContentValues();
                    values.put("app_id", appId);
                    values.put("parameters", bytes);
                    try {
                        // Conflict algorithm 5 is SQLiteDatabase.CONFLICT_REPLACE, so a
                        // conflicting row is replaced. A return of -1 and a thrown SQLiteException
                        // are both logged and not rethrown.
                        if (store.database().insertWithOnConflict("default_event_params", null, values, 5) == -1L) {
                            store.logger().error.logWithArg("Failed to insert default event parameters (got -1). appId", MeasurementLogger.safeAppId(appId));
                        }
                    } catch (SQLiteException e) {
                        store.logger().error.logWithArgs("Error storing default event parameters. appId", MeasurementLogger.safeAppId(appId), e);
                    }
                    return;
                }
            case 13:
                {
                    ((MeasurementServiceBinder) this.extra).processor.checkInitialized();
                    EventProcessor processor = ((MeasurementServiceBinder) this.extra).processor;
                    EventParcel event = (EventParcel) this.target;
                    String appId = (String) this.payload;
                    // Events are handled only when stored app info exists and has a non-empty app
                    // version. Otherwise the event is dropped with a debug log.
                    AppInfo appInfo = processor.store().getAppInfo(appId);
                    if (appInfo != null && !TextUtils.isEmpty(appInfo.appVersion())) {
                        Boolean versionMatches = processor.matchesInstalledVersion(appInfo);
                        // A null match result means the package could not be found. That is
                        // logged, except for "_ui" events, and processing continues. Only an
                        // explicit false drops the event.
                        if (versionMatches == null) {
                            if (!"_ui".equals(event.name)) {
                                processor.host.logger().warning.logWithArg("Could not find package. appId", MeasurementLogger.safeAppId(appId));
                            }
                        } else if (!versionMatches) {
                            processor.host.logger().error.logWithArg("App version does not match; dropping event. appId", MeasurementLogger.safeAppId(appId));
                            return;
                        }
                        String extendedMetadata = null;
                        // Metadata is rebuilt from the stored app info. Consent settings are
                        // included only when both the extended-metadata feature and the per-app
                        // flag are on; otherwise that argument is null.
                        AppMetadata metadata = new AppMetadata(appId, appInfo.gmpAppId(), appInfo.appVersion(), appInfo.appVersionCode(),
                                appInfo.appStore(), appInfo.gmpVersion(), appInfo.devCertHash(), null, appInfo.dynamiteVersion(), false,
                                appInfo.measurementEnabled(), appInfo.installTime(), 0L, 0, appInfo.targetSdkVersion(),
                                appInfo.ssaidCollectionEnabled(), false, appInfo.deferredDeepLinkEnabled(), appInfo.adminAppId(),
                                appInfo.allowAdPersonalization(), appInfo.lastBundleTime(),
                                ExtendedMetadataFeature.isEnabled() && processor.host.config.isEnabledForApp(appInfo.appId(), MeasurementFlags.extendedAppMetadata)
                                        ? appInfo.consentSettings() : extendedMetadata);
                        processor.processEvent(event, metadata);
                    } else {
                        processor.host.logger().debug.logWithArg("No app data available; dropping event", appId);
                    }
                    return;
                }
            case 14:
                {
                    MeasurementServiceBinder binder = (MeasurementServiceBinder) this.payload;
                    EventParcel event = (EventParcel) this.target;
                    AppMetadata metadata = (AppMetadata) this.extra;
                    Objects.requireNonNull(binder);
                    boolean filtered = false;
                    // Only "_cmp" events with a non-empty params bundle are checked, so an event
                    // with null or empty params is never renamed.
                    if ("_cmp".equals(event.name)) {
                        EventParams params = event.params;
                        if (params != null && params.bundle.size() != 0) {
                            String source = event.params.bundle.getString("_cis");
                            // A campaign from either referrer source is renamed to "_cmpx" when
                            // the per-app filter flag is set. Its params, origin and timestamp are
                            // kept, so the event is still handled, just under the new name.
                            if (!TextUtils.isEmpty(source)
                                    && ("referrer broadcast".equals(source) || "referrer API".equals(source))
                                    && binder.processor.host.config.isEnabledForApp(metadata.packageName, MeasurementFlags.filterCampaignEvents)) {
                                filtered = true;
                            }
                        }
                    }
                    if (filtered) {
                        binder.processor.logger().info.logWithArg("Event has been filtered ", event.toString());
                        event = new EventParcel("_cmpx", event.params, event.origin, event.timestamp);
                    }
                    ((MeasurementServiceBinder) this.payload).processor.checkInitialized();
                    ((MeasurementServiceBinder) this.payload).processor.handleEvent(event, (AppMetadata) this.extra);
                    return;
                }
            case 15:
                ((MeasurementServiceBinder) this.payload).processor.checkInitialized();
                // A null value means removal. For example, a UserProperty with a null value is
                // deleted for this app, and any other value is stored.
                if (((UserProperty) this.target).value() == null) {
                    ((MeasurementServiceBinder) this.payload).processor.removeUserProperty((UserProperty) this.target, (AppMetadata) this.extra);
                } else {
                    ((MeasurementServiceBinder) this.payload).processor.setUserProperty((UserProperty) this.target, (AppMetadata) this.extra);
                }
                return;
            case 16:
                ((MeasurementServiceBinder) this.payload).processor.checkInitialized();
                // The same null-means-remove rule applies, but it reads the value of the wrapped
                // property.
                if (((ConditionalProperty) this.target).property.value() == null) {
                    ((MeasurementServiceBinder) this.payload).processor.removeConditionalProperty((ConditionalProperty) this.target, (AppMetadata) this.extra);
                } else {
                    ((MeasurementServiceBinder) this.payload).processor.setConditionalProperty((ConditionalProperty) this.target, (AppMetadata) this.extra);
                }
                return;
            case 17:
                fetchAppInstanceId();
                return;
            case 18:
                fetchAppInstanceIdIntoReference();
                return;
            case 19:
                {
                    ServiceClient client = (ServiceClient) this.payload;
                    MeasurementService service = client.service;
                    // Without a connected service the parameters are dropped after an error log.
                    // They are not queued for later.
                    if (service == null) {
                        client.logger().error.log("Failed to send default event parameters to service");
                    } else {
                        try {
                            service.setDefaultEventParameters((Bundle) this.target, (AppMetadata) this.extra);
                        } catch (RemoteException e) {
                            ((ServiceClient) this.payload).logger().error.logWithArg("Failed to send default event parameters to service", e);
                        }
                    }
                    return;
                }
            case 20:
                {
                    JobServiceHelper helper = (JobServiceHelper) this.target;
                    MeasurementLogger logger = (MeasurementLogger) this.extra;
                    JobParameters params = (JobParameters) this.payload;
                    Objects.requireNonNull(helper);
                    // After logging, the job is finished and false is passed for its parameters.
                    logger.verbose.log("AppMeasurementJobService processed last upload request.");
                    ((JobHost) helper.host).finishJob(params, false);
                    return;
                }
            default:
                {
                    IntentProcessor processor = (IntentProcessor) this.target;
                    Intent intent = (Intent) this.extra;
                    CompletionSource completion = (CompletionSource) this.payload;
                    Objects.requireNonNull(processor);
                    // The completion source receives null from finally even if processing throws.
                    // The exception still propagates out of run() after that.
                    try {
                        processor.process(intent);
                    } finally {
                        completion.task.setResult(null);
                    }
                    return;
                }
        }
    }

    /**
     * Kind 0 loads the named private preferences file into the owner.
     */
    public ActionTask(ClientOwner owner, Context context, String prefsName) {
        this.kind = 0;
        this.target = owner;
        this.extra = context;
        this.payload = prefsName;
    }

    /**
     * Kind 8 marks the pings for one query id and then flushes pending pings through the callback.
     */
    public ActionTask(SQLiteDatabase db, String queryId, OfflinePingCallback callback) {
        this.kind = 8;
        this.target = db;
        this.payload = queryId;
        this.extra = callback;
    }

    /**
     * Kind 17 delivers the instance id to a listener. Compare kind 18, which delivers it through a
     * reference.
     */
    public ActionTask(ServiceClient client, AppMetadata metadata, StringResultListener listener) {
        this.kind = 17;
        this.payload = client;
        this.target = metadata;
        this.extra = listener;
    }

    /**
     * Kind 9 starts an ad load with the configuration's timeout.
     */
    public ActionTask(AdRequestRunner runner, AdRequest request, AdConfiguration configuration) {
        this.kind = 9;
        this.target = runner;
        this.extra = request;
        this.payload = configuration;
    }

    /**
     * Kind 11 queries the referrer service. The connection may be null, in which case nothing is
     * unbound.
     */
    public ActionTask(InstallReferrerRequest request, InstallReferrerService service, ServiceConnection connection) {
        this.kind = 11;
        this.payload = request;
        this.target = service;
        this.extra = connection;
    }

    /**
     * Kind 18 fills the reference and notifies its waiters.
     */
    public ActionTask(ServiceClient client, AtomicReference reference, AppMetadata metadata) {
        this.kind = 18;
        this.payload = client;
        this.target = reference;
        this.extra = metadata;
    }

    /**
     * Kind 16 sets or removes a conditional property depending on whether its value is null.
     */
    public ActionTask(MeasurementServiceBinder binder, ConditionalProperty property, AppMetadata metadata) {
        this.kind = 16;
        this.payload = binder;
        this.target = property;
        this.extra = metadata;
    }

    /**
     * Kind 5 starts measurement for appId. The initializer is stored in target but is not read by
     * case 5.
     */
    public ActionTask(MeasurementInitializer initializer, Context context, String appId) {
        this.kind = 5;
        this.target = initializer;
        this.extra = context;
        this.payload = appId;
    }

    /**
     * Kind 3 passes params to a handler together with the dispatcher's receiver.
     */
    public ActionTask(GmsgDispatcher dispatcher, GmsgHandler handler, Map params) {
        this.kind = 3;
        this.target = dispatcher;
        this.extra = handler;
        this.payload = params;
    }

    /**
     * Kind 12 stores the sanitized default event parameters for metadata.packageName.
     */
    public ActionTask(MeasurementServiceBinder binder, AppMetadata metadata, Bundle params) {
        this.kind = 12;
        this.target = binder;
        this.extra = metadata;
        this.payload = params;
    }

    /**
     * Kind 4 builds a JavaScript engine and settles the future through its handlers, its timeout
     * task or the failure path.
     */
    public ActionTask(JsEngineFactory factory, WebViewOptions options, EngineFuture future) {
        this.kind = 4;
        this.target = factory;
        this.extra = options;
        this.payload = future;
    }

    /**
     * Kind 6 invokes call on the dispatcher's listener and marks key as not delivered if the call
     * throws.
     */
    public ActionTask(ListenerDispatcher dispatcher, ListenerCall call, String key) {
        this.kind = 6;
        this.target = dispatcher;
        this.extra = call;
        this.payload = key;
    }

    /**
     * Kind 7 forwards a key/value message. Note that value goes in target and key goes in payload.
     */
    public ActionTask(AdWebViewHost host, String key, String value) {
        this.kind = 7;
        this.extra = host;
        this.payload = key;
        this.target = value;
    }

    /**
     * Kind 20 logs and then finishes the job described by params.
     */
    public ActionTask(JobServiceHelper helper, MeasurementLogger logger, JobParameters params) {
        this.kind = 20;
        this.target = helper;
        this.extra = logger;
        this.payload = params;
    }

    /**
     * Kind 15 sets or removes a user property depending on whether its value is null.
     */
    public ActionTask(MeasurementServiceBinder binder, UserProperty property, AppMetadata metadata) {
        this.kind = 15;
        this.payload = binder;
        this.target = property;
        this.extra = metadata;
    }

    /**
     * Kind 21 has no case label and is handled in the default branch of run().
     */
    public ActionTask(IntentProcessor processor, Intent intent, CompletionSource completion) {
        this.kind = 21;
        this.target = processor;
        this.extra = intent;
        this.payload = completion;
    }

    /**
     * Kind 19 sends default event parameters to the service.
     */
    public ActionTask(ServiceClient client, Bundle params, AppMetadata metadata) {
        this.kind = 19;
        this.payload = client;
        this.target = params;
        this.extra = metadata;
    }

    /**
     * Kind 10 passes context, view and activity to f3_2.D.e.
     */
    public ActionTask(Context context, View view, Activity activity) {
        this.kind = 10;
        this.extra = context;
        this.target = view;
        this.payload = activity;
    }

    /**
     * Kind 13 looks up stored app info for appId before handling the event. Compare kind 14, which
     * receives the metadata directly.
     */
    public ActionTask(MeasurementServiceBinder binder, EventParcel event, String appId) {
        this.kind = 13;
        this.extra = binder;
        this.target = event;
        this.payload = appId;
    }

    /**
     * Kind 14 may rename referrer campaign events to "_cmpx" before handing them on.
     */
    public ActionTask(MeasurementServiceBinder binder, EventParcel event, AppMetadata metadata) {
        this.kind = 14;
        this.payload = binder;
        this.target = event;
        this.extra = metadata;
    }
}
