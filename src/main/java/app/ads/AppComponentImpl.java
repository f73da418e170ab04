/*
 * Builds a graph of providers from an application-level component and from application, activity
 * and fragment modules, then hands out what those providers yield. The private initialize, run
 * from the constructor, assigns every Provider2 field in dependency order and wraps most results
 * in ScopedProvider. For each listener kind it gathers single providers and collections into a
 * set, and that set feeds an emitter or a combined binding. Shared providers feed many bindings:
 * the executor singleton, the event source, the listener hub, the mediation adapter, the request
 * controller and the listener bridge. The getters and create methods call get() on the stored
 * providers at call time, and each create method builds new objects on every call.
 */
package app.ads;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

public final class AppComponentImpl extends AppComponents {
  /**
   * The three modules are kept because createRequestHandler reads them directly on every call:
   * ModuleFactory helpers on applicationModule, adFrame and overlayInfo on activityModule, and
   * value on fragmentModule.
   */
  public final ActivityModule activityModule;

  public final FragmentModule fragmentModule;

  public final ApplicationModule applicationModule;

  /**
   * Besides supplying shared providers and deps to initialize, appComponent is read again at call
   * time for loadStateProvider, startupModule, remoteConfigProvider and deps.settingsProvider.
   */
  public final AppModuleComponent appComponent;

  public Provider2<RequestConfig> requestConfigProvider;

  /**
   * Kept raw so that two different Scoping calls, scopedCached for adTypeProvider and later
   * scopedBuilt for the first impression listener, can both start from the same scoped provider.
   */
  public Provider2 rawProvider;

  public Provider2<Lazy<AdType>> adTypeProvider;

  public Provider2<ConfigType> configProvider;

  public Provider2<JSONObject> jsonProvider;

  public Provider2<Cache> cacheProvider;

  public Provider2<Request> requestProvider;

  public Provider2<RequestCombiner> combinerProvider;

  /**
   * Shared by four bindings: the ad type set, the load listener set and the signal listener set
   * (each pairs it with the executor provider and jsonProvider), and the ad controller.
   */
  public Provider2<RequestController> controllerProvider;

  public Provider2<Set<Lazy<AdType>>> adTypeSetProvider;

  /**
   * Holds the merged ad type set, which is the only input of the ad request binding.
   */
  public Provider2<Set<Lazy<AdType>>> adTypeSetProvider2;

  public Provider2<AdRequest> adRequestProvider;

  /**
   * One event source serves every ...FromEvents binding (ad, load, metadata, click, app event and
   * close listeners), each paired with deps.scheduler; createRequestHandler also reads its value.
   */
  public Provider2<EventSource> eventSourceProvider;

  public Provider2<Lazy<AdListener>> adListenerProvider;

  public Provider2<ResponseData> responseDataProvider;

  public Provider2<ServerSettings> serverSettingsProvider;

  public Provider2<InstanceData> instanceDataProvider;

  public Provider2<View> viewProvider;

  /**
   * Feeds the ...FromHub bindings for ad, load, click, impression and close listeners, and each of
   * those also takes the executor provider.
   */
  public Provider2<ListenerHub> listenerHubProvider;

  public Provider2<Lazy<AdListener>> adListenerProvider2;

  /**
   * Feeds the ...FromAdapter bindings for load, click, video and open listeners.
   */
  public Provider2<MediationAdapter> adapterProvider;

  public Provider2<Lazy<LoadListener>> loadListenerProvider;

  public Provider2<Lazy<LoadListener>> loadListenerProvider2;

  public Provider2<Lazy<MetadataListener>> metadataListenerProvider;

  public Provider2<Set<Lazy<MetadataListener>>> metadataListenerSetProvider;

  public Provider2<MetadataEmitter> metadataEmitterProvider;

  public Provider2<Lazy<LoadListener>> loadListenerProvider3;

  public Provider2<Lazy<LoadListener>> loadListenerProvider4;

  public Provider2<Set<Lazy<LoadListener>>> loadListenerSetProvider;

  public Provider2<Set<Lazy<LoadListener>>> loadListenerSetProvider2;

  public Provider2<LoadEmitter> loadEmitterProvider;

  /**
   * Built from the load emitter and then used as the source of the activity-level ad, video and
   * close listener sets, so all three sets must come after the load emitter.
   */
  public Provider2<ListenerBridge> bridgeProvider;

  public Provider2<Set<Lazy<AdListener>>> adListenerSetProvider;

  public Provider2<WebViewHolder> webViewProvider;

  public Provider2<View> viewProvider2;

  public Provider2<com.google.android.gms.internal.ads.e0_2> adsProvider;

  public Provider2<Lazy<AdListener>> adListenerProvider3;

  public Provider2<Set<Lazy<AdListener>>> adListenerSetProvider2;

  public Provider2<AdListenerEmitter> adListenerEmitterProvider;

  public Provider2<Lazy<ClickListener>> clickListenerProvider;

  public Provider2<Lazy<ClickListener>> clickListenerProvider2;

  public Provider2<Lazy<ClickListener>> clickListenerProvider3;

  public Provider2<Set<Lazy<ClickListener>>> clickListenerSetProvider;

  public Provider2<ClickEmitter> clickEmitterProvider;

  public Provider2<ReportTracker> reportTrackerProvider;

  public Provider2<Lazy<ReportListener>> reportListenerProvider;

  public Provider2<Set<Lazy<ReportListener>>> reportListenerSetProvider;

  public Provider2<ReportEmitter> reportEmitterProvider;

  public Provider2<Lazy<ImpressionListener>> impressionListenerProvider;

