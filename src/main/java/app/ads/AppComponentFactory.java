/*
 * Builds a new NativeAdComponent on every get call by taking one value from each of its sixteen
 * injected providers. The constructor only stores the providers, so nothing is resolved until get
 * runs. Each component therefore receives whatever its providers return at that moment, and
 * providers that create new objects give each component its own dependencies.
 */
package app.ads;

import android.content.Context;

import org.json.JSONObject;

import app.time.Clock;

public final class AppComponentFactory implements Provider {

    public final ProviderOf<AdViewBinder> viewBinderProvider;
    public final ProviderOf<AdResponseData> responseDataProvider;
    public final ProviderOf<AdUiDelegate> uiDelegateProvider;
    public final ProviderOf<AdClient> clientProvider;
    public final ProviderOf<AdInteractionHandler> interactionProvider;
    public final ProviderOf<AdRequestConfig> requestConfigProvider;
    public final ProviderOf<AdQualityMonitor> qualityMonitorProvider;
    public final ProviderOf<Context> contextProvider;
    public final ProviderOf<JSONObject> jsonProvider;
    public final ProviderOf<AdEventQueue> eventQueueProvider;
    public final ProviderOf<AdSettings> settingsProvider;
    public final ProviderOf<AdJsonHelper> jsonHelperProvider;
    public final ProviderOf<Clock> clockProvider;
    public final ProviderOf<AdSession> sessionProvider;
    public final ProviderOf<AdService> serviceProvider;
    public final ProviderOf<ConfigRegistry> configProvider;

    /**
     * The parameter order matches the argument order in get, with context first and event queue
     * last. Keep the two in step when adding a dependency.
     */
    public AppComponentFactory(ProviderOf<Context> contextProvider, ProviderOf<ConfigRegistry> configProvider, ProviderOf<JSONObject> jsonProvider, ProviderOf<AdSettings> settingsProvider, ProviderOf<AdClient> clientProvider, ProviderOf<AdJsonHelper> jsonHelperProvider, ProviderOf<AdService> serviceProvider, ProviderOf<AdInteractionHandler> interactionProvider, ProviderOf<AdQualityMonitor> qualityMonitorProvider, ProviderOf<AdSession> sessionProvider, ProviderOf<AdResponseData> responseDataProvider, ProviderOf<AdRequestConfig> requestConfigProvider, ProviderOf<AdViewBinder> viewBinderProvider, ProviderOf<Clock> clockProvider, ProviderOf<AdUiDelegate> uiDelegateProvider, ProviderOf<AdEventQueue> eventQueueProvider) {
        this.contextProvider = contextProvider;
        this.configProvider = configProvider;
        this.jsonProvider = jsonProvider;
        this.settingsProvider = settingsProvider;
        this.clientProvider = clientProvider;
        this.jsonHelperProvider = jsonHelperProvider;
        this.serviceProvider = serviceProvider;
        this.interactionProvider = interactionProvider;
        this.qualityMonitorProvider = qualityMonitorProvider;
        this.sessionProvider = sessionProvider;
        this.responseDataProvider = responseDataProvider;
        this.requestConfigProvider = requestConfigProvider;
        this.viewBinderProvider = viewBinderProvider;
        this.clockProvider = clockProvider;
        this.uiDelegateProvider = uiDelegateProvider;
        this.eventQueueProvider = eventQueueProvider;
    }

    @Override
    public final Object get() {
        // Java evaluates arguments left to right, so the providers are called in this order. An
        // exception from one of them stops the later ones from running, and no component is built.
        return new NativeAdComponent(contextProvider.get(), configProvider.get(), jsonProvider.get(), settingsProvider.get(), clientProvider.get(), jsonHelperProvider.get(), serviceProvider.get(), interactionProvider.get(), qualityMonitorProvider.get(), sessionProvider.get(), responseDataProvider.get(), requestConfigProvider.get(), viewBinderProvider.get(), clockProvider.get(), uiDelegateProvider.get(), eventQueueProvider.get());
    }
}
