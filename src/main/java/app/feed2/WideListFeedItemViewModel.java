/*
 * Binds a WideListFeedItemView to a FeedItem and three optional callbacks for click, full
 * impression and ad impression. A FeedItem must be given through setFeedItem before the model is
 * added, or addTo throws; bind and the diffing bind push the callbacks and the item onto the view.
 * Visibility events read the callbacks back from the view: a full impression fires at once, and an
 * ad impression is scheduled through DisposableHost, which later events and unbind cancel. Unbind
 * clears the callbacks, stops Glide's image load and resets the image and the play button.
 */
package app.feed2;

import ai.syrania.browser.android.R;
import ai.syrania.browser.android.widgets.FeedItemImageView;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import disposal.DisposableHost;
import feed.FeedItem;
import com.bumptech.glide.Glide;
import app.util.ContextUtils;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import java.util.BitSet;
import java.util.Objects;

/**
 * Model class corresponding to <code>WideListFeedItemView</code>.
 */
public class WideListFeedItemViewModel extends EpoxyModel implements GeneratedModel {
  public FeedItem feedItem;

  public Function0<Unit> onClick = null;

  public Function0<Unit> onFullImpression = null;

  public Function0<Unit> onAdImpression = null;

  /**
   * Only bit 0 is used, and it marks that setFeedItem was called; writing the public feedItem
   * field directly leaves it clear.
   */
  public final BitSet requiredFlags = new BitSet(4);