  public Provider2<Lazy<ImpressionListener>> impressionListenerProvider2;

  public Provider2<AdFrame> adFrameProvider;

  public Provider2<com.google.android.gms.internal.ads.c0_2> adsProvider2;

  public Provider2<Lazy<ImpressionListener>> impressionListenerProvider3;

  public Provider2<Lazy<ImpressionListener>> impressionListenerProvider4;

  public Provider2<Set<Lazy<ImpressionListener>>> impressionListenerSetProvider;

  public Provider2<ImpressionEmitter> impressionEmitterProvider;

  public Provider2<EventRelay> eventRelayProvider;

  public Provider2<Lazy<listener.AppEventListener>> appEventListenerProvider;

  public Provider2<Lazy<listener.AppEventListener>> appEventListenerProvider2;

  public Provider2<Lazy<listener.AppEventListener>> appEventListenerProvider3;

  public Provider2<Set<Lazy<listener.AppEventListener>>> appEventListenerSetProvider;

  public Provider2<AppEventEmitter> appEventEmitterProvider;

  public Provider2<Set<Lazy<client.Callbacks.Callback>>> callbackSetProvider;

  public Provider2<CallbackEmitter> callbackEmitterProvider;

  public Provider2<Lazy<VideoListener>> videoListenerProvider;

  public Provider2<Set<Lazy<VideoListener>>> videoListenerSetProvider;

  public Provider2<Set<Lazy<VideoListener>>> videoListenerSetProvider2;

  public Provider2<VideoEmitter> videoEmitterProvider;

  public Provider2<Lazy<CloseListener>> closeListenerProvider;

  public Provider2<Lazy<CloseListener>> closeListenerProvider2;

  public Provider2<Set<Lazy<CloseListener>>> closeListenerSetProvider;

  public Provider2<Set<Lazy<CloseListener>>> closeListenerSetProvider2;

  public Provider2<CloseEmitter> closeEmitterProvider;

  public Provider2<Lazy<OpenListener>> openListenerProvider;

  public Provider2<Set<Lazy<OpenListener>>> openListenerSetProvider;

  public Provider2<LifecycleEmitter> lifecycleEmitterProvider;

  public Provider2<Set<Lazy<SignalListener>>> signalListenerSetProvider;

  public Provider2<Set<Lazy<SignalListener>>> signalListenerSetProvider2;

  public Provider2<SignalEmitter> signalEmitterProvider;

  public Provider2<InteractionTracker> interactionTrackerProvider;

  public Provider2<signal.QueryInfo> queryInfoProvider;

  public Provider2<Lazy<RewardListener>> rewardListenerProvider;

  public Provider2<Set<Lazy<RewardListener>>> rewardListenerSetProvider;

  public Provider2<RewardEmitter> rewardEmitterProvider;

  public Provider2<AdController> adControllerProvider;

  public Provider2<PaidTracker> paidTrackerProvider;

  public Provider2<Set<Lazy<PaidListener>>> paidListenerSetProvider;

  public Provider2<Set<Lazy<PaidListener>>> paidListenerSetProvider2;

  public Provider2<PaidEmitter> paidEmitterProvider;

  public Provider2<EventDispatcher> eventDispatcherProvider;

  public AppComponentImpl(AppModuleComponent appComponent, ApplicationModule applicationModule,
      ActivityModule activityModule, FragmentModule fragmentModule, client.ClientOptions options) {
    this.appComponent = appComponent;
    // A fresh Memoizer per component, passed only to the three Scoping calls in initialize (ad
    // type, first impression listener, first app event listener).
    Memoizer memoizer = new Memoizer();
    this.applicationModule = applicationModule;
    this.activityModule = activityModule;
    this.fragmentModule = fragmentModule;
    initialize(appComponent, applicationModule, activityModule, memoizer);
  }

