/*
 * Builds one object graph per ad. The constructor chains providers from the request module, the
 * view module and appComponent into trackers, loggers and one listener set per event kind, and
 * each set feeds an emitter. Accessors then read emitters and services from the stored providers,
 * while adController, adPresenter and frameController build new objects from them on each call.
 * Each provider takes earlier fields as arguments, so the constructor's order is its dependency
 * order, and the accessors expect every field to be set already. Many results are wrapped in
 * CachedProvider once, and that one wrapped instance goes to every consumer.
 */
package app.ads;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.json.JSONObject;

import common.ApiClient;
import overlay.OverlayListener;
import video.VideoController;
import video.VideoSettings;

public final class ServiceComponent extends AdComponent {
    /**
     * Kept for use after construction: the accessors read b2, e.l, W0, M and k2.delegateProvider
     * from it.
     */
    public final com.google.android.gms.internal.ads.j_2 appComponent;
    /**
     * frameController reads request params, ad config and the request id from this module again on
     * each call.
     */
    public final RequestModule appModule;
    /**
     * frameController reads the frame, attach listeners and view state from this module.
     */
    public final ViewModule activityModule;
    /**
     * Every provider field below is assigned only in the constructor, each one after the fields it
     * takes as arguments.
     */
    public ValueProvider<AdConfig> adConfigProvider;
    /**
     * The shared-state provider after wrapping; the ad-request listener and the main loaded
     * listener are both built from this one instance.
     */
    public ValueProvider mainProvider;
    public ValueProvider<ListenerEntry<AdRequestListener>> adProvider;
    public ValueProvider<AdSettings> configProvider;
    public ValueProvider<JSONObject> jsonProvider;
    public ValueProvider<AdCache> cacheProvider;
    public ValueProvider<RequestHandler> requestProvider;
    public ValueProvider<RequestMode> requestModeProvider;
    public ValueProvider<RequestController> requestControllerProvider;
    public ValueProvider<Set<ListenerEntry<AdRequestListener>>> adSetProvider;
    public ValueProvider<AdFrame> frameProvider;
    public ValueProvider<FrameTracker> frameTrackerProvider;
    /**
     * Stored without a CachedProvider wrapper, as a direct AdRequestListenerProvider over the
     * frame tracker factory.
     */
    public ValueProvider<ListenerEntry<AdRequestListener>> lazyAdProvider;
    /**
     * Listener set for ad requests, combining single-entry providers and set providers;
     * adRequestProvider's emitter is built over it.
     */
    public ValueProvider<Set<ListenerEntry<AdRequestListener>>> adSetBuilder;
    public ValueProvider<AdRequestEmitter> adRequestProvider;
    public ValueProvider<EventLogger> eventLoggerProvider;
    public ValueProvider<ListenerEntry<AdEventListener>> adListenerProvider;
    public ValueProvider<RequestParams> requestParamsProvider;
    public ValueProvider<ResponseSettings> responseSettingsProvider;
    public ValueProvider<ResponseMetadata> responseMetadataProvider;
    public ValueProvider<View> viewProvider;
    public ValueProvider<AdTracker> trackerProvider;
    public ValueProvider<ListenerEntry<AdEventListener>> trackerEventListenerProvider;
    public ValueProvider<MediaTracker> mediaTrackerProvider;
    public ValueProvider<ListenerEntry<ImpressionListener>> mediaImpressionListenerProvider;
    public ValueProvider<ListenerEntry<ImpressionListener>> loggerImpressionListenerProvider;
    public ValueProvider<ListenerEntry<PingListener>> pingListenerProvider;
    public ValueProvider<Set<ListenerEntry<PingListener>>> pingSetBuilder;
    /**
     * Wrapped ping emitter; it is also adapted into an impression listener, so impressions reach
     * ping listeners as well.
     */
    public ValueProvider<PingEmitter> pingEmitterProvider;
    public ValueProvider<ListenerEntry<ImpressionListener>> pingImpressionListenerProvider;
    public ValueProvider<ListenerEntry<ImpressionListener>> trackerImpressionListenerProvider;
    public ValueProvider<Set<ListenerEntry<ImpressionListener>>> impressionSetProvider;
    public ValueProvider<Set<ListenerEntry<ImpressionListener>>> impressionSetBuilder;
    public ValueProvider<ImpressionEmitter> impressionEmitterProvider;
    /**
     * Impression monitor shared by the ad-event, resume, error and attach listener sets that the
     * view module derives from it.
     */
    public ValueProvider<ImpressionMonitor> impressionMonitorProvider;
    public ValueProvider<Set<ListenerEntry<AdEventListener>>> monitorAdListenersProvider;
    public ValueProvider<ViewHost> viewHostProvider;
    public ValueProvider<View> viewProvider2;
    public ValueProvider<com.google.android.gms.internal.ads.e0_2> hostedViewProvider;
    public ValueProvider<ListenerEntry<AdEventListener>> hostAdListenerProvider;
    public ValueProvider<Set<ListenerEntry<AdEventListener>>> adListenerSetBuilder;
    public ValueProvider<AdEventEmitter> adEventEmitterProvider;
    public ValueProvider<ListenerEntry<LoadListener>> mediaLoadListenerProvider;
    public ValueProvider<ListenerEntry<LoadListener>> loggerLoadListenerProvider;
    public ValueProvider<ListenerEntry<LoadListener>> trackerLoadListenerProvider;
    public ValueProvider<Set<ListenerEntry<LoadListener>>> loadSetBuilder;
    public ValueProvider<LoadEmitter> loadEmitterProvider;
    public ValueProvider<ViewTracker> viewTrackerProvider;
    public ValueProvider<ListenerEntry<ViewListener>> viewListenerProvider;
    public ValueProvider<Set<ListenerEntry<ViewListener>>> viewSetBuilder;
    public ValueProvider<ViewEmitter> viewEmitterProvider;
    public ValueProvider<ListenerEntry<LoadedListener>> mainLoadedListenerProvider;
    public ValueProvider<ListenerEntry<LoadedListener>> trackerLoadedListenerProvider;
    public ValueProvider<com.google.android.gms.internal.ads.c0_2> hostedContentProvider;
    public ValueProvider<ListenerEntry<LoadedListener>> contentLoadedListenerProvider;
    public ValueProvider<ListenerEntry<LoadedListener>> contextLoadedListenerProvider;
    public ValueProvider<Set<ListenerEntry<LoadedListener>>> loadedSetBuilder;
    public ValueProvider<LoadedEmitter> loadedEmitterProvider;
    /**
     * Built over the ad-event emitter; it becomes an overlay listener and is handed to
     * frameController.
     */
    public ValueProvider<EventBridge> eventBridgeProvider;
    public ValueProvider<ListenerEntry<OverlayListener>> bridgeOverlayListenerProvider;
    public ValueProvider<ListenerEntry<OverlayListener>> loggerOverlayListenerProvider;
    public ValueProvider<Set<ListenerEntry<OverlayListener>>> overlaySetProvider;
    public ValueProvider<ListenerEntry<OverlayListener>> contentOverlayListenerProvider;
    public ValueProvider<Set<ListenerEntry<OverlayListener>>> overlaySetBuilder;
    public ValueProvider<OverlayEmitter> overlayProvider;
    public ValueProvider<Set<ListenerEntry<VideoController.Callback>>> videoSetBuilder;
    public ValueProvider<VideoEmitter> videoEmitterProvider;
    public ValueProvider<ListenerEntry<ResumeListener>> mediaResumeListenerProvider;
    public ValueProvider<Set<ListenerEntry<ResumeListener>>> monitorResumeListenersProvider;
    public ValueProvider<Set<ListenerEntry<ResumeListener>>> resumeSetBuilder;
    public ValueProvider<ResumeEmitter> resumeEmitterProvider;
    public ValueProvider<ListenerEntry<ErrorListener>> loggerErrorListenerProvider;
    public ValueProvider<ListenerEntry<ErrorListener>> trackerErrorListenerProvider;
    public ValueProvider<Set<ListenerEntry<ErrorListener>>> monitorErrorListenersProvider;
    public ValueProvider<Set<ListenerEntry<ErrorListener>>> errorSetBuilder;
    public ValueProvider<ErrorEmitter> errorEmitterProvider;
    public ValueProvider<ListenerEntry<ErrorDetailListener>> mediaErrorDetailListenerProvider;
    public ValueProvider<Set<ListenerEntry<ErrorDetailListener>>> errorDetailSetBuilder;
    /**
     * Error reporter read by adController, adPresenter and frameController.
     */
    public ValueProvider<ErrorReporter> errorReporterProvider;
    public ValueProvider<AdRequestRelay> adRequestRelayProvider;
    public ValueProvider<Set<ListenerEntry<RewardListener>>> rewardListenersProvider;
    public ValueProvider<Set<ListenerEntry<RewardListener>>> rewardSetBuilder;
    public ValueProvider<RewardEmitter> rewardEmitterProvider;
    public ValueProvider<RewardOverlay> rewardOverlayProvider;
    public ValueProvider<Set<ListenerEntry<SignalListener>>> signalListenersProvider;
    public ValueProvider<Set<ListenerEntry<SignalListener>>> signalSetBuilder;
    public ValueProvider<SignalEmitter> signalEmitterProvider;
    /**
     * Feature flags read by both the api client and LoadedAd.
     */
    public ValueProvider<FeatureFlags> featureFlagsProvider;
    public ValueProvider<ApiClient> apiClientProvider;
    public ValueProvider<ListenerEntry<AppEventListener>> appEventListenerProvider;
    public ValueProvider<Set<ListenerEntry<AppEventListener>>> appEventSetBuilder;
    public ValueProvider<AppEventEmitter> appEventEmitterProvider;
    /**
     * End of the graph: it depends on emitters, the request controller, the api client and feature
     * flags, so it is assigned last.
     */
    public ValueProvider<LoadedAd> loadedAdProvider;

