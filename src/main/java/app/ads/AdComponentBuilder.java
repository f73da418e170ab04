/*
 * Collects the settings, data source, listener set and loader callback for an ad component, then
 * builds one of three component kinds chosen by variant. adUnitSettings and adRequestSettings have
 * no setters, so callers assign those public fields directly. The rest go through the chaining
 * setters, and build comes last. Each build passes the same parent and stored values along with
 * freshly created module instances, so repeated builds never share modules.
 */
package app.ads;

import common.BuilderToken;

public final class AdComponentBuilder implements AdBuilder {
    public com.google.android.gms.internal.ads.u_2 adUnitSettings;
    public com.google.android.gms.internal.ads.q_2 adRequestSettings;
    public AdDataSource dataSource;
    public ListenerSet listenerSet;
    public AdLoaderCallback adLoaderCallback;
    public final AdParent parent;
    /**
     * Selects what build returns: 0 gives AppModuleComponent, 1 gives AdModuleComponent, and any
     * other value goes to buildAdView. The setters store their argument the same way for every
     * value.
     */
    public int variant;

    /**
     * Stores the source whatever the variant and returns this so calls can be chained; a null
     * source is kept as is.
     */
    @Override
    public final AdBuilder setDataSource(AdDataSource source) {
        switch (variant) {
            case 0:
                dataSource = source;
                return this;
            case 1:
                dataSource = source;
                return this;
            default:
                dataSource = source;
                return this;
        }
    }

    @Override
    public final AdBuilder setAdCallback(AdLoaderCallback ref) {
        switch (variant) {
            case 0:
                adLoaderCallback = ref;
                return this;
            case 1:
                adLoaderCallback = ref;
                return this;
            default:
                adLoaderCallback = ref;
                return this;
        }
    }

    /**
     * Only adUnitSettings and adRequestSettings go through Preconditions.checkSet before
     * construction. dataSource, listenerSet and adLoaderCallback are passed as stored, so any
     * setter left uncalled hands null to the component.
     */
    @Override
    public final Object build() {
        switch (variant) {
            case 0:
                Preconditions.checkSet(adUnitSettings, com.google.android.gms.internal.ads.u_2.class);
                Preconditions.checkSet(adRequestSettings, com.google.android.gms.internal.ads.q_2.class);
                return new AppModuleComponent(
                        parent, new EventModule(), new RequestModule(), new ListenerModule(), new TrackingModule(),
                        adUnitSettings, adRequestSettings,
                        new ResponseModule(), dataSource, listenerSet, adLoaderCallback, null);
            case 1:
                Preconditions.checkSet(adUnitSettings, com.google.android.gms.internal.ads.u_2.class);
                Preconditions.checkSet(adRequestSettings, com.google.android.gms.internal.ads.q_2.class);
                return new AdModuleComponent(
                        parent, new EventModule(), new RequestModule(), new ListenerModule(), new TrackingModule(),
                        adUnitSettings, adRequestSettings,
                        new ResponseModule(), dataSource, listenerSet, adLoaderCallback, null);
            default:
                return buildAdView();
        }
    }

    @Override
    public final AdBuilder setEventListener(ListenerSet listener) {
        switch (variant) {
            case 0:
                listenerSet = listener;
                return this;
            case 1:
                listenerSet = listener;
                return this;
            default:
                listenerSet = listener;
                return this;
        }
    }

    /**
     * Used by build for every variant other than 0 and 1, including 2. It runs the same two checks
     * and passes arguments in the same order as the other branches.
     */
    public AdComponent buildAdView() {
        Preconditions.checkSet(adUnitSettings, com.google.android.gms.internal.ads.u_2.class);
        Preconditions.checkSet(adRequestSettings, com.google.android.gms.internal.ads.q_2.class);
        return new com.google.android.gms.internal.ads.k_2(
                parent, new EventModule(), new RequestModule(), new ListenerModule(), new TrackingModule(),
                adUnitSettings, adRequestSettings, new ResponseModule(), dataSource, listenerSet, adLoaderCallback,
                null);
    }

    public AdComponentBuilder(AdParent parent, int variant) {
        this.variant = variant;
        switch (variant) {
            case 1:
                this.parent = parent;
                return;
            case 2:
                this.parent = parent;
                return;
            default:
                this.parent = parent;
                return;
        }
    }

    /**
     * Normalizes the variant before delegating: 1 and 2 pass through, and anything else, such as 5
     * or -1, becomes 0. For those values build then yields AppModuleComponent rather than the
     * buildAdView path the two-argument constructor would reach.
     */
    public AdComponentBuilder(AdParent parent, final BuilderToken token, int variant) {
        this(parent, variant == 1 ? 1 : variant == 2 ? 2 : 0);
    }
}