  /**
   * Assigns every Provider2 field, and each factory call receives providers made on earlier lines.
   * Moving a step above one of its inputs would pass a still-null field into that factory. The
   * warning suppression covers the raw Provider2 values and the double casts through raw Provider2
   * that store results in fields with other type arguments. Those casts are not checked at
   * runtime, so a wrong element type would only show up as a ClassCastException where a value is
   * later used.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final AppModuleComponent appComponent,
      final ApplicationModule applicationModule, final ActivityModule activityModule,
      final Memoizer memoizer) {
    // delegateHolder reaches only QueryInfoProvider, and configModule only the interaction tracker
    // factory; both are new for each component.
    final DelegateHolder delegateHolder = new DelegateHolder();
    final ConfigModule configModule = new ConfigModule();
    // One assignment stores the config binding in requestConfigProvider and also passes the same
    // object, cast to ModuleFactory, to Providers.raw. The cast throws ClassCastException if
    // ModuleFactory.config returns some other Provider2. requestConfigProvider is stored unwrapped
    // and goes to many later factories.
    ModuleFactory configFactory =
        (ModuleFactory) (requestConfigProvider = ModuleFactory.config(applicationModule));
    Provider2 raw = Providers.raw(appComponent.contextProvider, configFactory, appComponent.deps.cacheDir);
    Object uninitialized = ScopedProvider.UNINITIALIZED;
    // Each binding is wrapped in a scoped provider unless it already is one.
    if (!(raw instanceof ScopedProvider)) {
      raw = new ScopedProvider<>(raw);
    }
    rawProvider = raw;
    // Uses the already-scoped raw provider, so adTypeProvider builds on the same underlying
    // instance that the impression listener binding uses further down.
    Provider2 adType = Scoping.scopedCached(memoizer, raw);
    // The conditional form wraps exactly as the if blocks do. Because instanceof is false for
    // null, a null factory result is wrapped as well, so any field assigned through either form is
    // never null.
    adTypeProvider = !(adType instanceof ScopedProvider) ? new ScopedProvider<>(adType) : adType;
    Provider2 config = Factories.config(appComponent.deps.configSource);
    this.configProvider = !(config instanceof ScopedProvider) ? new ScopedProvider<>(config) : config;
    Provider2 json = Factories.json(requestConfigProvider);
    if (!(json instanceof ScopedProvider)) {
      json = new ScopedProvider<>(json);
    }
    this.jsonProvider = json;
    Provider2 cache = Sources.cache(requestConfigProvider, appComponent.deps.dataSource, json,
        SourceDefaults.INSTANCE);
    if (!(cache instanceof ScopedProvider)) {
      cache = new ScopedProvider<>(cache);
    }
    cacheProvider = cache;
    // cache has been wrapped by this point, so the request binding here and the combiner below
    // (through cacheProvider) receive the same scoped object.
    Provider2 request = Bindings.request(appComponent.appContextProvider, cache);
    this.requestProvider = !(request instanceof ScopedProvider) ? new ScopedProvider<>(request) : request;
    Provider2 combiner = Providers.combine(cacheProvider, this.configProvider,
        (Provider2) DefaultProviders.INSTANCE);
    if (!(combiner instanceof ScopedProvider)) {
      combiner = new ScopedProvider<>(combiner);
    }
    combinerProvider = combiner;
    Provider2<ConfigType> configs = this.configProvider;
    Provider2<Request> requests = this.requestProvider;
    Dependencies deps = appComponent.deps;
    // Needs configProvider, requestProvider and the combiner, so those three must be built first;
    // scheduler and executor come from the application-level deps.
    Provider2 controller = Requests.controller(configs, requests, deps.scheduler, combiner, deps.executor);
    if (!(controller instanceof ScopedProvider)) {
      controller = new ScopedProvider<>(controller);
    }
    controllerProvider = controller;
    ExecutorProvider executor = ExecutorProviders.INSTANCE;
    // The raw cast lets the executor singleton fill a Provider2 parameter; the same cast is
    // repeated for every later use of executor.
    Provider2 adTypes = Providers.combineWith(controller, (Provider2) executor, this.jsonProvider);
    adTypeSetProvider = !(adTypes instanceof ScopedProvider) ? new ScopedProvider<>(adTypes) : adTypes;
    int setFactoryFlags = SetFactory.FLAGS;
    // Example: adTypeProviders ends with one entry (adTypeProvider) and adTypeCollections with two
    // (the appComponent request listeners); adTypeSetProvider goes in as its own argument.
    ArrayList adTypeProviders = new ArrayList<>(1);
    ArrayList adTypeCollections = new ArrayList<>(3);
    adTypeCollections.add(appComponent.adRequestListener);
    adTypeCollections.add(appComponent.adRequestListener2);
    adTypeProviders.add(adTypeProvider);
    // The ad request binding built from this set is read by getAdRequest, createRequestHandler,
    // the paid tracker and the ad controller.
    Provider2 adRequest = Factories.adRequest(adTypeSetProvider2 = SetFactories.create(adTypeCollections,
        adTypeSetProvider, adTypeProviders, adTypeCollections, null));
    adRequestProvider = !(adRequest instanceof ScopedProvider) ? new ScopedProvider<>(adRequest) : adRequest;
    Provider2 adListener = Bindings.adListenerFromEvents(
        eventSourceProvider = ScopedProvider.wrap(EventSources.INSTANCE), appComponent.deps.scheduler);
    adListenerProvider = !(adListener instanceof ScopedProvider) ? new ScopedProvider<>(adListener) : adListener;
    // responseDataProvider and serverSettingsProvider are stored as returned, without the
    // scoped-provider check; serverSettingsFactory is the same object cast to ModuleFactory.
    responseDataProvider = (Provider2<ResponseData>) (Provider2) ModuleFactory.responseData(applicationModule);
    ModuleFactory serverSettingsFactory = (ModuleFactory) (serverSettingsProvider =
        (Provider2<ServerSettings>) (Provider2) ModuleFactory.serverSettings(applicationModule));
    Dependencies deps2 = appComponent.deps;
    // Takes the raw serverSettingsFactory, so the server settings binding must exist before
    // instance data.
    Provider2 instanceData = Sources.instanceData(deps2.loggerProvider, deps2.analyticsProvider,
        requestConfigProvider, (Provider2) serverSettingsFactory);
    instanceDataProvider = !(instanceData instanceof ScopedProvider)
        ? new ScopedProvider<>(instanceData) : instanceData;
    ActivityBindings viewFactory = (ActivityBindings) (viewProvider = ActivityBindings.view(activityModule));
    Provider2<Context> appContext = appComponent.appContextProvider;
    Dependencies deps3 = appComponent.deps;
    // Eleven inputs. appComponent.cacheProvider here is the application-level provider, not this
    // component's cacheProvider field, and instanceDataProvider and responseDataProvider must
    // already be assigned.
    Provider2 listenerHub = ListenerHubFactory.create(appContext, (Provider2) executor,
        deps3.networkProvider, responseDataProvider, requestConfigProvider, appComponent.sourceProvider,
        instanceDataProvider, viewFactory, deps3.timeSource, appComponent.cacheProvider,
        deps3.flagsProvider);
    if (!(listenerHub instanceof ScopedProvider)) {
      listenerHub = new ScopedProvider<>(listenerHub);
    }
    this.listenerHubProvider = listenerHub;
    this.adListenerProvider2 =
        (Provider2<Lazy<AdListener>>) (Provider2) Bindings.adListenerFromHub(listenerHub, (Provider2) executor);
    Provider2<Context> appContext2 = appComponent.appContextProvider;
    Dependencies deps4 = appComponent.deps;
    // The adapter is built once and wrapped; the four adapter-based listener bindings below all
    // receive this same scoped object.
    Provider2 adapter = MediationAdapterFactory.create(appContext2, deps4.sessionProvider,
        deps4.settingsProvider, responseDataProvider, requestConfigProvider, deps4.loggerProvider);
    if (!(adapter instanceof ScopedProvider)) {
      adapter = new ScopedProvider<>(adapter);
    }
    adapterProvider = adapter;
    Provider2 loadListener = Bindings.loadListenerFromAdapter(adapter, (Provider2) executor);
    this.loadListenerProvider =
        !(loadListener instanceof ScopedProvider) ? new ScopedProvider<>(loadListener) : loadListener;
    Provider2 loadListener2 = Bindings.loadListenerFromEvents(eventSourceProvider, appComponent.deps.scheduler);
    loadListenerProvider2 =
        !(loadListener2 instanceof ScopedProvider) ? new ScopedProvider<>(loadListener2) : loadListener2;
    Provider2 metadataListener =
        Bindings.metadataListenerFromEvents(eventSourceProvider, appComponent.deps.scheduler);
    metadataListenerProvider = !(metadataListener instanceof ScopedProvider)
        ? new ScopedProvider<>(metadataListener) : metadataListener;
    // metadataProviders stays empty and metadataCollections holds only
    // appComponent.metadataListenerSet, so apart from metadataListenerProvider that collection is
    // the set factory's only input.
    ArrayList metadataProviders = new ArrayList<>(1);
    ArrayList metadataCollections = new ArrayList<>(1);
    metadataCollections.add(appComponent.metadataListenerSet);
    Provider2 metadataEmitter = Bindings.metadataEmitter(metadataListenerSetProvider = SetFactories.create(
        metadataProviders, metadataListenerProvider, metadataProviders, metadataCollections, null),
        requestConfigProvider);
    if (!(metadataEmitter instanceof ScopedProvider)) {
      metadataEmitter = new ScopedProvider<>(metadataEmitter);
    }
    metadataEmitterProvider = metadataEmitter;
    // This load listener is derived from the metadata emitter, so the metadata chain above must be
    // complete before the load set is assembled.
    loadListenerProvider3 = (Provider2<Lazy<LoadListener>>) (Provider2)
        Bindings.loadListenerFromMetadata(metadataEmitter, (Provider2) executor);
    loadListenerProvider4 = (Provider2<Lazy<LoadListener>>) (Provider2)
        Bindings.loadListenerFromHub(this.listenerHubProvider, (Provider2) executor);
    Provider2 loadListeners = Providers.combineSets(controllerProvider, (Provider2) executor, this.jsonProvider);
    loadListenerSetProvider =
        !(loadListeners instanceof ScopedProvider) ? new ScopedProvider<>(loadListeners) : loadListeners;
    // Example: loadProviders ends with six single providers (two filters from appComponent plus
    // the adapter, events, metadata and hub load listeners). loadCollections holds the two filter
    // sets, and the controller-based loadListenerSetProvider is passed separately.
    ArrayList loadProviders = new ArrayList<>(6);
    ArrayList loadCollections = new ArrayList<>(3);
    loadProviders.add(appComponent.filterProvider);
    loadProviders.add(appComponent.filterProvider2);
    loadCollections.add(appComponent.filterSetProvider);
    loadCollections.add(appComponent.filterSetProvider2);
    loadProviders.add(this.loadListenerProvider);
    loadProviders.add(loadListenerProvider2);
    loadProviders.add(loadListenerProvider3);
    loadProviders.add(loadListenerProvider4);
    Provider2 loadEmitter = Factories.loadEmitter(loadListenerSetProvider2 = SetFactories.create(
        loadCollections, loadListenerSetProvider, loadProviders, loadCollections, null));
    if (!(loadEmitter instanceof ScopedProvider)) {
      loadEmitter = new ScopedProvider<>(loadEmitter);
    }
    loadEmitterProvider = loadEmitter;
    // The bridge depends on the wrapped load emitter plus requestConfigProvider, the network
    // provider and the executor.
    Provider2 bridge = Sources.listenerBridge(loadEmitter, requestConfigProvider,
        appComponent.deps.networkProvider, (Provider2) executor);
    if (!(bridge instanceof ScopedProvider)) {
      bridge = new ScopedProvider<>(bridge);
    }
    bridgeProvider = bridge;
    // Stored as returned, without the scoped-provider check, like several other activity-derived
    // bindings.
    adListenerSetProvider = (Provider2<Set<Lazy<AdListener>>>) (Provider2)
        ActivityProviders.adListeners(activityModule, bridge);
    webViewProvider = WebViewBindings.webViewHolder(activityModule, appComponent.appContextProvider,
        appComponent.ioProvider);
    ActivityBindings containerViewFactory =
        (ActivityBindings) (viewProvider2 = ActivityBindings.containerView(activityModule));
    Provider2<WebViewHolder> webView = webViewProvider;
    Provider2<Context> appContext3 = appComponent.appContextProvider;
    Provider2<ChannelSettings> channel = appComponent.deps.channelProvider;
    com.google.android.gms.internal.ads.o_2 libraryBinding = LibraryBindings.INSTANCE;
    Provider2 ads = com.google.android.gms.internal.ads.f0_2.a(webView, appContext3, channel,
        containerViewFactory, libraryBinding);
    if (!(ads instanceof ScopedProvider)) {
      ads = new ScopedProvider<>(ads);
    }
    adsProvider = ads;
    // Derived from adsProvider, so it cannot move above the block that builds and wraps
    // adsProvider.
    adListenerProvider3 = (Provider2<Lazy<AdListener>>) (Provider2)
        WebViewBindings.adListener(activityModule, ads, (Provider2) executor);
    // Example: adListenerProviders ends with three entries (appComponent's, the events-based and
    // the hub-based listeners). adListenerCollections ends with three (two appComponent sets and
    // the bridge-based adListenerSetProvider), and adListenerProvider3 is the separate argument.
    ArrayList adListenerProviders = new ArrayList<>(4);
    ArrayList adListenerCollections = new ArrayList<>(3);
    adListenerProviders.add(appComponent.adListenerProvider);
    adListenerCollections.add(appComponent.adListenerSet);
    adListenerCollections.add(appComponent.adListenerSet2);
    adListenerProviders.add(adListenerProvider);
    adListenerProviders.add(this.adListenerProvider2);
    adListenerCollections.add(adListenerSetProvider);
    Provider2 adListenerEmitter = Factories.adListenerEmitter(adListenerSetProvider2 = SetFactories.create(
        adListenerProviders, adListenerProvider3, adListenerProviders, adListenerCollections, null));
    // This emitter is read later by the event relay, the ad controller and both event hubs, so it
    // has to be assigned before any of them.
    adListenerEmitterProvider = !(adListenerEmitter instanceof ScopedProvider)
        ? new ScopedProvider<>(adListenerEmitter) : adListenerEmitter;
    Provider2 clickListener = Bindings.clickListenerFromAdapter(adapterProvider, (Provider2) executor);
    clickListenerProvider =
        !(clickListener instanceof ScopedProvider) ? new ScopedProvider<>(clickListener) : clickListener;
    Provider2 clickListener2 = Bindings.clickListenerFromEvents(eventSourceProvider, appComponent.deps.scheduler);
    clickListenerProvider2 =
        !(clickListener2 instanceof ScopedProvider) ? new ScopedProvider<>(clickListener2) : clickListener2;
    clickListenerProvider3 = (Provider2<Lazy<ClickListener>>) (Provider2)
        Bindings.clickListenerFromHub(this.listenerHubProvider, (Provider2) executor);
    // Example: clickProviders ends with four entries (two from appComponent plus the adapter and
    // events listeners) and clickCollections with two appComponent sets; the hub-based
    // clickListenerProvider3 is passed separately.
    ArrayList clickProviders = new ArrayList<>(5);
    ArrayList clickCollections = new ArrayList<>(2);
    clickProviders.add(appComponent.clickListener);
    clickProviders.add(appComponent.clickListener2);
    clickCollections.add(appComponent.clickListenerSet);
    clickCollections.add(appComponent.clickListenerSet2);
    clickProviders.add(clickListenerProvider);
    clickProviders.add(clickListenerProvider2);
    Provider2 clickEmitter = Factories.clickEmitter(clickListenerSetProvider = SetFactories.create(
        clickProviders, clickListenerProvider3, clickProviders, clickCollections, null));
    clickEmitterProvider =
        !(clickEmitter instanceof ScopedProvider) ? new ScopedProvider<>(clickEmitter) : clickEmitter;
    Provider2 reportTracker = Bindings.reportTracker(requestConfigProvider, appComponent.deps.analyticsProvider);
    if (!(reportTracker instanceof ScopedProvider)) {
      reportTracker = new ScopedProvider<>(reportTracker);
    }
    reportTrackerProvider = reportTracker;
    reportListenerProvider = (Provider2<Lazy<ReportListener>>) (Provider2)
        Bindings.reportListener(reportTracker, (Provider2) executor);
    // reportProviders stays empty, so only appComponent.reportListenerSet and the tracker-based
    // reportListenerProvider reach the set factory.
    ArrayList reportProviders = new ArrayList<>(1);
    ArrayList reportCollections = new ArrayList<>(1);
    reportCollections.add(appComponent.reportListenerSet);
    Provider2 reportEmitter = Factories.reportEmitter(reportListenerSetProvider = SetFactories.create(
        reportProviders, reportListenerProvider, reportProviders, reportCollections, null));
    reportEmitterProvider =
        !(reportEmitter instanceof ScopedProvider) ? new ScopedProvider<>(reportEmitter) : reportEmitter;
    // Second use of the shared memoizer, again with rawProvider.
    Provider2 impressionListener = Scoping.scopedBuilt(memoizer, rawProvider);
    impressionListenerProvider = !(impressionListener instanceof ScopedProvider)
        ? new ScopedProvider<>(impressionListener) : impressionListener;
    impressionListenerProvider2 = (Provider2<Lazy<ImpressionListener>>) (Provider2)
        Bindings.impressionListenerFromHub(this.listenerHubProvider, (Provider2) executor);
    ActivityBindings adFrameFactory = (ActivityBindings) (adFrameProvider =
        (Provider2<AdFrame>) (Provider2) ActivityBindings.adFrame(activityModule));
    Provider2 ads2 = com.google.android.gms.internal.ads.d0_2.a(appComponent.appContextProvider,
        (Provider2) adFrameFactory, requestConfigProvider, appComponent.deps.dataSource, libraryBinding);
    if (!(ads2 instanceof ScopedProvider)) {
      ads2 = new ScopedProvider<>(ads2);
    }
    adsProvider2 = ads2;
    impressionListenerProvider3 = (Provider2<Lazy<ImpressionListener>>) (Provider2)
        ActivityProviders.impressionListener(activityModule, ads2);
    impressionListenerProvider4 = (Provider2<Lazy<ImpressionListener>>) (Provider2)
        FrameFactories.impressionListener(activityModule, appComponent.contextProvider,
            appComponent.deps.dataSource, requestConfigProvider, appComponent.ioProvider);
    // Example: impressionProviders ends with seven entries (four from appComponent plus the
    // memoized, hub-based and activity-based listeners) and impressionCollections with three
    // appComponent sets; impressionListenerProvider4 is the separate argument.
    ArrayList impressionProviders = new ArrayList<>(8);
    ArrayList impressionCollections = new ArrayList<>(3);
    impressionProviders.add(appComponent.impressionListener);
    impressionProviders.add(appComponent.impressionListener2);
    impressionProviders.add(appComponent.impressionListener3);
    impressionCollections.add(appComponent.impressionListenerSet);
    impressionCollections.add(appComponent.impressionListenerSet2);
    impressionCollections.add(appComponent.impressionListenerSet3);
    impressionProviders.add(appComponent.impressionListener4);
    impressionProviders.add(impressionListenerProvider);
    impressionProviders.add(impressionListenerProvider2);
    impressionProviders.add(impressionListenerProvider3);
    Provider2 impressionEmitter = Factories.impressionEmitter(impressionListenerSetProvider = SetFactories.create(
        impressionProviders, impressionListenerProvider4, impressionProviders, impressionCollections, null));
    impressionEmitterProvider = !(impressionEmitter instanceof ScopedProvider)
        ? new ScopedProvider<>(impressionEmitter) : impressionEmitter;
    // The relay's only input is the ad listener emitter, and the relay in turn feeds the third
    // memoizer use just below.
    Provider2 eventRelay = Factories.eventRelay(adListenerEmitterProvider);
    if (!(eventRelay instanceof ScopedProvider)) {
      eventRelay = new ScopedProvider<>(eventRelay);
    }
    eventRelayProvider = eventRelay;
    appEventListenerProvider = Scoping.scopedEvents(memoizer, eventRelay);
    Provider2 appEventListener2 =
        Bindings.appEventListenerFromEvents(eventSourceProvider, appComponent.deps.scheduler);
    appEventListenerProvider2 = !(appEventListener2 instanceof ScopedProvider)
        ? new ScopedProvider<>(appEventListener2) : appEventListener2;
    // Depends on adsProvider2, so it must follow the block that assigns that field.
    appEventListenerProvider3 = (Provider2<Lazy<listener.AppEventListener>>) (Provider2)
        ActivityProviders.appEventListener(activityModule, adsProvider2);
    // Two single providers (the memoized relay listener and the events-based one) plus one
    // appComponent collection; appEventListenerProvider3 is passed separately.
    ArrayList appEventProviders = new ArrayList<>(3);
    ArrayList appEventCollections = new ArrayList<>(1);
    appEventCollections.add(appComponent.appEventListenerSet);
    appEventProviders.add(appEventListenerProvider);
    appEventProviders.add(appEventListenerProvider2);
    Provider2 appEventEmitter = Factories.appEventEmitter(appEventListenerSetProvider = SetFactories.create(
        appEventProviders, appEventListenerProvider3, appEventProviders, appEventCollections, null));
    this.appEventEmitterProvider =
        !(appEventEmitter instanceof ScopedProvider) ? new ScopedProvider<>(appEventEmitter) : appEventEmitter;
    // Both lists are empty, and Collections.emptyList() is immutable. appComponent.callbackSet is
    // the one real input, and the result is cast to SetFactory for the directly constructed
    // CallbackEmitterProvider.
    List callbackProviders = Collections.emptyList();
    ArrayList callbackCollections = new ArrayList<>(1);
    SetFactory callbackSet = (SetFactory) (callbackSetProvider = CollectionSetFactories.create(
        callbackCollections, appComponent.callbackSet, callbackProviders, callbackCollections, null));
    Provider2 callbackEmitter = new CallbackEmitterProvider(callbackSet);
    callbackEmitterProvider =
        !(callbackEmitter instanceof ScopedProvider) ? new ScopedProvider<>(callbackEmitter) : callbackEmitter;
    Provider2 videoListener = Bindings.videoListenerFromAdapter(adapterProvider, (Provider2) executor);
    videoListenerProvider =
        !(videoListener instanceof ScopedProvider) ? new ScopedProvider<>(videoListener) : videoListener;
    videoListenerSetProvider = (Provider2<Set<Lazy<VideoListener>>>) (Provider2)
        ActivityProviders.videoListeners(activityModule, bridgeProvider);
    // videoProviders holds only the adapter-based listener and videoCollections stays empty; the
    // bridge-based videoListenerSetProvider is passed on its own.
    ArrayList videoProviders = new ArrayList<>(1);
    ArrayList videoCollections = new ArrayList<>(1);
    videoProviders.add(videoListenerProvider);
    Provider2 videoEmitter = Factories.videoEmitter(videoListenerSetProvider2 = SetFactories.create(
        videoCollections, videoListenerSetProvider, videoProviders, videoCollections, null));
    videoEmitterProvider =
        !(videoEmitter instanceof ScopedProvider) ? new ScopedProvider<>(videoEmitter) : videoEmitter;
    Provider2 closeListener = Bindings.closeListenerFromEvents(eventSourceProvider, appComponent.deps.scheduler);
    closeListenerProvider =
        !(closeListener instanceof ScopedProvider) ? new ScopedProvider<>(closeListener) : closeListener;
    closeListenerProvider2 = (Provider2<Lazy<CloseListener>>) (Provider2)
        Bindings.closeListenerFromHub(this.listenerHubProvider, (Provider2) executor);
    closeListenerSetProvider = ActivityProviders.closeListeners(activityModule, bridgeProvider);
    // Two single providers (events- and hub-based) and appComponent.closeListenerSet; the
    // bridge-based closeListenerSetProvider is passed separately.
    ArrayList closeProviders = new ArrayList<>(2);
    ArrayList closeCollections = new ArrayList<>(2);
    closeCollections.add(appComponent.closeListenerSet);
    closeProviders.add(closeListenerProvider);
    closeProviders.add(closeListenerProvider2);
    // closeEmitterProvider is stored exactly as the factory returns it, without the
    // scoped-provider check used for most emitters.
    closeEmitterProvider = (Provider2<CloseEmitter>) (Provider2) Factories.closeEmitter(
        closeListenerSetProvider2 = SetFactories.create(closeCollections, closeListenerSetProvider,
            closeProviders, closeCollections, null));
    Provider2 openListener = Bindings.openListenerFromAdapter(adapterProvider, (Provider2) executor);
    openListenerProvider =
        !(openListener instanceof ScopedProvider) ? new ScopedProvider<>(openListener) : openListener;
    // The open set gets no collections and an empty provider list, so openListenerProvider is its
    // only listener source; ProviderSetFactories is used here instead of SetFactories.
    ArrayList openProviders = new ArrayList<>(1);
    List openCollections = Collections.emptyList();
    SetFactory openSet = (SetFactory) (openListenerSetProvider = ProviderSetFactories.create(
        openProviders, openListenerProvider, openProviders, openCollections, null));
    // Combines the close emitter with the open set, so both must be built first.
    Provider2 lifecycleEmitter = Providers.combineLifecycle(closeEmitterProvider, openSet, (Provider2) executor);
    lifecycleEmitterProvider =
        !(lifecycleEmitter instanceof ScopedProvider) ? new ScopedProvider<>(lifecycleEmitter) : lifecycleEmitter;
    Provider2 signalListeners = Providers.combineSignals(controllerProvider, (Provider2) executor, this.jsonProvider);
    signalListenerSetProvider =
        !(signalListeners instanceof ScopedProvider) ? new ScopedProvider<>(signalListeners) : signalListeners;
    // No single providers; the controller-based signalListenerSetProvider and
    // appComponent.signalListenerSet are the inputs.
    List signalProviders = Collections.emptyList();
    ArrayList signalCollections = new ArrayList<>(2);
    signalCollections.add(appComponent.signalListenerSet);
    SetFactory signalSet = (SetFactory) (signalListenerSetProvider2 = CollectionSetFactories.create(
        signalCollections, signalListenerSetProvider, signalProviders, signalCollections, null));
    // Uses appComponent.contextProvider rather than appContextProvider, as the interaction tracker
    // and query info bindings also do.
    Provider2 signalEmitter =
        Providers.combineSignalEmitter(appComponent.contextProvider, signalSet, requestConfigProvider);
    signalEmitterProvider =
        !(signalEmitter instanceof ScopedProvider) ? new ScopedProvider<>(signalEmitter) : signalEmitter;
    Provider2<Context> context = appComponent.contextProvider;
    Dependencies deps5 = appComponent.deps;
    Provider2 interactionTracker = FrameFactories.interactionTracker(configModule, context,
        deps5.dataSource, requestConfigProvider, deps5.displayProvider);
    if (!(interactionTracker instanceof ScopedProvider)) {
      interactionTracker = new ScopedProvider<>(interactionTracker);
    }
    interactionTrackerProvider = interactionTracker;
    Provider2<Context> context2 = appComponent.contextProvider;
    // Built directly rather than through a factory; it takes the scoped interaction tracker, so
    // the tracker must come first.
    Provider2 queryInfo = new QueryInfoProvider(delegateHolder, context2, interactionTracker);
    queryInfoProvider = !(queryInfo instanceof ScopedProvider) ? new ScopedProvider<>(queryInfo) : queryInfo;
    rewardListenerProvider = (Provider2<Lazy<RewardListener>>) (Provider2)
        ActivityProviders.rewardListener(activityModule, appComponent.deps.scheduler);
    ArrayList rewardProviders = new ArrayList<>(1);
    ArrayList rewardCollections = new ArrayList<>(1);
    rewardCollections.add(appComponent.rewardListenerSet);
    Provider2 rewardEmitter = Factories.rewardEmitter(rewardListenerSetProvider = SetFactories.create(
        rewardProviders, rewardListenerProvider, rewardProviders, rewardCollections, null));
    if (!(rewardEmitter instanceof ScopedProvider)) {
      rewardEmitter = new ScopedProvider<>(rewardEmitter);
    }
    rewardEmitterProvider = rewardEmitter;
    Provider2<ClickEmitter> clickEmitters = clickEmitterProvider;
    Provider2<AdListenerEmitter> adListenerEmitters = adListenerEmitterProvider;
    Provider2<MetricsListener> metrics = appComponent.metricsProvider;
    Provider2<AppEventEmitter> appEventEmitters = this.appEventEmitterProvider;
    Provider2<LoadState> loadState = appComponent.loadStateProvider;
    Dependencies deps6 = appComponent.deps;
    // Sixteen inputs, nearly all assigned above; the locals just above only hold fields for this
    // call, and rewardEmitter is the same scoped object as rewardEmitterProvider.
    Provider2 adController = AdControllerFactory.create(clickEmitters, adListenerEmitters, metrics,
        appEventEmitters, loadState, deps6.scheduler, signalEmitterProvider, controllerProvider,
        queryInfoProvider, adRequestProvider, interactionTrackerProvider, deps6.timeSource, rewardEmitter,
        deps6.loggerProvider, deps6.analyticsProvider, deps6.settingsProvider);
    adControllerProvider =
        !(adController instanceof ScopedProvider) ? new ScopedProvider<>(adController) : adController;
    // The paid chain runs tracker, then listener set, then a set with both lists empty, then
    // emitter; each step needs the one before it.
    Provider2 paidTracker = Factories.paidTracker(adRequestProvider);
    if (!(paidTracker instanceof ScopedProvider)) {
      paidTracker = new ScopedProvider<>(paidTracker);
    }
    paidTrackerProvider = paidTracker;
    paidListenerSetProvider = (Provider2<Set<Lazy<PaidListener>>>) (Provider2) Factories.paidListeners(paidTracker);
    List paidProviders = Collections.emptyList();
    ArrayList paidCollections = new ArrayList<>(1);
    Provider2 paidEmitter = Factories.paidEmitter(paidListenerSetProvider2 = CollectionSetFactories.create(
        paidCollections, paidListenerSetProvider, paidProviders, paidCollections, null));
    if (!(paidEmitter instanceof ScopedProvider)) {
      paidEmitter = new ScopedProvider<>(paidEmitter);
    }
    paidEmitterProvider = paidEmitter;
    // The last binding built; it needs both the app event emitter and the paid emitter.
    Provider2 eventDispatcher = Bindings.eventDispatcher(this.appEventEmitterProvider, paidEmitter);
    eventDispatcherProvider =
        !(eventDispatcher instanceof ScopedProvider) ? new ScopedProvider<>(eventDispatcher) : eventDispatcher;
  }

  /**
   * @return the ad request binding
   */
  @Override
  public final AdRequest getAdRequest() {
    // Calls get() on the stored binding on every call; whether repeated calls return the same
    // object depends on that provider.
    return adRequestProvider.get();
  }

