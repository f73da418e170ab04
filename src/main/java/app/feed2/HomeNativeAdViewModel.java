/*
 * Binds a HomeNativeAdView in an Epoxy list to a native ad and its slot index, and lets an
 * AdSlotBinder hook into binding and recycling. Epoxy calls bind, or the diffing bind with the
 * prior model, to push nativeAd and adIndex onto the view. handlePostBind then runs the bind
 * listener, checks that the model was not changed and tells the view to bindAd. On recycle, unbind
 * runs the unbind listener while the view still holds its ad, then clears the slot.
 */
package app.feed2;

import ai.syrania.browser.android.ui.homefeed.AdSlotBinder;
import ads.advertising.ComparableNativeAd;
import app.bookmark2.NumberTextAppender;
import logging.AppLog;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;

import android.view.View;
import android.view.ViewGroup;

/**
 * Model class corresponding to <code>HomeNativeAdView</code>.
 */
public class HomeNativeAdViewModel extends EpoxyModel implements GeneratedModel {
  /**
   * Both listeners are compared and hashed only by whether they are null, so swapping one non-null
   * binder for another does not make two models unequal.
   */
  public AdSlotBinder onBindListener;

  public AdSlotBinder onUnbindListener;

  public ComparableNativeAd nativeAd = null;

  public int adIndex = 0;

  @Override
  public void handlePostBind(Object obj, int i) {
    final HomeNativeAdView homeNativeAdView = (HomeNativeAdView) obj;
    // The listener runs before the state check, so if it changed nativeAd, adIndex or whether
    // either listener is set, the check below would throw under debug validation. bindAd runs
    // last, after bind has set the ad and index.
    AdSlotBinder bindListener = onBindListener;
    if (bindListener != null) {
      bindListener.bindAd(this, homeNativeAdView, i);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i);
    homeNativeAdView.bindAd();
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, Object obj, int i) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", i);
  }

  public HomeNativeAdViewModel() {
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public void bind(Object o) {
    final HomeNativeAdView homeNativeAdView = (HomeNativeAdView) o;
    homeNativeAdView.setAdIndex(adIndex);
    homeNativeAdView.setNativeAd(nativeAd);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof HomeNativeAdViewModel)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    HomeNativeAdViewModel that = (HomeNativeAdViewModel) o;
    if ((onBindListener == null) != (that.onBindListener == null)) {
      return false;
    }
    if ((onUnbindListener == null) != (that.onUnbindListener == null)) {
      return false;
    }
    if (nativeAd != null ? !nativeAd.equals(that.nativeAd) : that.nativeAd != null) {
      return false;
    }
    return adIndex == that.adIndex;
  }

  @Override
  public void bind(Object o, EpoxyModel previouslyBoundModel) {
    final HomeNativeAdView homeNativeAdView = (HomeNativeAdView) o;
    // A prior model of another type gives no fields to compare, so both values are set. Otherwise
    // only a changed index, or an ad not equal to the old one, is pushed to the view.
    if (!(previouslyBoundModel instanceof HomeNativeAdViewModel)) {
      homeNativeAdView.setAdIndex(adIndex);
      homeNativeAdView.setNativeAd(nativeAd);
      return;
    }
    HomeNativeAdViewModel that = (HomeNativeAdViewModel) previouslyBoundModel;
    if (adIndex != that.adIndex) {
      homeNativeAdView.setAdIndex(adIndex);
    }
    if (nativeAd != null ? !nativeAd.equals(that.nativeAd) : that.nativeAd != null) {
      homeNativeAdView.setNativeAd(nativeAd);
    }
  }

  @Override
  public View buildView(ViewGroup parent) {
    HomeNativeAdView v = new HomeNativeAdView(parent.getContext());
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT));
    return v;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // For example, with base hash 0, both listeners set, no ad and adIndex 2, the steps give 1,
    // 32, 992, 30752 and 953312, then 953312*31+2 = 29552674.
    result = 31 * result + (onBindListener != null ? 1 : 0);
    result = 31 * result + (onUnbindListener != null ? 1 : 0);
    result = 31 * result + (0);
    result = 31 * result + (0);
    result = 31 * result + (nativeAd != null ? nativeAd.hashCode() : 0);
    result = 31 * result + adIndex;
    return result;
  }

  @Override
  public int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public int getSpanSize(int widthSpec, int totalHeight, int position) {
    return widthSpec;
  }

  @Override
  public int getViewType() {
    return 0;
  }

  @Override
  public EpoxyModel id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public void onVisibilityChanged(float progress, float magnitude, int state, int edge, Object o) {
    final HomeNativeAdView homeNativeAdView = (HomeNativeAdView) o;
  }

  @Override
  public void onVisibilityStateChanged(int event, Object o) {
    final HomeNativeAdView homeNativeAdView = (HomeNativeAdView) o;
  }

  @Override
  public String toString() {
    return "HomeNativeAdViewModel_{"
        + "nativeAd_ComparableNativeAd=" + nativeAd
        + ", adIndex_Int=" + adIndex
        + "}"
        + super.toString();
  }

  @Override
  public void unbind(Object o) {
    final HomeNativeAdView homeNativeAdView = (HomeNativeAdView) o;
    AdSlotBinder unbindListener = onUnbindListener;
    if (unbindListener != null) {
      unbindListener.unbindAd(this, homeNativeAdView);
    }
    // The values -1 and null mark the recycled view as holding no slot and no ad until the next
    // bind sets them again.
    homeNativeAdView.setAdIndex(-1);
    homeNativeAdView.setNativeAd(null);
    // Builds a log message from the view's instance id and the text ", onViewRecycled".
    AppLog.log(NumberTextAppender.appendNumberAndText(new StringBuilder(), homeNativeAdView.getInstanceId(), ", onViewRecycled"));
  }
}
