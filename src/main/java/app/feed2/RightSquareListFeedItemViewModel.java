/*
 * Describes an Epoxy row that shows one FeedItem in a RightSquareFeedItemView and reports clicks
 * and impressions through three optional callbacks. A controller must call feedItem() before
 * adding the model, or addTo throws. Binding pushes the item and callbacks onto the view.
 * Visibility events later read them back from the view: they fire the full-impression callback at
 * once and, for advertisements, schedule the ad-impression callback through DisposableHost keyed
 * on the view. Unbinding cancels that work, clears the callbacks and the Glide image, and hides
 * the play button so a recycled view starts blank.
 */
package app.feed2;

import ai.syrania.browser.android.R;
import ai.syrania.browser.android.widgets.FeedItemImageView;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;

import feed.FeedItem;
import app.util.ContextUtils;
import com.bumptech.glide.Glide;
import disposal.DisposableHost;
import java.util.BitSet;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class RightSquareListFeedItemViewModel
        extends EpoxyModel<RightSquareFeedItemView>
        implements GeneratedModel<RightSquareFeedItemView> {
    /**
     * Bit 0 records that feedItem() was called. It is set even when the value passed is null.
     */
    public final BitSet assignedAttributes = new BitSet(4);
    /**
     * Compared with equals in both equals() and the partial bind, so FeedItem's own equals decides
     * when the row is rebound.
     */
    public FeedItem feedItem;
    public Function0<Unit> onClick = null;
    public Function0<Unit> onFullImpression = null;
    public Function0<Unit> onAdImpression = null;

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        this.addWithDebugValidation(controller);
        // Checked only after the model has been added, so a missing feedItem() call surfaces as
        // this exception thrown from addTo.
        if (!this.assignedAttributes.get(0)) {
            throw new IllegalStateException("A value is required for setFeedItem");
        }
    }

    @Override
    public View buildView(ViewGroup parent) {
        RightSquareFeedItemView v = new RightSquareFeedItemView(parent.getContext());
        v.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));

        return v;
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, RightSquareFeedItemView object, int position) {
        this.validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void handlePostBind(RightSquareFeedItemView object, int position) {
        this.validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void bind(RightSquareFeedItemView object) {

        // The callbacks are stored on the view because onVisibilityStateChanged reads them from
        // the view, not from this model.
        object.setOnAdImpression(this.onAdImpression);
        object.setOnFullImpression(this.onFullImpression);
        object.setOnClick(this.onClick);
        object.setFeedItem(this.feedItem);
    }

    @Override
    public void bind(RightSquareFeedItemView object, EpoxyModel<?> previousModel) {
        if (!(previousModel instanceof app.feed2.RightSquareListFeedItemViewModel)) {
            object.setOnAdImpression(this.onAdImpression);
            object.setOnFullImpression(this.onFullImpression);
            object.setOnClick(this.onClick);
            object.setFeedItem(this.feedItem);
        } else {
            app.feed2.RightSquareListFeedItemViewModel that = (app.feed2.RightSquareListFeedItemViewModel)previousModel;
            // Callbacks are compared only by null-ness. Replacing one non-null lambda with another
            // keeps the view's earlier one.
            if ((this.onAdImpression == null) != (that.onAdImpression == null)) {
                object.setOnAdImpression(this.onAdImpression);
            }

            if ((this.onFullImpression == null) != (that.onFullImpression == null)) {
                object.setOnFullImpression(this.onFullImpression);
            }

            if ((this.onClick == null) != (that.onClick == null)) {
                object.setOnClick(this.onClick);
            }

            // Null-safe comparison. Equal items skip setFeedItem, and a change in either direction
            // still updates the view. For example, previous item A and new item null take the
            // else-if branch and pass null to the view.
            if (this.feedItem != null) {
                if (!this.feedItem.equals(that.feedItem)) {
                    object.setFeedItem(this.feedItem);
                }
            } else if (that.feedItem != null) {
                object.setFeedItem(this.feedItem);
            }

        }
    }

    @Override
    public void unbind(RightSquareFeedItemView object) {

        object.setOnClick(null);
        object.setOnFullImpression(null);
        object.setOnAdImpression(null);
        // Cancels any ad-impression callback scheduled for this view so it cannot run after the
        // view is reused for another item.
        DisposableHost.Companion.cancel(object);

        Context context = object.getContext();
        // Glide.with refuses a destroyed activity, so it is called only when
        // ContextUtils.isValidContext accepts the context. The drawable below is cleared in either
        // case.
        boolean ctx_activity_active = context != null && ContextUtils.isValidContext(context);
        if (ctx_activity_active) {
            Glide.with(object.getContext())
                    .clear((FeedItemImageView) object.findViewById(R.id.imageView));
        }
        ((FeedItemImageView) object.findViewById(R.id.imageView)).setImageDrawable(null);

        // The button starts hidden for whichever item binds to this view next.
        object.findViewById(R.id.playButton).setVisibility(View.GONE);
    }

    /**
     * Percentage updates are ignored. Impressions depend only on the discrete states handled
     * below.
     */
    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, RightSquareFeedItemView view) {

    }

    /**
     * Any state other than 1, 3 and 4 is ignored.
     */
    @Override
    public void onVisibilityStateChanged(int visibilityState, RightSquareFeedItemView view) {

        // 1 = invisible, 3 = unfocused visible
        if (visibilityState == 1 || visibilityState == 3) {
            // Any ad impression still pending from an earlier state 4 is dropped here.
            DisposableHost.Companion.cancel(view);
        } else if (visibilityState == 4) {
            // 4 = full impression visible
            Function0<Unit> fullImpression = view.getOnFullImpression();
            if (fullImpression != null) {
                fullImpression.invoke();
            }
            FeedItem item = view.getFeedItem();
            // Only advertisements get the ad-impression callback. It is scheduled through
            // DisposableHost rather than called directly, so the cancel calls here and in unbind
            // can withdraw it.
            if (item != null && item.isAdvertisement()) {
                Function0<Unit> adImpression = view.getOnAdImpression();
                if (adImpression != null) {
                    DisposableHost.Companion.schedule(view, adImpression);
                }
            }
        }
    }

    @Override
    public int getSpanSize(int spanCount, int position, int itemCount) {
        // Full span count, so the item takes a whole grid row.
        return spanCount;
    }

    @Override
    public int getDefaultLayout() {
        // buildView creates the view in code, so there is no layout resource.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public int getViewType() {
        return 0;
    }

    @Override
    public EpoxyModel<RightSquareFeedItemView> id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public String toString() {
        return "RightSquareListFeedItemViewModel_{feedItem_FeedItem=" + this.feedItem + "}" + super.toString();
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        // The item adds its own hash, while each callback adds only 1 or 0 by presence. With super
        // hash h, item hash 7 and only onClick set, the result is h*31^8 + 209498, with int
        // overflow wrapping.
        result = 31 * result + (this.feedItem != null ? this.feedItem.hashCode() : 0);
        result = 31 * result + (this.onClick != null ? 1 : 0);
        result = 31 * result + (this.onFullImpression != null ? 1 : 0);
        result = 31 * result + (this.onAdImpression != null ? 1 : 0);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof RightSquareListFeedItemViewModel)) {
            return false;
        } else if (!super.equals(o)) {
            return false;
        } else {
            RightSquareListFeedItemViewModel that = (RightSquareListFeedItemViewModel)o;
            // The item is compared first, null-safely, then the callbacks by presence alone.
            if (this.feedItem != null) {
                if (!this.feedItem.equals(that.feedItem)) {
                    return false;
                }
            } else if (that.feedItem != null) {
                return false;
            }

            if ((this.onClick == null) != (that.onClick == null)) {
                return false;
            } else if ((this.onFullImpression == null) != (that.onFullImpression == null)) {
                return false;
            } else if ((this.onAdImpression == null) != (that.onAdImpression == null)) {
                return false;
            } else {
                return true;
            }
        }
    }

    public RightSquareListFeedItemViewModel feedItem(FeedItem feedItem) {
        // Marks the required value as set before onMutation and the write. Passing null still
        // satisfies the check in addTo.
        this.assignedAttributes.set(0);
        this.onMutation();
        this.feedItem = feedItem;
        return this;
    }
}
