/*
 * Describes one full-width list row that shows a single feed item, for an Epoxy controller.
 * setFeedItem is required before addTo. bind pushes the item and three callbacks into a
 * FeedItemLeftSquareView, and the diffing bind updates only what changed. Visibility state 4 fires
 * the full-impression callback and, for an advertisement, starts AdImpressionTracker on the view;
 * states 1 and 3 and unbind stop it. Unbind also clears any Glide load into the image view,
 * empties the image and hides the play button.
 */
package app.feed2;

import ai.syrania.browser.android.R;
import ai.syrania.browser.android.widgets.FeedItemImageView;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;

import ads.AdImpressionTracker;
import feed.FeedItem;
import com.bumptech.glide.Glide;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import app.util.ContextUtils;

import java.util.BitSet;

public class LeftSquareListFeedItemViewModel extends EpoxyModel implements com.airbnb.epoxy.GeneratedModel {
    /**
     * Bit 0 records that setFeedItem was called, and addTo checks it; the other bits are not read
     * in this class.
     */
    public final BitSet setFeedItemFlags = new BitSet(4);
    public FeedItem feedItem;
    /**
     * The callbacks count in equals, hashCode and the diffing bind only by being null or not.
     */
    public Function0<Unit> onClick = null;
    public Function0<Unit> onFullImpression = null;
    public Function0<Unit> onAdImpression = null;