    /**
     * Wires the graph in dependency order. Moving a step so that it reads a field before that
     * field is assigned would pass null into the factory. The listener, tracker, client and
     * feature modules created here are used only inside this constructor.
     */
    public ServiceComponent(com.google.android.gms.internal.ads.j_2 appComponent, RequestModule appModule, ViewModule activityModule, VideoSettings videoSettings) {
        super();
        this.appComponent = appComponent;
        ListenerModule listenerModule = new ListenerModule();
        TrackerModule trackerModule = new TrackerModule();
        this.appModule = appModule;
        this.activityModule = activityModule;
        ClientModule clientModule = new ClientModule();
        FeatureModule featureModule = new FeatureModule();
        // Assigns the field and keeps a typed local for the factory calls that need a
        // RequestModuleProvider; every later use of the ad config reads this same provider.
        RequestModuleProvider adConfigFactory = (RequestModuleProvider) (this.adConfigProvider = RequestModuleProvider.forAdConfig(appModule));
        // Shared state combines appComponent.M, the ad config factory and the k2 state source.
        ValueProvider sharedState = RequestProviders.sharedState(appComponent.M, adConfigFactory, appComponent.k2.stateSource);
        Object unset = CachedProvider.UNSET;
        // Wraps only once: a provider that is already a CachedProvider is used as is, so nothing
        // is wrapped twice. The same check repeats for each wrapped provider below.
        if (!(sharedState instanceof CachedProvider)) {
            sharedState = new CachedProvider(sharedState);
        }
        this.mainProvider = sharedState;
        // Built from the wrapped sharedState rather than the raw factory result, so this listener
        // and the main loaded listener share one wrapper.
        ValueProvider adRequestListener = ListenerModuleProviders.adRequestListener(listenerModule, sharedState);
        this.adProvider = !(adRequestListener instanceof CachedProvider) ? new CachedProvider(adRequestListener) : adRequestListener;
        // Ad settings come from the k2 settings source; the request mode and the request
        // controller both read the wrapped result.
        ValueProvider adSettings = EmitterProvider.adSettings(appComponent.k2.settingsSource);
        this.configProvider = !(adSettings instanceof CachedProvider) ? new CachedProvider(adSettings) : adSettings;
        // Derived from the ad config. It is wrapped before the cache and the ad-request,
        // impression, overlay and signal listener sets use it.
        ValueProvider json = EmitterProvider.json(this.adConfigProvider);
        if (!(json instanceof CachedProvider)) {
            json = new CachedProvider(json);
        }
        this.jsonProvider = json;
        // The cache combines the ad config, the k2 clock, the wrapped json and the
        // CacheParserProvider singleton.
        ValueProvider adCache = ResponseProviders.adCache(this.adConfigProvider, appComponent.k2.clock, json, CacheParserProvider.INSTANCE);
        if (!(adCache instanceof CachedProvider)) {
            adCache = new CachedProvider(adCache);
        }
        this.cacheProvider = adCache;
        // The request handler is built over appComponent.h and the wrapped cache.
        ValueProvider requestHandler = ListenerProviders.requestHandler(appComponent.h, adCache);
        this.requestProvider = !(requestHandler instanceof CachedProvider) ? new CachedProvider(requestHandler) : requestHandler;
        // The request mode reads the cache and the settings, with RequestModeDefaults as its third
        // input.
        ValueProvider requestMode = RequestProviders.requestMode(this.cacheProvider, this.configProvider, (ValueProvider) RequestModeDefaults.INSTANCE);
        if (!(requestMode instanceof CachedProvider)) {
            requestMode = new CachedProvider(requestMode);
        }
        this.requestModeProvider = requestMode;
        // The controller needs the settings, the handler, the mode and the k2 executor and
        // scheduler. It feeds the ad-request, impression, overlay and signal listener sets as well
        // as LoadedAd.
        ValueProvider requestController = RequestControllerFactory.create(this.configProvider, this.requestProvider, appComponent.k2.executor, requestMode, appComponent.k2.scheduler);
        if (!(requestController instanceof CachedProvider)) {
            requestController = new CachedProvider(requestController);
        }
        this.requestControllerProvider = requestController;
        // This default executor provider is reused for the tracker, media, ping, host, reward and
        // request-controller listeners, while the logger listeners take appComponent.k2.executor
        // instead.
        ExecutorProvider executorProvider = ExecutorProviders.DEFAULT;
        ValueProvider adRequestListeners = RequestProviders.adRequestListeners(requestController, (ValueProvider) executorProvider, this.jsonProvider);
        this.adSetProvider = !(adRequestListeners instanceof CachedProvider) ? new CachedProvider(adRequestListeners) : adRequestListeners;
        // The frame and its tracker come straight from the view module and are stored without a
        // wrapper.
        this.frameProvider = (ValueProvider) ViewModuleProvider.forFrame(activityModule);
        EmitterProvider frameTrackerFactory = (EmitterProvider) (this.frameTrackerProvider = (ValueProvider) EmitterProvider.frameTracker(this.frameProvider));
        this.lazyAdProvider = (ValueProvider) new AdRequestListenerProvider(trackerModule, frameTrackerFactory);
        int defaultCapacity = SetProvider.DEFAULT_CAPACITY;
        // The capacities count every provider that joins the set. Here the 2 singles are
        // adProvider plus lazyAdProvider, passed second to create, and the 3 collections are A1,
        // B1 and adSetProvider. Each single provider yields one ListenerEntry and each collection
        // provider a Set of them.
        ArrayList adRequestSingles = new ArrayList<>(2);
        ArrayList adRequestCollections = new ArrayList<>(3);
        adRequestCollections.add(appComponent.A1);
        adRequestCollections.add(appComponent.B1);
        adRequestSingles.add(this.adProvider);
        adRequestCollections.add(this.adSetProvider);
        // The list passed first matches the kind of the provider passed second: the single-entry
        // lazyAdProvider goes with the singles list. The same pairing recurs in the sets built
        // below.
        this.adSetBuilder = ListenerSetFactory.create(adRequestSingles, this.lazyAdProvider, adRequestSingles, adRequestCollections, null);
        // Built over the set builder; adRequestRelay and LoadedAd reach these listeners through
        // this emitter.
        ValueProvider adRequestEmitter = EmitterProvider.adRequestEmitter(this.adSetBuilder);
        this.adRequestProvider = !(adRequestEmitter instanceof CachedProvider) ? new CachedProvider(adRequestEmitter) : adRequestEmitter;
        // EventLoggerProvider.INSTANCE goes through CachedProvider.of instead of the instanceof
        // check. Its logger feeds the logger listener for ad events, impressions, pings, loads,
        // overlays and errors, and frameController reads it directly.
        this.eventLoggerProvider = CachedProvider.of(EventLoggerProvider.INSTANCE);
        ValueProvider loggerAdListener = ListenerProviders.loggerAdListener(this.eventLoggerProvider, appComponent.k2.executor);
        this.adListenerProvider = !(loggerAdListener instanceof CachedProvider) ? new CachedProvider(loggerAdListener) : loggerAdListener;
        // Request params and response settings are read from appModule and stored without a
        // wrapper.
        this.requestParamsProvider = (ValueProvider) RequestModuleProvider.forRequestParams(appModule);
        RequestModuleProvider responseSettingsFactory = (RequestModuleProvider) (this.responseSettingsProvider = (ValueProvider) RequestModuleProvider.forResponseSettings(appModule));
        // Response metadata combines the k2 SDK settings and device info with the ad config and
        // response settings, and the ad tracker then reads it.
        ValueProvider responseMetadata = ResponseProviders.responseMetadata(appComponent.k2.sdkSettings, appComponent.k2.deviceInfo, this.adConfigProvider, (ValueProvider) responseSettingsFactory);
        this.responseMetadataProvider = !(responseMetadata instanceof CachedProvider) ? new CachedProvider(responseMetadata) : responseMetadata;
        ViewModuleProvider viewFactory = (ViewModuleProvider) (this.viewProvider = ViewModuleProvider.forView(activityModule));
        // The ad tracker joins eleven inputs, among them the view, request params, response
        // metadata and k2 analytics. Its listener adapters go into the ad-event, impression, load,
        // loaded and error sets.
        ValueProvider adTracker = AdTrackerFactory.create(appComponent.h, (ValueProvider) executorProvider, appComponent.k2.uiExecutor, this.requestParamsProvider, this.adConfigProvider, appComponent.Z0, this.responseMetadataProvider, viewFactory, appComponent.k2.analytics, appComponent.g1, appComponent.k2.sessionInfo);
        if (!(adTracker instanceof CachedProvider)) {
            adTracker = new CachedProvider(adTracker);
        }
        this.trackerProvider = adTracker;
        // Stored without a wrapper, unlike the tracker it adapts.
        this.trackerEventListenerProvider = (ValueProvider) ListenerProviders.trackerAdListener(adTracker, (ValueProvider) executorProvider);
        // The media tracker is built from k2 media settings and timing plus request params and ad
        // config. It feeds the impression, load, resume and error-detail listeners.
        ValueProvider mediaTracker = MediaTrackerFactory.create(appComponent.h, appComponent.k2.mediaSettings, appComponent.k2.timing, this.requestParamsProvider, this.adConfigProvider, appComponent.k2.sdkSettings);
        if (!(mediaTracker instanceof CachedProvider)) {
            mediaTracker = new CachedProvider(mediaTracker);
        }
        this.mediaTrackerProvider = mediaTracker;
        ValueProvider mediaImpressionListener = ListenerProviders.mediaImpressionListener(mediaTracker, (ValueProvider) executorProvider);
        this.mediaImpressionListenerProvider = !(mediaImpressionListener instanceof CachedProvider) ? new CachedProvider(mediaImpressionListener) : mediaImpressionListener;
        ValueProvider loggerImpressionListener = ListenerProviders.loggerImpressionListener(this.eventLoggerProvider, appComponent.k2.executor);
        this.loggerImpressionListenerProvider = !(loggerImpressionListener instanceof CachedProvider) ? new CachedProvider(loggerImpressionListener) : loggerImpressionListener;
        ValueProvider loggerPingListener = ListenerProviders.loggerPingListener(this.eventLoggerProvider, appComponent.k2.executor);
        this.pingListenerProvider = !(loggerPingListener instanceof CachedProvider) ? new CachedProvider(loggerPingListener) : loggerPingListener;
        // Ping set: 1 single slot for the logger ping listener passed second, and 1 collection
        // slot for L1.
        ArrayList pingSingles = new ArrayList<>(1);
        ArrayList pingCollections = new ArrayList<>(1);
        pingCollections.add(appComponent.L1);
        this.pingSetBuilder = ListenerSetFactory.create(pingSingles, this.pingListenerProvider, pingSingles, pingCollections, null);
        // The ping emitter needs the ping set and the ad config; it is wrapped before being
        // adapted into an impression listener.
        ValueProvider pingEmitter = ListenerProviders.pingEmitter(this.pingSetBuilder, this.adConfigProvider);
        if (!(pingEmitter instanceof CachedProvider)) {
            pingEmitter = new CachedProvider(pingEmitter);
        }
        this.pingEmitterProvider = pingEmitter;
        this.pingImpressionListenerProvider = (ValueProvider) ListenerProviders.pingImpressionListener(pingEmitter, (ValueProvider) executorProvider);
        this.trackerImpressionListenerProvider = (ValueProvider) ListenerProviders.trackerImpressionListener(this.trackerProvider, (ValueProvider) executorProvider);
        // Impression listeners derived from the request controller, with the same executor and
        // json as the ad-request set.
        ValueProvider impressionListeners = RequestProviders.impressionListeners(this.requestControllerProvider, (ValueProvider) executorProvider, this.jsonProvider);
        this.impressionSetProvider = !(impressionListeners instanceof CachedProvider) ? new CachedProvider(impressionListeners) : impressionListeners;
        // The 6 singles are H1, I1 and the media, logger, ping and tracker listeners. The 3
        // collections are J1, K1 and impressionSetProvider, and because that set is passed second
        // this set is paired with the collections list.
        ArrayList impressionSingles = new ArrayList<>(6);
        ArrayList impressionCollections = new ArrayList<>(3);
        impressionSingles.add(appComponent.H1);
        impressionSingles.add(appComponent.I1);
        impressionCollections.add(appComponent.J1);
        impressionCollections.add(appComponent.K1);
        impressionSingles.add(this.mediaImpressionListenerProvider);
        impressionSingles.add(this.loggerImpressionListenerProvider);
        impressionSingles.add(this.pingImpressionListenerProvider);
        impressionSingles.add(this.trackerImpressionListenerProvider);
        this.impressionSetBuilder = ListenerSetFactory.create(impressionCollections, this.impressionSetProvider, impressionSingles, impressionCollections, null);
        ValueProvider impressionEmitter = EmitterProvider.impressionEmitter(this.impressionSetBuilder);
        if (!(impressionEmitter instanceof CachedProvider)) {
            impressionEmitter = new CachedProvider(impressionEmitter);
        }
        this.impressionEmitterProvider = impressionEmitter;
        // The monitor listens on the impression emitter using both the k2 UI executor and the
        // default executor. The view module then turns it into ad-event, resume, error and attach
        // listeners.
        ValueProvider impressionMonitor = ResponseProviders.impressionMonitor(impressionEmitter, this.adConfigProvider, appComponent.k2.uiExecutor, (ValueProvider) executorProvider);
        if (!(impressionMonitor instanceof CachedProvider)) {
            impressionMonitor = new CachedProvider(impressionMonitor);
        }
        this.impressionMonitorProvider = impressionMonitor;
        this.monitorAdListenersProvider = (ValueProvider) ViewModuleListeners.adEventListeners(activityModule, impressionMonitor);
        // The view host comes from the view module plus appComponent.h and R.
        this.viewHostProvider = ViewHostProviders.viewHost(activityModule, appComponent.h, appComponent.R);
        ViewModuleProvider containerFactory = (ViewModuleProvider) (this.viewProvider2 = ViewModuleProvider.forContainerView(activityModule));
        // This one HostDefaults instance is passed to both the hosted view and the hosted content.
        com.google.android.gms.internal.ads.b0_2 hostDefaults = HostDefaults.INSTANCE;
        // The hosted view combines the view host, appComponent.h, k2 version info and the
        // container view; frameController also adds it as an attach listener.
        ValueProvider hostedView = com.google.android.gms.internal.ads.f0_2.a(this.viewHostProvider, appComponent.h, appComponent.k2.versionInfo, containerFactory, hostDefaults);
        if (!(hostedView instanceof CachedProvider)) {
            hostedView = new CachedProvider(hostedView);
        }
        this.hostedViewProvider = hostedView;
        // Adapts the hosted view into an ad-event listener on the default executor.
        this.hostAdListenerProvider = (ValueProvider) ViewHostProviders.hostAdListener(activityModule, hostedView, (ValueProvider) executorProvider);
        // The 5 singles are C1, G1, the logger and tracker ad listeners, and
        // hostAdListenerProvider passed second. The 3 collections are D1, E1 and the monitor's
        // ad-event set.
        ArrayList adEventSingles = new ArrayList<>(5);
        ArrayList adEventCollections = new ArrayList<>(3);
        adEventSingles.add(appComponent.C1);
        adEventCollections.add(appComponent.D1);
        adEventCollections.add(appComponent.E1);
        adEventSingles.add(appComponent.G1);
        adEventSingles.add(this.adListenerProvider);
        adEventSingles.add(this.trackerEventListenerProvider);
        adEventCollections.add(this.monitorAdListenersProvider);
        this.adListenerSetBuilder = ListenerSetFactory.create(adEventSingles, this.hostAdListenerProvider, adEventSingles, adEventCollections, null);
        // The ad-event emitter is read by the event bridge, LoadedAd, adController and
        // adPresenter.
        ValueProvider adEventEmitter = EmitterProvider.adEventEmitter(this.adListenerSetBuilder);
        this.adEventEmitterProvider = !(adEventEmitter instanceof CachedProvider) ? new CachedProvider(adEventEmitter) : adEventEmitter;
        ValueProvider mediaLoadListener = ListenerProviders.mediaLoadListener(this.mediaTrackerProvider, (ValueProvider) executorProvider);
        this.mediaLoadListenerProvider = !(mediaLoadListener instanceof CachedProvider) ? new CachedProvider(mediaLoadListener) : mediaLoadListener;
        ValueProvider loggerLoadListener = ListenerProviders.loggerLoadListener(this.eventLoggerProvider, appComponent.k2.executor);
        this.loggerLoadListenerProvider = !(loggerLoadListener instanceof CachedProvider) ? new CachedProvider(loggerLoadListener) : loggerLoadListener;
        this.trackerLoadListenerProvider = (ValueProvider) ListenerProviders.trackerLoadListener(this.trackerProvider, (ValueProvider) executorProvider);
        // The 5 singles are M1, N1, the media and logger load listeners, and the tracker load
        // listener passed second. The 2 collections are O1 and P1.
        ArrayList loadSingles = new ArrayList<>(5);
        ArrayList loadCollections = new ArrayList<>(2);
        loadSingles.add(appComponent.M1);
        loadSingles.add(appComponent.N1);
        loadCollections.add(appComponent.O1);
        loadCollections.add(appComponent.P1);
        loadSingles.add(this.mediaLoadListenerProvider);
        loadSingles.add(this.loggerLoadListenerProvider);
        this.loadSetBuilder = ListenerSetFactory.create(loadSingles, this.trackerLoadListenerProvider, loadSingles, loadCollections, null);
        ValueProvider loadEmitter = EmitterProvider.loadEmitter(this.loadSetBuilder);
        this.loadEmitterProvider = !(loadEmitter instanceof CachedProvider) ? new CachedProvider(loadEmitter) : loadEmitter;
        // The view tracker reads the ad config and k2 device info; it is wrapped, then adapted
        // into the one single-slot view listener, with Q1 as the only collection.
        ValueProvider viewTracker = ListenerProviders.viewTracker(this.adConfigProvider, appComponent.k2.deviceInfo);
        if (!(viewTracker instanceof CachedProvider)) {
            viewTracker = new CachedProvider(viewTracker);
        }
        this.viewTrackerProvider = viewTracker;
        this.viewListenerProvider = (ValueProvider) ListenerProviders.viewListener(viewTracker, (ValueProvider) executorProvider);
        ArrayList viewSingles = new ArrayList<>(1);
        ArrayList viewCollections = new ArrayList<>(1);
        viewCollections.add(appComponent.Q1);
        this.viewSetBuilder = ListenerSetFactory.create(viewSingles, this.viewListenerProvider, viewSingles, viewCollections, null);
        ValueProvider viewEmitter = EmitterProvider.viewEmitter(this.viewSetBuilder);
        this.viewEmitterProvider = !(viewEmitter instanceof CachedProvider) ? new CachedProvider(viewEmitter) : viewEmitter;
        // Uses the same mainProvider as adProvider, so both listeners draw on one shared-state
        // wrapper.
        ValueProvider mainLoadedListener = ListenerModuleProviders.loadedListener(listenerModule, this.mainProvider);
        this.mainLoadedListenerProvider = !(mainLoadedListener instanceof CachedProvider) ? new CachedProvider(mainLoadedListener) : mainLoadedListener;
        this.trackerLoadedListenerProvider = (ValueProvider) ListenerProviders.trackerLoadedListener(this.trackerProvider, (ValueProvider) executorProvider);
        // Hosted content combines appComponent.h, the frame, the ad config, the k2 clock and the
        // shared HostDefaults. The view module adapts it into both a loaded listener and an
        // overlay listener.
        ValueProvider hostedContent = com.google.android.gms.internal.ads.d0_2.a(appComponent.h, this.frameProvider, this.adConfigProvider, appComponent.k2.clock, hostDefaults);
        if (!(hostedContent instanceof CachedProvider)) {
            hostedContent = new CachedProvider(hostedContent);
        }
        this.hostedContentProvider = hostedContent;
        this.contentLoadedListenerProvider = (ValueProvider) ViewModuleListeners.loadedListener(activityModule, hostedContent);
        // The context loaded listener draws on appComponent.M and R, the k2 clock and the ad
        // config.
        this.contextLoadedListenerProvider = (ValueProvider) ContextProviders.contextLoadedListener(activityModule, appComponent.M, appComponent.k2.clock, this.adConfigProvider, appComponent.R);
        // The 8 singles are R1, S1, T1, X1, the main, tracker and content loaded listeners, and
        // the context listener passed second. The 3 collections are U1, V1 and W1.
        ArrayList loadedSingles = new ArrayList<>(8);
        ArrayList loadedCollections = new ArrayList<>(3);
        loadedSingles.add(appComponent.R1);
        loadedSingles.add(appComponent.S1);
        loadedSingles.add(appComponent.T1);
        loadedCollections.add(appComponent.U1);
        loadedCollections.add(appComponent.V1);
        loadedCollections.add(appComponent.W1);
        loadedSingles.add(appComponent.X1);
        loadedSingles.add(this.mainLoadedListenerProvider);
        loadedSingles.add(this.trackerLoadedListenerProvider);
        loadedSingles.add(this.contentLoadedListenerProvider);
        this.loadedSetBuilder = ListenerSetFactory.create(loadedSingles, this.contextLoadedListenerProvider, loadedSingles, loadedCollections, null);
        ValueProvider loadedEmitter = EmitterProvider.loadedEmitter(this.loadedSetBuilder);
        this.loadedEmitterProvider = !(loadedEmitter instanceof CachedProvider) ? new CachedProvider(loadedEmitter) : loadedEmitter;
        // Built over the already wrapped ad-event emitter, so it has to come after that emitter.
        ValueProvider eventBridge = EmitterProvider.eventBridge(this.adEventEmitterProvider);
        if (!(eventBridge instanceof CachedProvider)) {
            eventBridge = new CachedProvider(eventBridge);
        }
        this.eventBridgeProvider = eventBridge;
        this.bridgeOverlayListenerProvider = ListenerModuleProviders.overlayListener(listenerModule, eventBridge);
        ValueProvider loggerOverlayListener = ListenerProviders.loggerOverlayListener(this.eventLoggerProvider, appComponent.k2.executor);
        this.loggerOverlayListenerProvider = !(loggerOverlayListener instanceof CachedProvider) ? new CachedProvider(loggerOverlayListener) : loggerOverlayListener;
        // Built with the constructor and a trailing 4 rather than a static factory, over the same
        // controller, executor and json as the ad-request, impression and signal sets.
        ValueProvider overlayListeners = new RequestProviders(this.requestControllerProvider, executorProvider, this.jsonProvider, 4);
        this.overlaySetProvider = !(overlayListeners instanceof CachedProvider) ? new CachedProvider(overlayListeners) : overlayListeners;
        this.contentOverlayListenerProvider = (ValueProvider) ViewModuleListeners.overlayListener(activityModule, this.hostedContentProvider);
        // The 3 singles are the bridge and logger overlay listeners plus the content overlay
        // listener passed second. The 2 collections are c2 and overlaySetProvider.
        ArrayList overlaySingles = new ArrayList<>(3);
        ArrayList overlayCollections = new ArrayList<>(2);
        overlayCollections.add(appComponent.c2);
        overlaySingles.add(this.bridgeOverlayListenerProvider);
        overlaySingles.add(this.loggerOverlayListenerProvider);
        overlayCollections.add(this.overlaySetProvider);
        this.overlaySetBuilder = ListenerSetFactory.create(overlaySingles, this.contentOverlayListenerProvider, overlaySingles, overlayCollections, null);
        ValueProvider overlayEmitter = EmitterProvider.overlayEmitter(this.overlaySetBuilder);
        this.overlayProvider = !(overlayEmitter instanceof CachedProvider) ? new CachedProvider(overlayEmitter) : overlayEmitter;
        // Video has no single listeners, so an empty list is used. The 1 collection slot is for
        // appComponent.d2 passed second, and ExtraListenerSetFactory builds this set.
        List videoSingles = Collections.emptyList();
        ArrayList videoCollections = new ArrayList<>(1);
        SetProvider videoCallbacks = (SetProvider) (this.videoSetBuilder = ExtraListenerSetFactory.create(videoCollections, appComponent.d2, videoSingles, videoCollections, null));
        // The emitter is constructed directly over the video callback set.
        ValueProvider videoEmitter = new VideoEmitterFactory(videoCallbacks);
        this.videoEmitterProvider = !(videoEmitter instanceof CachedProvider) ? new CachedProvider(videoEmitter) : videoEmitter;
        ValueProvider mediaResumeListener = ListenerProviders.mediaResumeListener(this.mediaTrackerProvider, (ValueProvider) executorProvider);
        this.mediaResumeListenerProvider = !(mediaResumeListener instanceof CachedProvider) ? new CachedProvider(mediaResumeListener) : mediaResumeListener;
        this.monitorResumeListenersProvider = (ValueProvider) ViewModuleListeners.resumeListeners(activityModule, this.impressionMonitorProvider);
        // Resume set: the media resume listener is the 1 single, and the monitor's resume set,
        // passed second, fills the 1 collection slot.
        ArrayList resumeSingles = new ArrayList<>(1);
        ArrayList resumeCollections = new ArrayList<>(1);
        resumeSingles.add(this.mediaResumeListenerProvider);
        this.resumeSetBuilder = ListenerSetFactory.create(resumeCollections, this.monitorResumeListenersProvider, resumeSingles, resumeCollections, null);
        ValueProvider resumeEmitter = EmitterProvider.resumeEmitter(this.resumeSetBuilder);
        this.resumeEmitterProvider = !(resumeEmitter instanceof CachedProvider) ? new CachedProvider(resumeEmitter) : resumeEmitter;
        ValueProvider loggerErrorListener = ListenerProviders.loggerErrorListener(this.eventLoggerProvider, appComponent.k2.executor);
        this.loggerErrorListenerProvider = !(loggerErrorListener instanceof CachedProvider) ? new CachedProvider(loggerErrorListener) : loggerErrorListener;
        this.trackerErrorListenerProvider = (ValueProvider) ListenerProviders.trackerErrorListener(this.trackerProvider, (ValueProvider) executorProvider);
        this.monitorErrorListenersProvider = ViewModuleListeners.errorListeners(activityModule, this.impressionMonitorProvider);
        // The 2 singles are the logger and tracker error listeners; the 2 collections are e2 and
        // the monitor's error set passed second.
        ArrayList errorSingles = new ArrayList<>(2);
        ArrayList errorCollections = new ArrayList<>(2);
        errorCollections.add(appComponent.e2);
        errorSingles.add(this.loggerErrorListenerProvider);
        errorSingles.add(this.trackerErrorListenerProvider);
        this.errorSetBuilder = ListenerSetFactory.create(errorCollections, this.monitorErrorListenersProvider, errorSingles, errorCollections, null);
        // Stored as returned, without a CachedProvider wrapper; the error reporter below is built
        // on it.
        this.errorEmitterProvider = (ValueProvider) EmitterProvider.errorEmitter(this.errorSetBuilder);
        ValueProvider mediaErrorDetailListener = ListenerProviders.mediaErrorDetailListener(this.mediaTrackerProvider, (ValueProvider) executorProvider);
        this.mediaErrorDetailListenerProvider = !(mediaErrorDetailListener instanceof CachedProvider) ? new CachedProvider(mediaErrorDetailListener) : mediaErrorDetailListener;
        // Error-detail set: the media error-detail listener passed second fills the 1 single slot,
        // there are no collections, and PlainListenerSetFactory builds it.
        ArrayList errorDetailSingles = new ArrayList<>(1);
        List errorDetailCollections = Collections.emptyList();
        SetProvider errorDetailListeners = (SetProvider) (this.errorDetailSetBuilder = PlainListenerSetFactory.create(errorDetailSingles, this.mediaErrorDetailListenerProvider, errorDetailSingles, errorDetailCollections, null));
        // The reporter combines the error emitter, the error-detail set and the default executor.
        ValueProvider errorReporter = RequestProviders.errorReporter(this.errorEmitterProvider, errorDetailListeners, (ValueProvider) executorProvider);
        this.errorReporterProvider = !(errorReporter instanceof CachedProvider) ? new CachedProvider(errorReporter) : errorReporter;
        // The relay sits over the ad-request emitter, and the reward listener set is derived from
        // the wrapped relay.
        ValueProvider adRequestRelay = EmitterProvider.adRequestRelay(this.adRequestProvider);
        if (!(adRequestRelay instanceof CachedProvider)) {
            adRequestRelay = new CachedProvider(adRequestRelay);
        }
        this.adRequestRelayProvider = adRequestRelay;
        this.rewardListenersProvider = (ValueProvider) EmitterProvider.rewardListeners(adRequestRelay);
        // Reward set: no singles, and 1 collection slot for the reward listener set passed second.
        List rewardSingles = Collections.emptyList();
        ArrayList rewardCollections = new ArrayList<>(1);
        this.rewardSetBuilder = ExtraListenerSetFactory.create(rewardCollections, this.rewardListenersProvider, rewardSingles, rewardCollections, null);
        ValueProvider rewardEmitter = EmitterProvider.rewardEmitter(this.rewardSetBuilder);
        if (!(rewardEmitter instanceof CachedProvider)) {
            rewardEmitter = new CachedProvider(rewardEmitter);
        }
        this.rewardEmitterProvider = rewardEmitter;
        // The reward overlay pairs the overlay emitter with the wrapped reward emitter.
        ValueProvider rewardOverlay = ListenerProviders.rewardOverlay(this.overlayProvider, rewardEmitter);
        this.rewardOverlayProvider = !(rewardOverlay instanceof CachedProvider) ? new CachedProvider(rewardOverlay) : rewardOverlay;
        ValueProvider signalListeners = RequestProviders.signalListeners(this.requestControllerProvider, (ValueProvider) executorProvider, this.jsonProvider);
        this.signalListenersProvider = !(signalListeners instanceof CachedProvider) ? new CachedProvider(signalListeners) : signalListeners;
        // Signal set: no singles; the 2 collections are i2 and the signal listener set passed
        // second.
        List signalSingles = Collections.emptyList();
        ArrayList signalCollections = new ArrayList<>(2);
        signalCollections.add(appComponent.i2);
        SetProvider signalSet = (SetProvider) (this.signalSetBuilder = ExtraListenerSetFactory.create(signalCollections, this.signalListenersProvider, signalSingles, signalCollections, null));
        // The signal emitter reads appComponent.M, the signal set and the ad config; LoadedAd
        // consumes it.
        ValueProvider signalEmitter = RequestProviders.signalEmitter(appComponent.M, signalSet, this.adConfigProvider);
        this.signalEmitterProvider = !(signalEmitter instanceof CachedProvider) ? new CachedProvider(signalEmitter) : signalEmitter;
        // Feature flags come from the local feature module, appComponent.M, the k2 clock, the ad
        // config and the k2 feature source.
        ValueProvider featureFlags = ContextProviders.featureFlags(featureModule, appComponent.M, appComponent.k2.clock, this.adConfigProvider, appComponent.k2.featureSource);
        if (!(featureFlags instanceof CachedProvider)) {
            featureFlags = new CachedProvider(featureFlags);
        }
        this.featureFlagsProvider = featureFlags;
        // Constructed directly with the local client module, appComponent.M and the wrapped
        // feature flags.
        ValueProvider apiClient = new ApiClientProvider(clientModule, appComponent.M, featureFlags);
        this.apiClientProvider = !(apiClient instanceof CachedProvider) ? new CachedProvider(apiClient) : apiClient;
        // The app event listener comes from the view module on the k2 executor and fills the 1
        // single slot, with j2 as the only collection.
        this.appEventListenerProvider = (ValueProvider) ViewModuleListeners.appEventListener(activityModule, appComponent.k2.executor);
        ArrayList appEventSingles = new ArrayList<>(1);
        ArrayList appEventCollections = new ArrayList<>(1);
        appEventCollections.add(appComponent.j2);
        this.appEventSetBuilder = ListenerSetFactory.create(appEventSingles, this.appEventListenerProvider, appEventSingles, appEventCollections, null);
        ValueProvider appEventEmitter = EmitterProvider.appEventEmitter(this.appEventSetBuilder);
        if (!(appEventEmitter instanceof CachedProvider)) {
            appEventEmitter = new CachedProvider(appEventEmitter);
        }
        this.appEventEmitterProvider = appEventEmitter;
        // LoadedAd takes sixteen inputs, spanning the load, ad-event, overlay, signal, app-event
        // and request emitters, the request controller, the api client, feature flags and several
        // k2 services. Every other provider it needs is set by this point.
        ValueProvider loadedAd = LoadedAdFactory.create(this.loadEmitterProvider, this.adEventEmitterProvider, appComponent.h2, this.overlayProvider, appComponent.b2, appComponent.k2.executor, this.signalEmitterProvider, this.requestControllerProvider, this.apiClientProvider, this.adRequestProvider, this.featureFlagsProvider, appComponent.k2.analytics, appEventEmitter, appComponent.k2.sdkSettings, appComponent.k2.deviceInfo, appComponent.k2.timing);
        this.loadedAdProvider = !(loadedAd instanceof CachedProvider) ? new CachedProvider(loadedAd) : loadedAd;
    }
    