  @Override
  public void handlePostBind(Object obj, int i) {
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, Object obj, int i) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", i);
  }

  public WideListFeedItemViewModel() {
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
    // The check comes after the model is added to the controller, so a missing item throws only
    // once the model is already added. Passing null to setFeedItem still sets the bit and passes.
    if (!requiredFlags.get(0)) {
      throw new IllegalStateException("A value is required for setFeedItem");
    }
  }

  @Override
  public void bind(Object o) {
    final WideListFeedItemView wideListFeedItemView = (WideListFeedItemView) o;
    // The callbacks go on before the item, so they are in place when setFeedItem runs on the view.
    wideListFeedItemView.setOnAdImpression(onAdImpression);
    wideListFeedItemView.setOnFullImpression(onFullImpression);
    wideListFeedItemView.setOnClick(onClick);
    wideListFeedItemView.setFeedItem(feedItem);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof WideListFeedItemViewModel)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    WideListFeedItemViewModel that = (WideListFeedItemViewModel) o;
    Objects.requireNonNull(that);
    // The item is compared by equals, and the three callbacks only by whether each is null.
    if (feedItem != null ? !feedItem.equals(that.feedItem) : that.feedItem != null) {
      return false;
    }
    if ((onClick == null) != (that.onClick == null)) {
      return false;
    }
    if ((onFullImpression == null) != (that.onFullImpression == null)) {
      return false;
    }
    return (onAdImpression == null) == (that.onAdImpression == null);
  }

  @Override
  public void bind(Object o, EpoxyModel previouslyBoundModel) {
    final WideListFeedItemView wideListFeedItemView = (WideListFeedItemView) o;
    if (!(previouslyBoundModel instanceof WideListFeedItemViewModel)) {
      wideListFeedItemView.setOnAdImpression(onAdImpression);
      wideListFeedItemView.setOnFullImpression(onFullImpression);
      wideListFeedItemView.setOnClick(onClick);
      wideListFeedItemView.setFeedItem(feedItem);
      return;
    }
    WideListFeedItemViewModel that = (WideListFeedItemViewModel) previouslyBoundModel;
    // When one non-null callback replaces another, nothing is pushed here; only a change between
    // null and non-null is.
    if ((onAdImpression == null) != (that.onAdImpression == null)) {
      wideListFeedItemView.setOnAdImpression(onAdImpression);
    }
    if ((onFullImpression == null) != (that.onFullImpression == null)) {
      wideListFeedItemView.setOnFullImpression(onFullImpression);
    }
    if ((onClick == null) != (that.onClick == null)) {
      wideListFeedItemView.setOnClick(onClick);
    }
    // The item is pushed only when it is not equal to the previous model's item, which includes a
    // change between null and non-null.
    if (feedItem != null ? !feedItem.equals(that.feedItem) : that.feedItem != null) {
      wideListFeedItemView.setFeedItem(feedItem);
    }
  }

  @Override
  public View buildView(ViewGroup parent) {
    WideListFeedItemView v = new WideListFeedItemView(parent.getContext());
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT));
    return v;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (0);
    result = 31 * result + (0);
    result = 31 * result + (0);
    result = 31 * result + (0);
    // For example, with base hash 0, a null item and only onClick set, the four zero terms and the
    // item leave 0. onClick then gives 1, and the two null impression callbacks give 31 and 961.
    result = 31 * result + (feedItem != null ? feedItem.hashCode() : 0);
    result = 31 * result + (onClick != null ? 1 : 0);
    result = 31 * result + (onFullImpression != null ? 1 : 0);
    result = 31 * result + (onAdImpression != null ? 1 : 0);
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

  /**
   * Set the feedItem property.
   */
  public WideListFeedItemViewModel setFeedItem(FeedItem feedItem) {
    requiredFlags.set(0);
    // onMutation() runs before the field is written, so it sees the model before the change.
    onMutation();
    this.feedItem = feedItem;
    return this;
  }

  @Override
  public void onVisibilityChanged(float progress, float magnitude, int state, int edge, Object o) {
    final WideListFeedItemView wideListFeedItemView = (WideListFeedItemView) o;
  }

  @Override
  public void onVisibilityStateChanged(int event, Object o) {
    final WideListFeedItemView wideListFeedItemView = (WideListFeedItemView) o;
    // States 1 and 3 stop the pending ad impression; state 4 reports a full impression.
    if (event != 1 && event != 3) {
      if (event == 4) {
        // The callbacks come from the view, not from this model, so they are the ones the last
        // bind placed there.
        Function0<Unit> fullImpressionCallback = wideListFeedItemView.getOnFullImpression();
        if (fullImpressionCallback != null) {
          fullImpressionCallback.invoke();
        }
        FeedItem item = wideListFeedItemView.getFeedItem();
        if (item != null && item.isAdvertisement()) {
          Function0<Unit> adImpressionCallback = wideListFeedItemView.getOnAdImpression();
          if (adImpressionCallback != null) {
            // The ad callback is not invoked here but scheduled against the view, and only for
            // items that report isAdvertisement; the full impression above fires for every item.
            DisposableHost.Companion.schedule(wideListFeedItemView, adImpressionCallback);
          }
        }
      }
    } else {
      // Cancelling by view drops any ad impression still pending for it; events other than 1, 3
      // and 4 do nothing.
      DisposableHost.Companion.cancel(wideListFeedItemView);
    }
  }

  @Override
  public String toString() {
    return "WideListFeedItemViewModel_{"
        + "feedItem_FeedItem=" + feedItem
        + "}"
        + super.toString();
  }

  @Override
  public void unbind(Object o) {
    final WideListFeedItemView wideListFeedItemView = (WideListFeedItemView) o;
    wideListFeedItemView.setOnClick(null);
    wideListFeedItemView.setOnFullImpression(null);
    wideListFeedItemView.setOnAdImpression(null);
    // The cancel happens before the view is reused, so a pending ad impression cannot fire for a
    // different item.
    DisposableHost.Companion.cancel(wideListFeedItemView);
    Context context = wideListFeedItemView.getContext();
    // Glide is cleared only when the context is non-null and ContextUtils.isValidContext accepts
    // it; the drawable and play button below are reset either way.
    if (context != null && ContextUtils.isValidContext(context)) {
      Glide.with(wideListFeedItemView.getContext()).clear((FeedItemImageView) wideListFeedItemView.findViewById(R.id.imageView));
    }
    AppCompatImageView image = (FeedItemImageView) wideListFeedItemView.findViewById(R.id.imageView);
    // Throws if the view has no child with the imageView id.
    Intrinsics.checkNotNullExpressionValue(image, "imageView");
    image.setImageDrawable(null);
    AppCompatImageView playButton = wideListFeedItemView.findViewById(R.id.playButton);
    Intrinsics.checkNotNullExpressionValue(playButton, "playButton");
    playButton.setVisibility(View.GONE);
  }
}
