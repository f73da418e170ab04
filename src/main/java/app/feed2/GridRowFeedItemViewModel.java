/*
 * Describes one full-width grid row holding a pair of feed items for an Epoxy controller. It
 * builds a FeedGridRowView in code, pushes the pair and three callbacks into it on bind, and
 * detaches them on unbind. setFeedItem must be called before addTo, which throws otherwise; once
 * the model is added, setters that call onMutation are caught by the pre- and post-bind
 * validation. Visibility events drive impressions: the full-impression callback is invoked
 * directly, and the ad-impression callback is scheduled through DisposableHost when either half of
 * the pair is an advertisement. That scheduled work is cancelled when the row leaves visibility or
 * is unbound.
 */
package app.feed2;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;

import disposal.DisposableHost;
import feed.FeedItem;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import java.util.BitSet;

public class GridRowFeedItemViewModel extends EpoxyModel implements com.airbnb.epoxy.GeneratedModel {
    /**
     * Bit 0 records that setFeedItem was called, and addTo checks it; the other bits are not read
     * in this class.
     */
    public final BitSet setFeedItemFlags = new BitSet(4);
    public Pair<FeedItem, FeedItem> feedItemPair;
    /**
     * The three callbacks count in equals, hashCode and the diffing bind only by being null or
     * not, so swapping one non-null callback for another does not make two models differ.
     */
    public Function1<? super FeedItem, Unit> onClick = null;
    public Function0<Unit> onFullImpression = null;
    public Function0<Unit> onAdImpression = null;

    @Override
    public void handlePostBind(final Object boundView, final int position) {
        // Runs after bind; with handlePreBind it detects onMutation-tracked changes made after the
        // model was added.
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
        // The required check comes after registration, so a model without a feed item fails as
        // soon as it is added rather than later at bind.
        if (!setFeedItemFlags.get(0)) {
            throw new IllegalStateException("A value is required for setFeedItem");
        }
    }

    @Override
    public void bind(final Object boundView) {
        // Full bind sets every property and is used when no earlier model for this view is
        // supplied.
        FeedGridRowView view = (FeedGridRowView) boundView;
        view.setOnAdImpression(onAdImpression);
        view.setOnFullImpression(onFullImpression);
        view.setOnClick(onClick);
        view.setFeedItem(feedItemPair);
    }

    @Override
    public void bind(final Object boundView, final EpoxyModel previousModel) {
        FeedGridRowView view = (FeedGridRowView) boundView;
        // A previous model of another type shares no state to diff against, so everything is
        // rebound as in bind(Object).
        if (!(previousModel instanceof GridRowFeedItemViewModel)) {
            view.setOnAdImpression(onAdImpression);
            view.setOnFullImpression(onFullImpression);
            view.setOnClick(onClick);
            view.setFeedItem(feedItemPair);
            return;
        }
        GridRowFeedItemViewModel that = (GridRowFeedItemViewModel)previousModel;
        if ((this.onAdImpression == null) != (that.onAdImpression == null)) {
            view.setOnAdImpression(onAdImpression);
        }
        if ((this.onFullImpression == null) != (that.onFullImpression == null)) {
            view.setOnFullImpression(onFullImpression);
        }
        if ((this.onClick == null) != (that.onClick == null)) {
            view.setOnClick(onClick);
        }
        // The pair is compared with equals, and two nulls count as equal, so the view gets
        // setFeedItem only when the content differs.
        if (this.feedItemPair != null ? !this.feedItemPair.equals(that.feedItemPair) : that.feedItemPair != null) {
            view.setFeedItem(feedItemPair);
        }
    }

    @Override
    public void unbind(final Object boundView) {
        FeedGridRowView view = (FeedGridRowView) boundView;
        view.setOnClick(null);
        view.setOnFullImpression(null);
        view.setOnAdImpression(null);
        // Cancels work DisposableHost holds for this view, pairing with the schedule call in
        // onVisibilityStateChanged.
        DisposableHost.Companion.cancel(view);
        view.clearImages(view.getLeftView());
        view.clearImages(view.getRightView());
    }

    @Override
    public void onVisibilityStateChanged(final int visibilityState, final Object boundView) {
        FeedGridRowView view = (FeedGridRowView) boundView;
        // states 1 and 3 stop ad tracking, state 4 reports the impressions
        if (visibilityState != 1 && visibilityState != 3) {
            if (visibilityState == 4) {
                // Callbacks are read back from the view, so they are the ones the last bind set,
                // not necessarily this model's fields.
                Function0<Unit> fullImpression = view.getOnFullImpression();
                if (fullImpression != null) {
                    fullImpression.invoke();
                }
                // Example: left item not an ad and right item an ad means the outer test passes
                // and the inner one fails, so control falls through to scheduling; only when
                // neither side is an ad does it return early.
                FeedItem leftItem = view.getFeedItem();
                if (!(leftItem != null && leftItem.isAdvertisement())) {
                    FeedItem rightItem = view.getRightFeedItem();
                    if (!(rightItem != null && rightItem.isAdvertisement())) {
                        return;
                    }
                }
                Function0<Unit> adImpression = view.getOnAdImpression();
                if (adImpression != null) {
                    DisposableHost.Companion.schedule(view, adImpression);
                }
            }
        } else {
            DisposableHost.Companion.cancel(view);
        }
    }

    @Override
    public void onVisibilityChanged(final float percentVisibleHeight, final float percentVisibleWidth, final int visibleHeight, final int visibleWidth, final Object boundView) {
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof GridRowFeedItemViewModel)) return false;
        if (!super.equals(o)) return false;
        GridRowFeedItemViewModel that = (GridRowFeedItemViewModel)o;
        // The pair must be equal by value, while the callbacks below only need to match in
        // presence.
        if (feedItemPair != null ? !feedItemPair.equals(that.feedItemPair) : that.feedItemPair != null) return false;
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
        // Callbacks add 1 or 0 by presence, matching equals, so equal models hash alike; with all
        // three set, the last three steps each add 1.
        result = 31 * result + (feedItemPair != null ? feedItemPair.hashCode() : 0);
        result = 31 * result + (onClick != null ? 1 : 0);
        result = 31 * result + (onFullImpression != null ? 1 : 0);
        result = 31 * result + (onAdImpression != null ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        // Only the pair is printed; callbacks are left out.
        return "GridRowFeedItemViewModel_{" +
                "feedItem_Pair=" + feedItemPair +
                "}" + super.toString();
    }

    @Override
    public int getDefaultLayout() {
        // No layout resource exists for this model because buildView creates the view in code.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public int getSpanSize(final int totalSpanCount, final int position, final int itemCount) {
        // Returning the whole span count makes the row fill a full grid line; with 2 spans it
        // takes 2.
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
        FeedGridRowView view = new FeedGridRowView(parent.getContext());
        // Width fills the parent and height follows the content.
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    /**
     * @param feedItem Required attribute.
     */
    public GridRowFeedItemViewModel setFeedItem(final Pair<FeedItem, FeedItem> feedItem) {
        // Null is refused before the flag is set, so a failed call leaves the model still marked
        // as missing its feed item.
        if (feedItem == null) {
            throw new IllegalArgumentException("feedItem cannot be null");
        }
        this.setFeedItemFlags.set(0);
        // onMutation() runs before the field is written, so a change after the model is added is caught by
        // validateStateHasNotChangedSinceAdded().
        this.onMutation();
        this.feedItemPair = feedItem;
        return this;
    }
}
