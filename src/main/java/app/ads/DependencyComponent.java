/*
 * Builds the provider graph for one ad component over a parent component. The constructor creates
 * the providers in dependency order: configuration, clock and context feed the request and
 * response providers; these, with the rules, event hub, event relay and view hubs, yield listener
 * entries that are merged per event kind, often with parent providers, into sets that each back a
 * dispatcher; presenter and controller come last. The constructor never calls get, so no graph
 * object exists until an accessor runs. Accessors call get at call time, and the bundle methods
 * also read the parent's providers, userConfig and moduleBinding.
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

import client.ClientOptions;
import client.PlaybackController;
import display.DisplayController;
import overlay.OverlayListener;

/** Wires the providers of one ad component on top of its parent component. */
public final class DependencyComponent extends ComponentBase {
  /**
   * Kept after construction because the bundle methods read its providers at call time; the
   * constructor also captures many of its providers into this component's graph.
   */
  public final com.google.android.gms.internal.ads.k_2 parentComponent;
  /**
   * Turned into configProvider, scopeProvider and storeProvider in the constructor;
   * createSharedContext passes it to ModuleFactory again on every call, for the scope, three
   * configs and the device id.
   */
  public final ApplicationModule userConfig;
  /**
   * Source of the adapter, view and listener-set providers built from moduleAdapter;
   * createSharedContext later reads its adapterConfig, details and renderListeners.
   */
  public final ModuleHolder moduleBinding;
  /**
   * Every provider field is assigned exactly once, in the constructor, before any later provider
   * that takes it. The fields are public and non-final, but providers built earlier were handed
   * the objects directly and are never given this component, so replacing a field afterwards
   * changes only what the accessors and bundle methods read.
   */
  public Provider2<AdConfig> configProvider;
  /**
   * Raw-typed; the event source shared by the AdType listener entry and the open listener entry,
   * both built through nodesHelper.
   */
  public Provider2 eventSourceProvider;
  public Provider2<ListenerEntry<AdType>> dispatcherProvider;
  public Provider2<Clock> clockProvider;
  public Provider2<JSONObject> jsonProvider;
  public Provider2<AdContext> contextProvider;
  public Provider2<NetworkState> netStateProvider;
  public Provider2<RequestInfo> requestProvider;
  public Provider2<ResponseInfo> responseProvider;
  /**
   * Listener entries derived from responses on the direct executor; one of the three set providers
   * merged into listenerSetProvider.
   */
  public Provider2<Set<ListenerEntry<AdType>>> setProvider;
  public Provider2<AdapterConfig> adapterProvider;
  public Provider2<LoaderRegistry> registryProvider;
  public Provider2<ListenerEntry<AdType>> listenerProvider;
  public Provider2<Set<ListenerEntry<AdType>>> listenerSetProvider;
  /**
   * Built from the merged AdType listener set; returned by getConfig, read by createSharedContext,
   * and the input of metadataSourceProvider and the presenter.
   */
  public Provider2<AdRequest> settingsProvider;
  /**
   * Scoped rules instance shared by six listener entries (general, impression, click, load,
   * overlay, failure) and by createSharedContext.
   */
  public Provider2<AdRules> rulesProvider;
  public Provider2<ListenerEntry<AdListener>> rulesListenerProvider;
  public Provider2<AdScope> scopeProvider;
  public Provider2<AdStore> storeProvider;
  public Provider2<MediaInfo> mediaProvider;
  public Provider2<View> adViewProvider;
  /**
   * Event hub from which five listener entries are derived, for general, impression, load, open
   * and failure events, each on the direct executor.
   */
  public Provider2<AdEventHub> eventHubProvider;
  public Provider2<ListenerEntry<AdListener>> hubListenerProvider;
  /**
   * Event relay from which the impression, load, close and error entries are derived.
   */
  public Provider2<AdEventRelay> eventRelayProvider;
  public Provider2<ListenerEntry<ImpressionListener>> relayImpressionProvider;
  public Provider2<ListenerEntry<ImpressionListener>> rulesImpressionProvider;
  public Provider2<ListenerEntry<ClickListener>> clickListenerProvider;
  public Provider2<Set<ListenerEntry<ClickListener>>> clickListenerSetProvider;
  public Provider2<ClickDispatcher> clickDispatcherProvider;
  public Provider2<ListenerEntry<ImpressionListener>> dispatcherImpressionProvider;
  public Provider2<ListenerEntry<ImpressionListener>> hubImpressionProvider;
  public Provider2<Set<ListenerEntry<ImpressionListener>>> impressionSetProvider;
  /**
   * Merged impression set behind impressionDispatcherProvider; impressionSetProvider is only the
   * response-derived part of it.
   */
  public Provider2<Set<ListenerEntry<ImpressionListener>>> allImpressionSetProvider;
  public Provider2<ImpressionDispatcher> impressionDispatcherProvider;
  /**
   * View event hub built on the impression dispatcher; the general, close and failure sets are
   * derived from it with moduleAdapter, and createSharedContext derives the render listeners from
   * it.
   */
  public Provider2<ViewEventHub> viewEventHubProvider;
  public Provider2<Set<ListenerEntry<AdListener>>> viewListenerSetProvider;
  public Provider2<BrowserConfig> browserConfigProvider;
  public Provider2<View> containerViewProvider;
  /**
   * Feeds renderedListenerProvider and also joins the render set in createSharedContext directly,
   * paired with the default executor.
   */
  public Provider2<com.google.android.gms.internal.ads.e0_2> renderedViewProvider;
  public Provider2<ListenerEntry<AdListener>> renderedListenerProvider;
  public Provider2<Set<ListenerEntry<AdListener>>> adListenerSetProvider;
  public Provider2<AdListenerDispatcher> adListenerDispatcherProvider;
  public Provider2<ListenerEntry<LoadListener>> relayLoadProvider;
  public Provider2<ListenerEntry<LoadListener>> rulesLoadProvider;
  public Provider2<ListenerEntry<LoadListener>> hubLoadProvider;
  public Provider2<Set<ListenerEntry<LoadListener>>> loadListenerSetProvider;
  public Provider2<LoadDispatcher> loadDispatcherProvider;
  public Provider2<RewardTracker> rewardTrackerProvider;
  public Provider2<ListenerEntry<RewardListener>> rewardListenerProvider;
  public Provider2<Set<ListenerEntry<RewardListener>>> rewardListenerSetProvider;
  public Provider2<RewardDispatcher> rewardDispatcherProvider;
  public Provider2<ListenerEntry<OpenListener>> eventOpenProvider;
  public Provider2<ListenerEntry<OpenListener>> hubOpenProvider;
  public Provider2<com.google.android.gms.internal.ads.c0_2> overlaySourceProvider;
  public Provider2<ListenerEntry<OpenListener>> overlayOpenProvider;
  public Provider2<ListenerEntry<OpenListener>> mediaOpenProvider;
  public Provider2<Set<ListenerEntry<OpenListener>>> openListenerSetProvider;
  public Provider2<OpenDispatcher> openDispatcherProvider;
  public Provider2<OverlayBridge> overlayBridgeProvider;
  public Provider2<ListenerEntry<OverlayListener>> bridgeOverlayProvider;
  public Provider2<ListenerEntry<OverlayListener>> rulesOverlayProvider;
  public Provider2<Set<ListenerEntry<OverlayListener>>> responseOverlaySetProvider;
  public Provider2<ListenerEntry<OverlayListener>> sourceOverlayProvider;
  public Provider2<Set<ListenerEntry<OverlayListener>>> overlayListenerSetProvider;
  public Provider2<OverlayEventDispatcher> overlayDispatcherProvider;
  public Provider2<Set<ListenerEntry<PlaybackController.Callback>>> playbackListenerSetProvider;
  public Provider2<PlaybackDispatcher> playbackDispatcherProvider;
  public Provider2<ListenerEntry<CloseListener>> relayCloseProvider;
  public Provider2<Set<ListenerEntry<CloseListener>>> viewCloseSetProvider;
  public Provider2<Set<ListenerEntry<CloseListener>>> closeListenerSetProvider;
  public Provider2<CloseDispatcher> closeDispatcherProvider;
  public Provider2<ListenerEntry<FailureListener>> rulesFailureProvider;
  public Provider2<ListenerEntry<FailureListener>> hubFailureProvider;
  public Provider2<Set<ListenerEntry<FailureListener>>> viewFailureSetProvider;
  public Provider2<Set<ListenerEntry<FailureListener>>> failureListenerSetProvider;
  /**
   * Stored as returned by buildFailureDispatcher, without the ScopedProvider check applied to most
   * dispatchers; errorReporterProvider is built on it.
   */
  public Provider2<FailureDispatcher> failureDispatcherProvider;
  public Provider2<ListenerEntry<ErrorListener>> relayErrorProvider;
  public Provider2<Set<ListenerEntry<ErrorListener>>> errorListenerSetProvider;
  public Provider2<ErrorReporter> errorReporterProvider;
  public Provider2<MetadataSource> metadataSourceProvider;
  public Provider2<Set<ListenerEntry<MetadataListener>>> sourceMetadataSetProvider;
  public Provider2<Set<ListenerEntry<MetadataListener>>> metadataListenerSetProvider;
  public Provider2<MetadataDispatcher> metadataDispatcherProvider;
  public Provider2<OverlayCoordinator> overlayCoordinatorProvider;
  public Provider2<AdListenerAdapter> listenerAdapterProvider;
  public Provider2<ListenerEntry<AnalyticsListener>> analyticsListenerProvider;
  public Provider2<Set<ListenerEntry<AnalyticsListener>>> analyticsListenerSetProvider;
  public Provider2<AnalyticsDispatcher> analyticsDispatcherProvider;
  public Provider2<Set<ListenerEntry<ResultListener>>> responseResultSetProvider;
  public Provider2<Set<ListenerEntry<ResultListener>>> resultListenerSetProvider;
  public Provider2<ResultDispatcher> resultDispatcherProvider;
  public Provider2<ViewConfig> viewConfigProvider;
  public Provider2<DisplayController> displayControllerProvider;
  public Provider2<ListenerEntry<ExposureListener>> exposureListenerProvider;
  public Provider2<Set<ListenerEntry<ExposureListener>>> exposureListenerSetProvider;
  public Provider2<ExposureDispatcher> exposureDispatcherProvider;
  public Provider2<AdPresenter> presenterProvider;
  public Provider2<AdController> controllerProvider;