  /**
   * @return the ad listener emitter binding
   */
  @Override
  public final AdListenerEmitter getAdListenerEmitter() {
    return adListenerEmitterProvider.get();
  }

  /**
   * @return the click emitter binding
   */
  @Override
  public final ClickEmitter getClickEmitter() {
    return clickEmitterProvider.get();
  }

  /**
   * @return the load emitter binding
   */
  @Override
  public final LoadEmitter getLoadEmitter() {
    return loadEmitterProvider.get();
  }

  /**
   * @return the report emitter binding
   */
  @Override
  public final ReportEmitter getReportEmitter() {
    return reportEmitterProvider.get();
  }

  /**
   * Resolves nine values at call time, eight from this component's emitters plus the load state
   * from appComponent, and passes them in this order to a new hub.
   */
  @Override
  public final PrimaryEventHub createPrimaryEventHub() {
    return new PrimaryEventHub(
        clickEmitterProvider.get(),
        loadEmitterProvider.get(),
        adListenerEmitterProvider.get(),
        impressionEmitterProvider.get(),
        appComponent.loadStateProvider.get(),
        appEventEmitterProvider.get(),
        callbackEmitterProvider.get(),
        videoEmitterProvider.get(),
        lifecycleEmitterProvider.get());
  }

  /**
   * Same nine arguments in the same order as createPrimaryEventHub, so both hubs are fed from the
   * same emitter providers.
   */
  @Override
  public final SecondaryEventHub createSecondaryEventHub() {
    return new SecondaryEventHub(
        clickEmitterProvider.get(),
        loadEmitterProvider.get(),
        adListenerEmitterProvider.get(),
        impressionEmitterProvider.get(),
        appComponent.loadStateProvider.get(),
        appEventEmitterProvider.get(),
        callbackEmitterProvider.get(),
        videoEmitterProvider.get(),
        lifecycleEmitterProvider.get());
  }