    /**
     * Like the other plain accessors, this returns what the stored provider yields at call time.
     */
    @Override
    public final OverlayEmitter overlayEmitter() {
        return this.overlayProvider.get();
    }
    
    @Override
    public final AdRequestEmitter adRequest() {
        return this.adRequestProvider.get();
    }
    
    @Override
    public final AdEventEmitter adEventEmitter() {
        return this.adEventEmitterProvider.get();
    }
    
    @Override
    public final LoadEmitter loadEmitter() {
        return this.loadEmitterProvider.get();
    }
    
    @Override
    public final ImpressionEmitter impressionEmitter() {
        return this.impressionEmitterProvider.get();
    }
    
    @Override
    public final ViewEmitter viewEmitter() {
        return this.viewEmitterProvider.get();
    }
    
    /**
     * Builds a new AdController on every call from nine values in this order: the load,
     * impression, ad-event and loaded emitters, appComponent.b2, then the overlay, video and
     * resume emitters and the error reporter.
     */
    @Override
    public final AdController adController() {
        return new AdController(this.loadEmitterProvider.get(), this.impressionEmitterProvider.get(), this.adEventEmitterProvider.get(), this.loadedEmitterProvider.get(), this.appComponent.b2.get(), this.overlayProvider.get(), this.videoEmitterProvider.get(), this.resumeEmitterProvider.get(), this.errorReporterProvider.get());
    }
    