  /**
   * Only builds providers; no get call happens here, so no dependency is resolved yet. parent and
   * parent.i2 are dereferenced immediately, so both must be non-null, and each step must stay
   * after the steps whose fields or locals it reads, since a field not yet assigned would be
   * passed as null.
   */
  public DependencyComponent(
      com.google.android.gms.internal.ads.k_2 parent, ApplicationModule user,
      ModuleHolder moduleAdapter, ClientOptions override
  ) {
    this.parentComponent = parent;
    // These four helper objects are created per component and handed to the provider factories
    // below: nodesHelper three times, the others once each.
    NodesHelper nodesHelper = new NodesHelper();
    ListenerTable listenerTable = new ListenerTable();
    this.userConfig = user;
    this.moduleBinding = moduleAdapter;
    ProviderBridge bridge = new ProviderBridge();
    ProviderAdapter providerAdapter = new ProviderAdapter();
    // The result is stored as the config provider and also cast to ModuleFactory for the event
    // source call; if createModule returned any other type the cast would throw
    // ClassCastException.
    ModuleFactory configFactory = (ModuleFactory) (this.configProvider = ModuleFactory.createModule(user));
    Provider2 eventSource = ProviderHelper.createContextProvider(
        parent.M, configFactory, parent.i2.eventSource);
    Object empty = ScopedProvider.EMPTY;
    // Wrap pattern used throughout: a provider is wrapped in ScopedProvider only when it is not
    // one already, so it is never wrapped twice; results left unwrapped, such as listenerProvider
    // or hubListenerProvider, are stored as returned.
    if (!(eventSource instanceof ScopedProvider)) {
      eventSource = new ScopedProvider<>(eventSource);
    }
    this.eventSourceProvider = eventSource;
    Provider2 adTypeListener = ProviderWrap.adTypeListener(nodesHelper, eventSource);
    this.dispatcherProvider = !(adTypeListener instanceof ScopedProvider) ?
        new ScopedProvider<>(adTypeListener) : adTypeListener;
    Provider2 clock = ProviderFunctions.fromInitial(parent.i2.clockSource);
    this.clockProvider = !(clock instanceof ScopedProvider) ? new ScopedProvider<>(clock) : clock;
    // The JSON provider is derived from the configuration and must exist before contextProvider,
    // which takes it, and before the response-derived sets, which take it too.
    Provider2 json = ProviderFunctions.fromClient(this.configProvider);
    if (!(json instanceof ScopedProvider)) {
      json = new ScopedProvider<>(json);
    }
    this.jsonProvider = json;
    Provider2 context = ProviderRegistry.createConfigSource(
        this.configProvider, parent.i2.environment, json, ContextDefaults.INSTANCE);
    if (!(context instanceof ScopedProvider)) {
      context = new ScopedProvider<>(context);
    }
    this.contextProvider = context;
    Provider2 netState = ProviderWiring.bindNetworkState(parent.h, context);
    this.netStateProvider = !(netState instanceof ScopedProvider) ?
        new ScopedProvider<>(netState) : netState;
    // Request depends on context and clock, and response on clock, network state and request plus
    // shared executors, so these three assignments cannot be reordered.
    Provider2 request = ProviderHelper.createFilteredProvider(
        this.contextProvider, this.clockProvider, (Provider2) RequestDefaults.INSTANCE);
    if (!(request instanceof ScopedProvider)) {
      request = new ScopedProvider<>(request);
    }
    this.requestProvider = request;
    Provider2<Clock> clocks = this.clockProvider;
    Provider2<NetworkState> netStates = this.netStateProvider;
    CommonProviders sharedProviders = parent.i2;
    Provider2 response = ProviderCombiner.combine(
        clocks, netStates, sharedProviders.executor, request, sharedProviders.scheduler);
    if (!(response instanceof ScopedProvider)) {
      response = new ScopedProvider<>(response);
    }
    this.responseProvider = response;
    DirectExecutorProvider directExecutor = ExecutorProviders.DIRECT;
    Provider2 responseListeners = ProviderHelper.createSetProvider(
        response, (Provider2) directExecutor, this.jsonProvider);
    this.setProvider = !(responseListeners instanceof ScopedProvider) ?
        new ScopedProvider<>(responseListeners) : responseListeners;
    // Nested assignment: adapterProvider is set first, then registryProvider from it;
    // adapterProvider is read again for the overlay source, so it must stay assigned here.
    ProviderFunctions registry = (ProviderFunctions) (this.registryProvider =
        (Provider2<LoaderRegistry>) (Provider2) ProviderFunctions.buildRecords(
            this.adapterProvider =
                (Provider2<AdapterConfig>) (Provider2) ViewModuleFactory.createAdapter(moduleAdapter)));
    // Stored without the ScopedProvider wrap; it is the extra single provider passed into the
    // AdType set just below.
    this.listenerProvider =
        (Provider2<ListenerEntry<AdType>>) (Provider2) new DeferredProvider(listenerTable, registry);
    int emptySize = ProviderSet.EMPTY_SIZE;
    // Each set joins single listener providers with providers of whole listener sets.
    ArrayList adTypeIndividual = new ArrayList<>(2);
    // List capacities count the providers added plus the provider passed second to build, which is
    // of the same kind as the list passed first: here adTypeIndividual holds dispatcherProvider
    // and listenerProvider makes two, and adTypeCollections holds two parent sets plus
    // setProvider, three.
    ArrayList adTypeCollections = new ArrayList<>(3);
    adTypeCollections.add(parent.y1);
    adTypeCollections.add(parent.z1);
    adTypeIndividual.add(this.dispatcherProvider);
    adTypeCollections.add(this.setProvider);
    // listenerSetProvider is assigned inside the call, then settingsProvider is derived from it.
    Provider2 settings = ProviderFunctions.buildAccess(this.listenerSetProvider = SetAssembly.build(
        adTypeIndividual, this.listenerProvider, adTypeIndividual, adTypeCollections, null));
    this.settingsProvider = !(settings instanceof ScopedProvider) ?
        new ScopedProvider<>(settings) : settings;
    // rulesProvider gets a ScopedProvider directly from ScopedProvider.of, and the general rules
    // listener is built on it with the parent's executor.
    Provider2 rulesListener = ProviderWiring.bindRules(
        this.rulesProvider = ScopedProvider.of(RulesDefaults.INSTANCE), parent.i2.executor);
    this.rulesListenerProvider = !(rulesListener instanceof ScopedProvider) ?
        new ScopedProvider<>(rulesListener) : rulesListener;
    this.scopeProvider = (Provider2<AdScope>) (Provider2) ModuleFactory.createSettings(user);
    ModuleFactory storeFactory = (ModuleFactory) (this.storeProvider =
        (Provider2<AdStore>) (Provider2) ModuleFactory.createWebView(user));
    CommonProviders hostProviders = parent.i2;
    Provider2 media = ProviderRegistry.createHostProvider(
        hostProviders.clientInfo, hostProviders.deviceInfo, this.configProvider, (Provider2) storeFactory);
    this.mediaProvider = !(media instanceof ScopedProvider) ? new ScopedProvider<>(media) : media;
    ViewModuleFactory adViewFactory = (ViewModuleFactory) (this.adViewProvider =
        ViewModuleFactory.createRequest(moduleAdapter));
    Provider2<Context> hubContext = parent.h;
    CommonProviders hubProviders = parent.i2;
    // The event hub takes the direct executor, the UI executor, scope, config, media, the ad view
    // factory and several parent providers; all of these must be assigned above.
    Provider2 hub = AdEventHubFactory.create(
        hubContext, (Provider2) directExecutor, hubProviders.uiExecutor, this.scopeProvider,
        this.configProvider, parent.Z0, this.mediaProvider, adViewFactory,
        hubProviders.settings, parent.j1, hubProviders.webViewFactory);
    if (!(hub instanceof ScopedProvider)) {
      hub = new ScopedProvider<>(hub);
    }
    this.eventHubProvider = hub;
    this.hubListenerProvider = (Provider2<ListenerEntry<AdListener>>) (Provider2) ProviderWiring.bindHubListener(
        hub, (Provider2) directExecutor);
    Provider2<Context> relayContext = parent.h;
    CommonProviders relayProviders = parent.i2;
    Provider2 relay = ProviderLoader.create(
        relayContext, relayProviders.packageInfo, relayProviders.displayInfo,
        this.scopeProvider, this.configProvider, relayProviders.clientInfo);
    if (!(relay instanceof ScopedProvider)) {
      relay = new ScopedProvider<>(relay);
    }
    this.eventRelayProvider = relay;
    Provider2 relayImpression = ProviderWiring.bindView(relay, (Provider2) directExecutor);
    this.relayImpressionProvider = !(relayImpression instanceof ScopedProvider) ?
        new ScopedProvider<>(relayImpression) : relayImpression;
    Provider2 rulesImpression = ProviderWiring.bindRulesImpression(this.rulesProvider, parent.i2.executor);
    this.rulesImpressionProvider = !(rulesImpression instanceof ScopedProvider) ?
        new ScopedProvider<>(rulesImpression) : rulesImpression;
    Provider2 rulesClick = ProviderWiring.bindScope(this.rulesProvider, parent.i2.executor);
    this.clickListenerProvider = !(rulesClick instanceof ScopedProvider) ?
        new ScopedProvider<>(rulesClick) : rulesClick;
    // The single list stays empty, so the click set is clickListenerProvider plus one parent set
    // provider; the dispatcher also takes configProvider.
    ArrayList clickIndividual = new ArrayList<>(1);
    ArrayList clickCollections = new ArrayList<>(1);
    clickCollections.add(parent.J1);
    Provider2 clickDispatcher = ProviderWiring.bindContext(this.clickListenerSetProvider = SetAssembly.build(
        clickIndividual, this.clickListenerProvider, clickIndividual, clickCollections, null), this.configProvider);
    if (!(clickDispatcher instanceof ScopedProvider)) {
      clickDispatcher = new ScopedProvider<>(clickDispatcher);
    }
    this.clickDispatcherProvider = clickDispatcher;
    // Derived from clickDispatcher, so the click chain must be complete before the impression set
    // is assembled.
    this.dispatcherImpressionProvider =
        (Provider2<ListenerEntry<ImpressionListener>>) (Provider2) ProviderWiring.bindFirstSet(
            clickDispatcher, (Provider2) directExecutor);
    this.hubImpressionProvider =
        (Provider2<ListenerEntry<ImpressionListener>>) (Provider2) ProviderWiring.bindStore(
            this.eventHubProvider, (Provider2) directExecutor);
    Provider2 responseImpressions = ProviderHelper.createLoaderProvider(
        this.responseProvider, (Provider2) directExecutor, this.jsonProvider);
    this.impressionSetProvider = !(responseImpressions instanceof ScopedProvider) ?
        new ScopedProvider<>(responseImpressions) : responseImpressions;
    // Worked capacities: six singles are two parent providers plus the relay, rules, dispatcher
    // and hub impression entries; three sets are two parent sets plus impressionSetProvider passed
    // second to build.
    ArrayList impressionIndividual = new ArrayList<>(6);
    ArrayList impressionCollections = new ArrayList<>(3);
    impressionIndividual.add(parent.F1);
    impressionIndividual.add(parent.G1);
    impressionCollections.add(parent.H1);
    impressionCollections.add(parent.I1);
    impressionIndividual.add(this.relayImpressionProvider);
    impressionIndividual.add(this.rulesImpressionProvider);
    impressionIndividual.add(this.dispatcherImpressionProvider);
    impressionIndividual.add(this.hubImpressionProvider);
    Provider2 impressionDispatcher = ProviderFunctions.buildCompose(this.allImpressionSetProvider = SetAssembly.build(
        impressionCollections, this.impressionSetProvider, impressionIndividual, impressionCollections, null));
    if (!(impressionDispatcher instanceof ScopedProvider)) {
      impressionDispatcher = new ScopedProvider<>(impressionDispatcher);
    }
    this.impressionDispatcherProvider = impressionDispatcher;
    // Built on the impression dispatcher, so it must follow it; uses both the parent's UI executor
    // and the direct executor.
    Provider2 viewHub = ProviderRegistry.createAction(
        impressionDispatcher, this.configProvider, parent.i2.uiExecutor, (Provider2) directExecutor);
    if (!(viewHub instanceof ScopedProvider)) {
      viewHub = new ScopedProvider<>(viewHub);
    }
    this.viewEventHubProvider = viewHub;
    this.viewListenerSetProvider =
        (Provider2<Set<ListenerEntry<AdListener>>>) (Provider2) ProviderFactory.ofListenerSet(moduleAdapter, viewHub);
    this.browserConfigProvider = ViewProviders.createWebKit(moduleAdapter, parent.h, parent.R);
    ViewModuleFactory containerFactory = (ViewModuleFactory) (this.containerViewProvider =
        ViewModuleFactory.createRoot(moduleAdapter));
    Provider2<BrowserConfig> browserConfig = this.browserConfigProvider;
    Provider2<Context> viewContext = parent.h;
    Provider2<ViewCache> viewCache = parent.i2.viewCache;
    com.google.android.gms.internal.ads.t0_2 signalDefaults = SignalDefaults.INSTANCE;
    // Built from the browser config, the parent's view cache, the container view factory and
    // signal defaults; the same signal defaults feed the overlay source later.
    Provider2 renderedView = com.google.android.gms.internal.ads.f0_2.a(
        browserConfig, viewContext, viewCache, containerFactory, signalDefaults);
    if (!(renderedView instanceof ScopedProvider)) {
      renderedView = new ScopedProvider<>(renderedView);
    }
    this.renderedViewProvider = renderedView;
    this.renderedListenerProvider = (Provider2<ListenerEntry<AdListener>>) (Provider2) ViewProviders.createMerge(
        moduleAdapter, renderedView, (Provider2) directExecutor);
    // Five singles: two parent providers, the rules and hub listeners, plus
    // renderedListenerProvider passed second; three sets: two parent sets and the view listener
    // set.
    ArrayList listenerIndividual = new ArrayList<>(5);
    ArrayList listenerCollections = new ArrayList<>(3);
    listenerIndividual.add(parent.A1);
    listenerCollections.add(parent.B1);
    listenerCollections.add(parent.C1);
    listenerIndividual.add(parent.E1);
    listenerIndividual.add(this.rulesListenerProvider);
    listenerIndividual.add(this.hubListenerProvider);
    listenerCollections.add(this.viewListenerSetProvider);
    // adListenerDispatcherProvider feeds the overlay bridge, the listener adapter, the presenter
    // and the controller, so it is built before all of them.
    Provider2 listenerDispatcher = ProviderFunctions.buildTabs(this.adListenerSetProvider = SetAssembly.build(
        listenerIndividual, this.renderedListenerProvider, listenerIndividual, listenerCollections, null));
    this.adListenerDispatcherProvider = !(listenerDispatcher instanceof ScopedProvider) ?
        new ScopedProvider<>(listenerDispatcher) : listenerDispatcher;
    Provider2 relayLoad = ProviderWiring.bindSingle(this.eventRelayProvider, (Provider2) directExecutor);
    this.relayLoadProvider = !(relayLoad instanceof ScopedProvider) ?
        new ScopedProvider<>(relayLoad) : relayLoad;
    Provider2 rulesLoad = ProviderWiring.bindRulesLoad(this.rulesProvider, parent.i2.executor);
    this.rulesLoadProvider = !(rulesLoad instanceof ScopedProvider) ?
        new ScopedProvider<>(rulesLoad) : rulesLoad;
    this.hubLoadProvider = (Provider2<ListenerEntry<LoadListener>>) (Provider2) ProviderWiring.bindHubLoad(
        this.eventHubProvider, (Provider2) directExecutor);
    // Five singles: two parent providers, the relay and rules entries, plus hubLoadProvider passed
    // second; two sets, both from the parent.
    ArrayList loadIndividual = new ArrayList<>(5);
    ArrayList loadCollections = new ArrayList<>(2);
    loadIndividual.add(parent.K1);
    loadIndividual.add(parent.L1);
    loadCollections.add(parent.M1);
    loadCollections.add(parent.N1);
    loadIndividual.add(this.relayLoadProvider);
    loadIndividual.add(this.rulesLoadProvider);
    Provider2 loadDispatcher = ProviderFunctions.buildStore(this.loadListenerSetProvider = SetAssembly.build(
        loadIndividual, this.hubLoadProvider, loadIndividual, loadCollections, null));
    this.loadDispatcherProvider = !(loadDispatcher instanceof ScopedProvider) ?
        new ScopedProvider<>(loadDispatcher) : loadDispatcher;
    // The reward tracker depends only on config and the parent's device info; its single entry
    // joins one parent set.
    Provider2 rewardTracker = ProviderWiring.bindMessage(this.configProvider, parent.i2.deviceInfo);
    if (!(rewardTracker instanceof ScopedProvider)) {
      rewardTracker = new ScopedProvider<>(rewardTracker);
    }
    this.rewardTrackerProvider = rewardTracker;
    this.rewardListenerProvider = (Provider2<ListenerEntry<RewardListener>>) (Provider2) ProviderWiring.bindAdd(
        rewardTracker, (Provider2) directExecutor);
    ArrayList rewardIndividual = new ArrayList<>(1);
    ArrayList rewardCollections = new ArrayList<>(1);
    rewardCollections.add(parent.O1);
    Provider2 rewardDispatcher = ProviderFunctions.buildDispatch(this.rewardListenerSetProvider = SetAssembly.build(
        rewardIndividual, this.rewardListenerProvider, rewardIndividual, rewardCollections, null));
    this.rewardDispatcherProvider = !(rewardDispatcher instanceof ScopedProvider) ?
        new ScopedProvider<>(rewardDispatcher) : rewardDispatcher;
    // eventSourceProvider is reused here through nodesHelper, the same source as the AdType
    // listener entry.
    Provider2 eventOpen = ProviderWrap.openListener(nodesHelper, this.eventSourceProvider);
    this.eventOpenProvider = !(eventOpen instanceof ScopedProvider) ?
        new ScopedProvider<>(eventOpen) : eventOpen;
    this.hubOpenProvider = (Provider2<ListenerEntry<OpenListener>>) (Provider2) ProviderWiring.bindLegacy(
        this.eventHubProvider, (Provider2) directExecutor);
    // Scoped overlay source shared by overlayOpenProvider and sourceOverlayProvider.
    Provider2 overlaySource = com.google.android.gms.internal.ads.d0_2.a(
        parent.h, this.adapterProvider, this.configProvider, parent.i2.environment, signalDefaults);
    if (!(overlaySource instanceof ScopedProvider)) {
      overlaySource = new ScopedProvider<>(overlaySource);
    }
    this.overlaySourceProvider = overlaySource;
    this.overlayOpenProvider = (Provider2<ListenerEntry<OpenListener>>) (Provider2) ProviderFactory.ofBundleSecond(
        moduleAdapter, overlaySource);
    this.mediaOpenProvider = (Provider2<ListenerEntry<OpenListener>>) (Provider2) FetchProviders.buildMedia(
        moduleAdapter, parent.M, parent.i2.environment, this.configProvider, parent.R);
    // Eight singles: four parent providers, the event, hub and overlay open entries, plus
    // mediaOpenProvider passed second; three sets, all from the parent.
    ArrayList openIndividual = new ArrayList<>(8);
    ArrayList openCollections = new ArrayList<>(3);
    openIndividual.add(parent.P1);
    openIndividual.add(parent.Q1);
    openIndividual.add(parent.R1);
    openCollections.add(parent.S1);
    openCollections.add(parent.T1);
    openCollections.add(parent.U1);
    openIndividual.add(parent.V1);
    openIndividual.add(this.eventOpenProvider);
    openIndividual.add(this.hubOpenProvider);
    openIndividual.add(this.overlayOpenProvider);
    Provider2 openDispatcher = ProviderFunctions.buildRequests(this.openListenerSetProvider = SetAssembly.build(
        openIndividual, this.mediaOpenProvider, openIndividual, openCollections, null));
    this.openDispatcherProvider = !(openDispatcher instanceof ScopedProvider) ?
        new ScopedProvider<>(openDispatcher) : openDispatcher;
    // Bridge built on the general listener dispatcher; it becomes an overlay listener entry and is
    // also passed into SharedContext.
    Provider2 overlayBridge = ProviderFunctions.buildBridge(this.adListenerDispatcherProvider);
    if (!(overlayBridge instanceof ScopedProvider)) {
      overlayBridge = new ScopedProvider<>(overlayBridge);
    }
    this.overlayBridgeProvider = overlayBridge;
    this.bridgeOverlayProvider = ProviderWrap.overlayListener(nodesHelper, overlayBridge);
    Provider2 rulesOverlay = ProviderWiring.bindSettings(this.rulesProvider, parent.i2.executor);
    this.rulesOverlayProvider = !(rulesOverlay instanceof ScopedProvider) ?
        new ScopedProvider<>(rulesOverlay) : rulesOverlay;
    Provider2<ResponseInfo> responses = this.responseProvider;
    Provider2<JSONObject> jsonObjects = this.jsonProvider;
    // Same three inputs as the other response-derived sets: the response provider, the direct
    // executor and the JSON provider.
    Provider2 responseOverlays = new ProviderHelper(responses, directExecutor, jsonObjects, 4);
    this.responseOverlaySetProvider = !(responseOverlays instanceof ScopedProvider) ?
        new ScopedProvider<>(responseOverlays) : responseOverlays;
    this.sourceOverlayProvider = (Provider2<ListenerEntry<OverlayListener>>) (Provider2) ProviderFactory.ofOverlaySource(
        moduleAdapter, this.overlaySourceProvider);
    // Three singles: the bridge and rules entries plus sourceOverlayProvider; two sets: one parent
    // set and the response-derived overlay set.
    ArrayList overlayIndividual = new ArrayList<>(3);
    ArrayList overlayCollections = new ArrayList<>(2);
    overlayCollections.add(parent.a2);
    overlayIndividual.add(this.bridgeOverlayProvider);
    overlayIndividual.add(this.rulesOverlayProvider);
    overlayCollections.add(this.responseOverlaySetProvider);
    Provider2 overlayDispatcher = ProviderFunctions.buildAdListeners(this.overlayListenerSetProvider = SetAssembly.build(
        overlayIndividual, this.sourceOverlayProvider, overlayIndividual, overlayCollections, null));
    this.overlayDispatcherProvider = !(overlayDispatcher instanceof ScopedProvider) ?
        new ScopedProvider<>(overlayDispatcher) : overlayDispatcher;
    // No single providers of this kind exist, so the single list is an immutable empty list and
    // the set holds only the parent's playback set passed second.
    List playbackIndividual = Collections.emptyList();
    ArrayList playbackCollections = new ArrayList<>(1);
    ProviderSet playbackSet = (ProviderSet) (this.playbackListenerSetProvider = CollectionAssembly.build(
        playbackCollections, parent.b2, playbackIndividual, playbackCollections, null));
    // ProviderLazy wraps the assembled set before the ScopedProvider check.
    Provider2 playbackDispatcher = new ProviderLazy(playbackSet);
    this.playbackDispatcherProvider = !(playbackDispatcher instanceof ScopedProvider) ?
        new ScopedProvider<>(playbackDispatcher) : playbackDispatcher;
    Provider2 relayClose = ProviderWiring.bindRelayClose(this.eventRelayProvider, (Provider2) directExecutor);
    this.relayCloseProvider = !(relayClose instanceof ScopedProvider) ?
        new ScopedProvider<>(relayClose) : relayClose;
    this.viewCloseSetProvider = (Provider2<Set<ListenerEntry<CloseListener>>>) (Provider2) ProviderFactory.ofSecondSet(
        moduleAdapter, this.viewEventHubProvider);
    // closeIndividual holds the relay entry and closeCollections is empty, with the view close set
    // passed second, so no parent provider contributes close listeners.
    ArrayList closeIndividual = new ArrayList<>(1);
    ArrayList closeCollections = new ArrayList<>(1);
    closeIndividual.add(this.relayCloseProvider);
    Provider2 closeDispatcher = ProviderFunctions.buildCloseDispatcher(this.closeListenerSetProvider = SetAssembly.build(
        closeCollections, this.viewCloseSetProvider, closeIndividual, closeCollections, null));
    this.closeDispatcherProvider = !(closeDispatcher instanceof ScopedProvider) ?
        new ScopedProvider<>(closeDispatcher) : closeDispatcher;
    Provider2 rulesFailure = ProviderWiring.bindRulesFailure(this.rulesProvider, parent.i2.executor);
    this.rulesFailureProvider = !(rulesFailure instanceof ScopedProvider) ?
        new ScopedProvider<>(rulesFailure) : rulesFailure;
    this.hubFailureProvider = (Provider2<ListenerEntry<FailureListener>>) (Provider2) ProviderWiring.bindHubFailure(
        this.eventHubProvider, (Provider2) directExecutor);
    this.viewFailureSetProvider = ProviderFactory.ofFirstSet(moduleAdapter, this.viewEventHubProvider);
    // Two singles, the rules and hub entries; two sets, one from the parent plus
    // viewFailureSetProvider passed second.
    ArrayList failureIndividual = new ArrayList<>(2);
    ArrayList failureCollections = new ArrayList<>(2);
    failureCollections.add(parent.c2);
    failureIndividual.add(this.rulesFailureProvider);
    failureIndividual.add(this.hubFailureProvider);
    this.failureDispatcherProvider = (Provider2<FailureDispatcher>) (Provider2) ProviderFunctions.buildFailureDispatcher(
        this.failureListenerSetProvider = SetAssembly.build(
            failureCollections, this.viewFailureSetProvider, failureIndividual, failureCollections, null));
    Provider2 relayError = ProviderWiring.bindRelayError(this.eventRelayProvider, (Provider2) directExecutor);
    this.relayErrorProvider = !(relayError instanceof ScopedProvider) ?
        new ScopedProvider<>(relayError) : relayError;
    ArrayList errorIndividual = new ArrayList<>(1);
    List errorCollections = Collections.emptyList();
    // The error set holds only the relay entry; the reporter combines it with
    // failureDispatcherProvider, so failure dispatch must be built first.
    ProviderSet errorSet = (ProviderSet) (this.errorListenerSetProvider = ElementAssembly.build(
        errorIndividual, this.relayErrorProvider, errorIndividual, errorCollections, null));
    Provider2 errorReporter = ProviderHelper.createWrapped(
        this.failureDispatcherProvider, errorSet, (Provider2) directExecutor);
    this.errorReporterProvider = !(errorReporter instanceof ScopedProvider) ?
        new ScopedProvider<>(errorReporter) : errorReporter;
    // Metadata is derived from settingsProvider, so the AdType set chain must be complete before
    // this line.
    Provider2 metadataSource = ProviderFunctions.buildOptional(this.settingsProvider);
    if (!(metadataSource instanceof ScopedProvider)) {
      metadataSource = new ScopedProvider<>(metadataSource);
    }
    this.metadataSourceProvider = metadataSource;
    this.sourceMetadataSetProvider =
        (Provider2<Set<ListenerEntry<MetadataListener>>>) (Provider2) ProviderFunctions.buildNative(metadataSource);
    List metadataIndividual = Collections.emptyList();
    ArrayList metadataCollections = new ArrayList<>(1);
    Provider2 metadataDispatcher = ProviderFunctions.buildMetadataDispatcher(
        this.metadataListenerSetProvider = CollectionAssembly.build(
            metadataCollections, this.sourceMetadataSetProvider, metadataIndividual, metadataCollections, null));
    if (!(metadataDispatcher instanceof ScopedProvider)) {
      metadataDispatcher = new ScopedProvider<>(metadataDispatcher);
    }
    this.metadataDispatcherProvider = metadataDispatcher;
    // Coordinator built from the overlay and metadata dispatchers; getNavigator returns it.
    Provider2 overlayCoordinator = ProviderWiring.bindSet(this.overlayDispatcherProvider, metadataDispatcher);
    this.overlayCoordinatorProvider = !(overlayCoordinator instanceof ScopedProvider) ?
        new ScopedProvider<>(overlayCoordinator) : overlayCoordinator;
    Provider2<AdListenerDispatcher> adapterDispatchers = this.adListenerDispatcherProvider;
    Provider2<AdConfig> adapterConfigs = this.configProvider;
    // Adapter over the general listener dispatcher and config; the analytics entry is built from
    // it, and the analytics set contains that entry alone.
    Provider2 listenerAdapter = new ListenerAdapterFactory(adapterDispatchers, adapterConfigs);
    if (!(listenerAdapter instanceof ScopedProvider)) {
      listenerAdapter = new ScopedProvider<>(listenerAdapter);
    }
    this.listenerAdapterProvider = listenerAdapter;
    this.analyticsListenerProvider = new AnalyticsListenerFactory(moduleAdapter, listenerAdapter);
    ArrayList analyticsIndividual = new ArrayList<>(1);
    List analyticsCollections = Collections.emptyList();
    ProviderSet analyticsSet = (ProviderSet) (this.analyticsListenerSetProvider = ElementAssembly.build(
        analyticsIndividual, this.analyticsListenerProvider, analyticsIndividual, analyticsCollections, null));
    Provider2 analyticsDispatcher = new AnalyticsDispatcherFactory(analyticsSet);
    this.analyticsDispatcherProvider = !(analyticsDispatcher instanceof ScopedProvider) ?
        new ScopedProvider<>(analyticsDispatcher) : analyticsDispatcher;
    // Response results join one parent result set; the result dispatcher built from them also
    // takes configProvider.
    Provider2 responseResults = ProviderHelper.createSetFromLoader(
        this.responseProvider, (Provider2) directExecutor, this.jsonProvider);
    this.responseResultSetProvider = !(responseResults instanceof ScopedProvider) ?
        new ScopedProvider<>(responseResults) : responseResults;
    List resultIndividual = Collections.emptyList();
    ArrayList resultCollections = new ArrayList<>(2);
    resultCollections.add(parent.g2);
    ProviderSet resultSet = (ProviderSet) (this.resultListenerSetProvider = CollectionAssembly.build(
        resultCollections, this.responseResultSetProvider, resultIndividual, resultCollections, null));
    Provider2 resultDispatcher = ProviderHelper.createResultDispatcher(parent.M, resultSet, this.configProvider);
    this.resultDispatcherProvider = !(resultDispatcher instanceof ScopedProvider) ?
        new ScopedProvider<>(resultDispatcher) : resultDispatcher;
    Provider2<Context> configContext = parent.M;
    CommonProviders configProviders = parent.i2;
    // View configuration from providerAdapter, the parent's environment and overlay settings, and
    // config; the display controller is then built from bridge and this view config.
    Provider2 viewConfig = FetchProviders.create(
        providerAdapter, configContext, configProviders.environment, this.configProvider,
        configProviders.overlaySettings);
    if (!(viewConfig instanceof ScopedProvider)) {
      viewConfig = new ScopedProvider<>(viewConfig);
    }
    this.viewConfigProvider = viewConfig;
    Provider2<Context> displayContext = parent.M;
    Provider2 displayController = new DisplayControllerFactory(bridge, displayContext, viewConfig);
    this.displayControllerProvider = !(displayController instanceof ScopedProvider) ?
        new ScopedProvider<>(displayController) : displayController;
    // The exposure entry uses the parent's executor; the set adds one parent set, and the
    // dispatcher is passed straight into the presenter.
    this.exposureListenerProvider =
        (Provider2<ListenerEntry<ExposureListener>>) (Provider2) ProviderFactory.ofExposure(
            moduleAdapter, parent.i2.executor);
    ArrayList exposureIndividual = new ArrayList<>(1);
    ArrayList exposureCollections = new ArrayList<>(1);
    exposureCollections.add(parent.h2);
    Provider2 exposureDispatcher = ProviderFunctions.buildExposureDispatcher(
        this.exposureListenerSetProvider = SetAssembly.build(
            exposureIndividual, this.exposureListenerProvider, exposureIndividual, exposureCollections, null));
    if (!(exposureDispatcher instanceof ScopedProvider)) {
      exposureDispatcher = new ScopedProvider<>(exposureDispatcher);
    }
    this.exposureDispatcherProvider = exposureDispatcher;
    Provider2<LoadDispatcher> presenterLoads = this.loadDispatcherProvider;
    Provider2<AdListenerDispatcher> presenterListeners = this.adListenerDispatcherProvider;
    Provider2<AdLifecycle> lifecycles = parent.f2;
    Provider2<OverlayEventDispatcher> presenterOverlays = this.overlayDispatcherProvider;
    Provider2<FormatInfo> presenterFormats = parent.Z1;
    CommonProviders presenterProviders = parent.i2;
    // The presenter takes sixteen providers, among them the load, listener, overlay, result and
    // exposure dispatchers, response, settings and view config, so it must be built after all of
    // them.
    Provider2 presenter = AdPresenterFactory.create(
        presenterLoads,
        presenterListeners,
        lifecycles,
        presenterOverlays,
        presenterFormats,
        presenterProviders.executor,
        this.resultDispatcherProvider,
        this.responseProvider,
        this.displayControllerProvider,
        this.settingsProvider,
        this.viewConfigProvider,
        presenterProviders.settings,
        exposureDispatcher,
        presenterProviders.clientInfo,
        presenterProviders.deviceInfo,
        presenterProviders.displayInfo);
    this.presenterProvider = !(presenterProvider instanceof ScopedProvider) ?
        new ScopedProvider<>(presenter) : presenter;
    Provider2<LoadDispatcher> controllerLoads = this.loadDispatcherProvider;
    Provider2<ImpressionDispatcher> controllerImpressions = this.impressionDispatcherProvider;
    Provider2<AdListenerDispatcher> controllerListeners = this.adListenerDispatcherProvider;
    Provider2<OpenDispatcher> controllerOpens = this.openDispatcherProvider;
    Provider2<ErrorReporter> controllerErrors = this.errorReporterProvider;
    Provider2<FormatInfo> controllerFormats = parent.Z1;
    Provider2<PlaybackDispatcher> controllerPlayback = this.playbackDispatcherProvider;
    Provider2<OverlayEventDispatcher> controllerOverlays = this.overlayDispatcherProvider;
    Provider2<AnalyticsDispatcher> controllerAnalytics = this.analyticsDispatcherProvider;
    Provider2<CloseDispatcher> controllerCloses = this.closeDispatcherProvider;
    // The controller takes ten providers and is built last; nothing else in the graph takes it.
    Provider2 controller = new AdControllerFactory(
        controllerLoads,
        controllerImpressions,
        controllerListeners,
        controllerOpens,
        controllerErrors,
        controllerFormats,
        controllerPlayback,
        controllerOverlays,
        controllerAnalytics,
        controllerCloses);
    this.controllerProvider = !(controller instanceof ScopedProvider) ?
        new ScopedProvider<>(controller) : controller;
  }