  /**
   * Builds a new handler graph on each call. ModuleFactory.context is called for both SessionState
   * and ErrorReporter, and accessor for both SessionState and EnvironmentInfo. adFrame and value
   * are read as module fields, not through providers.
   */
  @Override
  public final RequestHandler createRequestHandler() {
    return new RequestHandler(
        new SessionState(
            ModuleFactory.context(applicationModule),
            ModuleFactory.accessor(applicationModule),
            adRequestProvider.get(),
            impressionEmitterProvider.get(),
            appComponent.startupModule.lifecycle,
            new EnvironmentInfo(
                ModuleFactory.accessor(applicationModule),
                ModuleFactory.settings(applicationModule),
                appComponent.remoteConfigProvider.get()),
            eventSourceProvider.get()),
        activityModule.adFrame,
        fragmentModule.value,
        new ErrorReporter(appComponent.deps.settingsProvider.get(), ModuleFactory.context(applicationModule)),
        ActivityFactories.overlayInfo(activityModule));
  }

  @Override
  public final AdController getAdController() {
    // The controller binding is built near the end of initialize because it depends on most of the
    // emitters and trackers.
    return adControllerProvider.get();
  }

  @Override
  public final EventDispatcher getEventDispatcher() {
    return eventDispatcherProvider.get();
  }
}
