/*
 * Keeps the ad slot's per-ad reference counts in step with list binding and frees surplus ads when
 * views are unbound. Each bind raises the count for the view model's ad and calls onBind; each
 * unbind lowers it, and when more ads are loaded than keepCount allows, unpinned ads with no
 * remaining references are destroyed and the slot's changes stream is signaled.
 */
package ai.syrania.browser.android.ui.homefeed;

import ads.advertising.ComparableNativeAd;
import ads.AdSlot;

import com.airbnb.epoxy.EpoxyModel;

import kotlin.Unit;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import logging.AppLog;

import app.feed2.HomeNativeAdView;
import app.feed2.HomeNativeAdViewModel;

import kotlin.jvm.internal.Intrinsics;

public final  class AdSlotBinder {
    public final AdSlot adSlot;

    public AdSlotBinder(AdSlot nativeAdSlot, int i) {
        this.adSlot = nativeAdSlot;
    }

    /**
     * A missing count starts at zero, so the first bind of an ad stores 1; models without an ad
     * skip counting but still reach onBind.
     */
    public void bindAd(EpoxyModel<?> epoxyModel, Object obj, int i) {
        AdSlot nativeAdSlot = this.adSlot;
        HomeNativeAdViewModel homeNativeAdViewModel = (HomeNativeAdViewModel) epoxyModel;
        HomeNativeAdView homeNativeAdView = (HomeNativeAdView) obj;
        Intrinsics.checkNotNullParameter(nativeAdSlot, "$adSlot");
        final int i2 = homeNativeAdViewModel.adIndex;
        ComparableNativeAd comparableNativeAd = homeNativeAdViewModel.nativeAd;
        if (comparableNativeAd != null) {
            Integer num = nativeAdSlot.refCounts.get(comparableNativeAd);
            final int intValue = (num == null ? 0 : num) + 1;
            nativeAdSlot.refCounts.put(comparableNativeAd, Integer.valueOf(intValue));
            AppLog.log("increaseRefCount: " + comparableNativeAd + ", refCount: " + intValue);
            AppLog.log(Intrinsics.stringPlus("bindAd: adIndex: ", i2));
        }
    
    
        nativeAdSlot.onBind(homeNativeAdViewModel.adIndex);
    }

    public void unbindAd(EpoxyModel<?> epoxyModel, Object obj) {
        AdSlot nativeAdSlot = this.adSlot;
        HomeNativeAdViewModel homeNativeAdViewModel = (HomeNativeAdViewModel) epoxyModel;
        HomeNativeAdView homeNativeAdView = (HomeNativeAdView) obj;
        Intrinsics.checkNotNullParameter(nativeAdSlot, "$adSlot");
        final int i = homeNativeAdViewModel.adIndex;
        ComparableNativeAd comparableNativeAd = homeNativeAdViewModel.nativeAd;
        if (comparableNativeAd != null) {
            Integer num = nativeAdSlot.refCounts.get(comparableNativeAd);
            // Counts are removed rather than kept at zero or below, so containsKey below is true
            // only for ads still bound somewhere; an unbind with no earlier bind gives -1 and is
            // removed the same way.
            int intValue = (num == null ? 0 : num) - 1;
            if (intValue <= 0) {
                nativeAdSlot.refCounts.remove(comparableNativeAd);
            } else {
                nativeAdSlot.refCounts.put(comparableNativeAd, Integer.valueOf(intValue));
            }
            AppLog.log("decreaseRefCount: " + comparableNativeAd + ", refCount: " + intValue + ", refSize: " + nativeAdSlot.refCounts.size());
            // Number of ads above the keep limit; for example, 8 loaded with keepCount 5 leaves 3
            // to free, while 5 or fewer loaded skips collection entirely.
            int size = nativeAdSlot.loadedAds.size() - nativeAdSlot.keepCount;
            if (size > 0) {
                ArrayList arrayList = new ArrayList();
                for (Map.Entry<Integer, ComparableNativeAd> entry : nativeAdSlot.loadedAds.entrySet()) {
                    int intValue2 = entry.getKey().intValue();
                    ComparableNativeAd value = entry.getValue();
                    // Only unpinned positions whose ad has no references qualify, so fewer than
                    // size ads may be collected when too many are pinned or still referenced.
                    if (!nativeAdSlot.pinnedPositions.contains(intValue2) && !nativeAdSlot.refCounts.containsKey(value)) {
                        arrayList.add(Integer.valueOf(intValue2));
                        if (arrayList.size() >= size) {
                            break;
                        }
                    }
                }
                // Destruction waits until the scan over loadedAds has finished.
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    nativeAdSlot.destroyAd(((Number) it.next()).intValue(), null);
                }
                AppLog.log("gc: " + arrayList.size() + " ads destroyed");
    
                // Emitted whenever the surplus check passed, even if no ad qualified for
                // destruction.
                nativeAdSlot.changes.onNext(Unit.INSTANCE);
            }
            AppLog.log("unbindAd: adIndex: " + i + ", loadedAdSize: " + nativeAdSlot.loadedAds.size());
        }
    }
}