  /**
   * This and the other one-line accessors resolve their provider on every call; each of their
   * providers is a ScopedProvider, so repeated calls yield whatever that wrapper returns.
   */
  @Override
  public final AdRequest getConfig() {
    return settingsProvider.get();
  }

  @Override
  public final AdListenerDispatcher getSession() {
    return adListenerDispatcherProvider.get();
  }

  @Override
  public final LoadDispatcher getRequestBuilder() {
    return loadDispatcherProvider.get();
  }

  @Override
  public final ImpressionDispatcher getApiClient() {
    return impressionDispatcherProvider.get();
  }

  @Override
  public final RewardDispatcher getLinkHandler() {
    return rewardDispatcherProvider.get();
  }

  /**
   * Builds a new RequestContext per call from nine resolved providers; this order puts the
   * parent's format info fifth and the error reporter last.
   */
  @Override
  public final RequestContext buildRequestContext() {
    return new RequestContext(
        loadDispatcherProvider.get(),
        impressionDispatcherProvider.get(),
        adListenerDispatcherProvider.get(),
        openDispatcherProvider.get(),
        parentComponent.Z1.get(),
        overlayDispatcherProvider.get(),
        playbackDispatcherProvider.get(),
        closeDispatcherProvider.get(),
        errorReporterProvider.get());
  }