    /**
     * Takes the same nine inputs in the same order as adController, but builds a new AdPresenter.
     */
    @Override
    public final AdPresenter adPresenter() {
        return new AdPresenter(this.loadEmitterProvider.get(), this.impressionEmitterProvider.get(), this.adEventEmitterProvider.get(), this.loadedEmitterProvider.get(), this.appComponent.b2.get(), this.overlayProvider.get(), this.videoEmitterProvider.get(), this.resumeEmitterProvider.get(), this.errorReporterProvider.get());
    }
    
    @Override
    public final LoadedAd loadedAd() {
        return this.loadedAdProvider.get();
    }
    
    @Override
    public final RewardOverlay rewardOverlay() {
        return this.rewardOverlayProvider.get();
    }
    
    /**
     * Builds a new FrameController on each call; request params, ad config and the request id are
     * read fresh from appModule rather than from stored providers.
     */
    @Override
    public final FrameController frameController() {
        RequestParams requestParams = RequestModuleProvider.requestParams(this.appModule);
        AdConfig adConfig = RequestModuleProvider.adConfig(this.appModule);
        AdRequestEmitter adRequestEmitter = this.adRequestProvider.get();
        LoadedEmitter loadedEmitter = this.loadedEmitterProvider.get();
        // The ErrorInfo is read from appComponent.e.l.
        ErrorInfo errorInfo = this.appComponent.e.l;
        // The ad config is read a second time for the response context, alongside the request id
        // and the store from appComponent.W0.
        AdConfig responseConfig = RequestModuleProvider.adConfig(this.appModule);
        String requestId = RequestModuleProvider.requestId(this.appModule);
        ResponseStore responseStore = this.appComponent.W0.get();
        ResponseContext responseContext = new ResponseContext(responseConfig, requestId, responseStore);
        EventLogger eventLogger = this.eventLoggerProvider.get();
        // The request context bundles the params, config, request emitter, loaded emitter, error
        // info, response context and event logger.
        RequestContext requestContext = new RequestContext(requestParams, adConfig, adRequestEmitter, loadedEmitter, errorInfo, responseContext, eventLogger);
        Context context = this.appComponent.M.get();
        AdFrame frame = this.activityModule.frame;
        // The attach listeners are the view module's set derived from the impression monitor, plus
        // the hosted view on ExecutorHolder.DEFAULT.
        FixedSetBuilder builder = FixedSet.builder(2);
        Set<ListenerEntry<AttachListener>> attachListeners = this.activityModule.attachListeners(this.impressionMonitorProvider.get());
        // A null set throws NullPointerException with this message before anything is added to the
        // builder.
        Objects.requireNonNull(attachListeners, "Cannot return null from a non-@Nullable @Provides method");
        builder.addAll(attachListeners);
        com.google.android.gms.internal.ads.e0_2 hostedView = this.hostedViewProvider.get();
        ListenerExecutor executor = ExecutorHolder.DEFAULT;
        builder.add(new ListenerEntry<>(hostedView, executor));
        // The built set becomes the attach emitter that is passed to FrameController.
        FixedSet listeners = builder.build();
        AttachEmitter attachEmitter = new AttachEmitter(listeners);
        // The view state is read from the view module, and the bridge, delegate and reporter come
        // from providers.
        ViewState viewState = ViewModuleValues.viewState(this.activityModule);
        EventBridge eventBridge = this.eventBridgeProvider.get();
        com.google.android.gms.internal.ads.j2_2 delegate = this.appComponent.k2.delegateProvider.get();
        ErrorReporter errorReporter = this.errorReporterProvider.get();
        return new FrameController(requestContext, context, frame, attachEmitter, viewState, eventBridge, delegate, errorReporter);
    }
}