    @Override
    public void handlePostBind(final Object boundView, final int position) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void handlePreBind(final EpoxyViewHolder holder, final Object boundView, final int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void addTo(final EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
        // Checked after registration, so a missing feed item fails as soon as the model is added
        // rather than at bind.
        if (!setFeedItemFlags.get(0)) {
            throw new IllegalStateException("A value is required for setFeedItem");
        }
    }

    @Override
    public void bind(final Object boundView) {
        // Full bind sets every property and is used when no earlier model is supplied.
        FeedItemLeftSquareView view = (FeedItemLeftSquareView) boundView;
        view.setOnAdImpression(onAdImpression);
        view.setOnFullImpression(onFullImpression);
        view.setOnClick(onClick);
        view.setFeedItem(feedItem);
    }

    @Override
    public void bind(final Object boundView, final EpoxyModel previousModel) {
        FeedItemLeftSquareView view = (FeedItemLeftSquareView) boundView;
        // A previous model of another class shares no state, so everything is rebound.
        if (!(previousModel instanceof LeftSquareListFeedItemViewModel)) {
            view.setOnAdImpression(onAdImpression);
            view.setOnFullImpression(onFullImpression);
            view.setOnClick(onClick);
            view.setFeedItem(feedItem);
            return;
        }
        LeftSquareListFeedItemViewModel that = (LeftSquareListFeedItemViewModel)previousModel;
        if ((this.onAdImpression == null) != (that.onAdImpression == null)) {
            view.setOnAdImpression(onAdImpression);
        }
        if ((this.onFullImpression == null) != (that.onFullImpression == null)) {
            view.setOnFullImpression(onFullImpression);
        }
        if ((this.onClick == null) != (that.onClick == null)) {
            view.setOnClick(onClick);
        }
        // The item is compared with equals and two nulls count as equal, so setFeedItem runs only
        // when the content differs.
        if (this.feedItem != null ? !this.feedItem.equals(that.feedItem) : that.feedItem != null) {
            view.setFeedItem(feedItem);
        }
    }

    @Override
    public void unbind(final Object boundView) {
        FeedItemLeftSquareView view = (FeedItemLeftSquareView) boundView;
        view.setOnClick(null);
        view.setOnFullImpression(null);
        view.setOnAdImpression(null);
        // Stops ad tracking first, pairing with startTracking in onVisibilityStateChanged.
        AdImpressionTracker.Companion.stopTracking(view);
        Context context = view.getContext();
        // Glide.with runs only for a context that passes ContextUtils.isValidContext; otherwise
        // the Glide clear is skipped, but the drawable and play button are still reset below.
        if (context != null && ContextUtils.isValidContext(context)) {
            Glide.with(view.getContext()).clear((FeedItemImageView) view.findViewById(R.id.imageView));
        }
        AppCompatImageView imageView = (FeedItemImageView) view.findViewById(R.id.imageView);
        // Clearing the drawable after the Glide step leaves the image empty even when that step
        // was skipped.
        imageView.setImageDrawable(null);
        View playButton = (AppCompatImageView) view.findViewById(R.id.playButton);
        // GONE rather than INVISIBLE, so the button takes no layout space while the view waits for
        // reuse.
        playButton.setVisibility(View.GONE);
    }

    @Override
    public void onVisibilityStateChanged(final int visibilityState, final Object boundView) {
        FeedItemLeftSquareView view = (FeedItemLeftSquareView) boundView;
        // states 1 and 3 stop ad tracking, state 4 reports the impressions
        if (visibilityState != 1 && visibilityState != 3) {
            if (visibilityState == 4) {
                // The callback is read from the view, so it is the one the last bind set.
                Function0<Unit> fullImpression = view.getOnFullImpression();
                if (fullImpression != null) {
                    fullImpression.invoke();
                }
                // Only one item is checked; a non-ad item skips tracking, while the
                // full-impression callback above has already run.
                FeedItem item = view.getFeedItem();
                if (item != null && item.isAdvertisement()) {
                    Function0<Unit> adImpression = view.getOnAdImpression();
                    if (adImpression != null) {
                        // Tracking is keyed on the view and stopped for the same view in states 1
                        // and 3 and in unbind.
                        AdImpressionTracker.Companion.startTracking(view, adImpression);
                    }
                }
            }
        } else {
            AdImpressionTracker.Companion.stopTracking(view);
        }
    }

    @Override
    public void onVisibilityChanged(final float percentVisibleHeight, final float percentVisibleWidth, final int visibleHeight, final int visibleWidth, final Object boundView) {
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof LeftSquareListFeedItemViewModel)) return false;
        if (!super.equals(o)) return false;
        LeftSquareListFeedItemViewModel that = (LeftSquareListFeedItemViewModel)o;
        // The item must be equal by value, while the callbacks below only need to match in
        // presence.
        if (feedItem != null ? !feedItem.equals(that.feedItem) : that.feedItem != null) return false;
        if ((onClick == null) != (that.onClick == null)) {
            return false;
        }
        if ((onFullImpression == null) != (that.onFullImpression == null)) {
            return false;
        }
        if ((onAdImpression == null) != (that.onAdImpression == null)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // four constant zero terms
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        // Callbacks add 1 or 0 by presence, matching equals; with only onClick set, the last three
        // steps add 1, 0, 0.
        result = 31 * result + (feedItem != null ? feedItem.hashCode() : 0);
        result = 31 * result + (onClick != null ? 1 : 0);
        result = 31 * result + (onFullImpression != null ? 1 : 0);
        result = 31 * result + (onAdImpression != null ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        // Only the feed item is printed; callbacks are left out.
        return "LeftSquareListFeedItemViewModel_{" +
                "feedItem_FeedItem=" + feedItem +
                "}" + super.toString();
    }

    @Override
    public int getDefaultLayout() {
        // No layout resource is used because buildView creates the view in code.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public int getSpanSize(final int totalSpanCount, final int position, final int itemCount) {
        // Takes every span, so the row fills a full grid line; with 3 spans it takes 3.
        return totalSpanCount;
    }

    @Override
    public int getViewType() {
        return 0;
    }

    @Override
    public EpoxyModel id(final long id) {
        super.id(id);
        return this;
    }

    @Override
    public View buildView(final ViewGroup parent) {
        FeedItemLeftSquareView view = new FeedItemLeftSquareView(parent.getContext());
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }


    /**
     * @param feedItem Required attribute.
     */
    public LeftSquareListFeedItemViewModel setFeedItem(final FeedItem feedItem) {
        // Null is refused before the flag is set, so a failed call leaves the model still marked
        // as missing its feed item.
        if (feedItem == null) {
            throw new IllegalArgumentException("feedItem cannot be null");
        }
        this.setFeedItemFlags.set(0);
        // onMutation runs before the write, so a change after the model is added is caught by the
        // bind-time validation.
        this.onMutation();
        this.feedItem = feedItem;
        return this;
    }
}