  /**
   * Same nine providers in the same order as buildRequestContext, passed to LegacyRequestContext
   * instead.
   */
  @Override
  public final LegacyRequestContext buildRequestContextLegacy() {
    return new LegacyRequestContext(
        loadDispatcherProvider.get(),
        impressionDispatcherProvider.get(),
        adListenerDispatcherProvider.get(),
        openDispatcherProvider.get(),
        parentComponent.Z1.get(),
        overlayDispatcherProvider.get(),
        playbackDispatcherProvider.get(),
        closeDispatcherProvider.get(),
        errorReporterProvider.get());
  }

  @Override
  public final AdPresenter getClock() {
    return presenterProvider.get();
  }

  @Override
  public final OverlayCoordinator getNavigator() {
    return overlayCoordinatorProvider.get();
  }

  @Override
  public final OverlayEventDispatcher getUserSettings() {
    return overlayDispatcherProvider.get();
  }

  /**
   * Assembles a new SharedContext on each call, resolving providers and calling ModuleFactory with
   * userConfig directly rather than through configProvider; createConfig runs three separate
   * times, for the state, the event context and the shared context.
   */
  @Override
  public final SharedContext createSharedContext() {
    AdScope scope = ModuleFactory.createAppConfig(this.userConfig);
    AdConfig config = ModuleFactory.createConfig(this.userConfig);
    AdRequest request = settingsProvider.get();
    OpenDispatcher openDispatcher = openDispatcherProvider.get();
    SdkInfo sdkInfo = parentComponent.e.l;
    AdConfig eventConfig = ModuleFactory.createConfig(this.userConfig);
    String deviceId = ModuleFactory.createDeviceId(this.userConfig);
    RequestTracker tracker = parentComponent.W0.get();
    // The event context pairs a freshly created config with the device id and the parent's request
    // tracker.
    EventContext eventContext = new EventContext(eventConfig, deviceId, tracker);
    AdRules rules = rulesProvider.get();
    AdState state = new AdState(scope, config, request, openDispatcher, sdkInfo, eventContext, rules);
    Context context = parentComponent.M.get();
    ModuleHolderBase holder = this.moduleBinding;
    AdapterConfig adapterConfig = holder.adapterConfig;
    AdDetails details = holder.details;
    // Throws NullPointerException with this message when the module holder has no details; by then
    // several providers have already been resolved.
    Objects.requireNonNull(details, "Cannot return null from a non-@Nullable @Provides method");
    FixedSetBuilder renderBuilder = FixedSet.builderWithSize(2);
    // Render set: the module's render listeners for the resolved view event hub first, then one
    // entry pairing the rendered view with AdExecutors.defaultExecutor.
    Set<ListenerEntry<RenderListener>> renderListeners =
        this.moduleBinding.renderListeners(viewEventHubProvider.get());
    // A null listener set likewise throws NullPointerException before anything is added to the
    // builder.
    Objects.requireNonNull(renderListeners, "Cannot return null from a non-@Nullable @Provides method");
    renderBuilder.addAll(renderListeners);
    com.google.android.gms.internal.ads.e0_2 renderedView = renderedViewProvider.get();
    TaskExecutor executor = AdExecutors.defaultExecutor;
    renderBuilder.add(new ListenerEntry<>(renderedView, executor));
    FixedSet renderSet = renderBuilder.build();
    RenderDispatcher renderDispatcher = new RenderDispatcher(renderSet);
    ErrorReporter errorReporter = errorReporterProvider.get();
    AdLifecycle lifecycle = parentComponent.f2.get();
    OverlayBridge overlayBridge = overlayBridgeProvider.get();
    AdConfig sharedConfig = ModuleFactory.createConfig(this.userConfig);
    com.google.android.gms.internal.ads.j2_2 internalState = parentComponent.i2.internalState.get();
    return new SharedContext(state, context, adapterConfig, details, renderDispatcher, errorReporter,
        lifecycle, overlayBridge, sharedConfig, internalState);
  }

  @Override
  public final AnalyticsDispatcher getAnalytics() {
    return analyticsDispatcherProvider.get();
  }

  @Override
  public final AdController getNetworkClient() {
    return controllerProvider.get();
  }

  /**
   * New LoaderContext per call from the same ten providers, in the same order, that the controller
   * factory takes.
   */
  @Override
  public final LoaderContext createLoader() {
    return new LoaderContext(
        loadDispatcherProvider.get(),
        impressionDispatcherProvider.get(),
        adListenerDispatcherProvider.get(),
        openDispatcherProvider.get(),
        errorReporterProvider.get(),
        parentComponent.Z1.get(),
        playbackDispatcherProvider.get(),
        overlayDispatcherProvider.get(),
        analyticsDispatcherProvider.get(),
        closeDispatcherProvider.get());
  }
}
