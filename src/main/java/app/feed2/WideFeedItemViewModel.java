/*
 * Describes an Epoxy row that shows one FeedItem in a WideFeedItemView, with the same rules as
 * RightSquareListFeedItemViewModel. A FeedItem must be set with feedItem() before addTo, or addTo
 * throws. Binding copies the item and three optional callbacks onto the view. State 4 from Epoxy's
 * visibility tracking invokes the full-impression callback and, for advertisements, schedules the
 * ad-impression callback through DisposableHost. States 1 and 3, and unbind, cancel that schedule.
 * Unbind also clears callbacks, the Glide request and the drawable, and hides the play button.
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

public class WideFeedItemViewModel
        extends EpoxyModel<WideFeedItemView>
        implements GeneratedModel<WideFeedItemView> {
    /**
     * Only bit 0 is read, in addTo, to tell whether feedItem() was called, even with null.
     */
    public final BitSet assignedAttributes = new BitSet(4);
    /**
     * Its equals drives both model equality and whether the partial bind calls setFeedItem.
     */
    public FeedItem feedItem;
    public Function0<Unit> onClick = null;
    public Function0<Unit> onFullImpression = null;
    public Function0<Unit> onAdImpression = null;

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        this.addWithDebugValidation(controller);
        // The check runs after the model is in the controller, so the exception comes out of
        // addTo.
        if (!this.assignedAttributes.get(0)) {
            throw new IllegalStateException("A value is required for setFeedItem");
        }
    }

    @Override
    public View buildView(ViewGroup parent) {
        WideFeedItemView v = new WideFeedItemView(parent.getContext());
        v.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));

        return v;
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, WideFeedItemView object, int position) {
        this.validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void handlePostBind(WideFeedItemView object, int position) {
        this.validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void bind(WideFeedItemView object) {

        // The view keeps these callbacks because onVisibilityStateChanged fetches them from the
        // view.
        object.setOnAdImpression(this.onAdImpression);
        object.setOnFullImpression(this.onFullImpression);
        object.setOnClick(this.onClick);
        object.setFeedItem(this.feedItem);
    }

    @Override
    public void bind(WideFeedItemView object, EpoxyModel<?> previousModel) {
        if (!(previousModel instanceof app.feed2.WideFeedItemViewModel)) {
            object.setOnAdImpression(this.onAdImpression);
            object.setOnFullImpression(this.onFullImpression);
            object.setOnClick(this.onClick);
            object.setFeedItem(this.feedItem);
        } else {
            app.feed2.WideFeedItemViewModel that = (app.feed2.WideFeedItemViewModel)previousModel;
            // Null-ness decides rebinding, so a new non-null callback replacing an old one is not
            // pushed to the view.
            if ((this.onAdImpression == null) != (that.onAdImpression == null)) {
                object.setOnAdImpression(this.onAdImpression);
            }

            if ((this.onFullImpression == null) != (that.onFullImpression == null)) {
                object.setOnFullImpression(this.onFullImpression);
            }

            if ((this.onClick == null) != (that.onClick == null)) {
                object.setOnClick(this.onClick);
            }

            // Equal items skip the update. Item to null, or null to item, calls setFeedItem with
            // the new value.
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
    public void unbind(WideFeedItemView object) {

        object.setOnClick(null);
        object.setOnFullImpression(null);
        object.setOnAdImpression(null);
        // Withdraws any ad impression scheduled while the view was fully visible, before the view
        // is reused.
        DisposableHost.Companion.cancel(object);

        Context context = object.getContext();
        // Glide.with is skipped when the context is null or ContextUtils.isValidContext rejects
        // it, because Glide will not start work on a destroyed activity. The image is still set to
        // null below.
        boolean ctx_activity_active = context != null && ContextUtils.isValidContext(context);

        if (ctx_activity_active) {
            Glide.with(object.getContext())
                    .clear((FeedItemImageView) object.findViewById(R.id.imageView));
        }
        ((FeedItemImageView) object.findViewById(R.id.imageView)).setImageDrawable(null);

        // Keeps a recycled view from showing a play button left over from its previous item.
        object.findViewById(R.id.playButton).setVisibility(View.GONE);
    }

    /**
     * Nothing here: impression handling uses only the state callback below.
     */
    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, WideFeedItemView view) {

    }

    /**
     * States other than 1, 3 and 4 fall through with no effect.
     */
    @Override
    public void onVisibilityStateChanged(int visibilityState, WideFeedItemView view) {

        // 1 = invisible, 3 = unfocused visible
        if (visibilityState == 1 || visibilityState == 3) {
            // A drop to state 1 or 3 cancels any ad impression still pending for this view.
            DisposableHost.Companion.cancel(view);
        } else if (visibilityState == 4) {
            // 4 = full impression visible
            Function0<Unit> fullImpression = view.getOnFullImpression();
            if (fullImpression != null) {
                fullImpression.invoke();
            }
            FeedItem item = view.getFeedItem();
            // The ad impression applies only to advertisement items, and scheduling keyed on the
            // view lets later cancel calls undo it.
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
        // The item always spans every column.
        return spanCount;
    }

    @Override
    public int getDefaultLayout() {
        // There is no layout resource, since buildView constructs the view.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public int getViewType() {
        return 0;
    }

    @Override
    public EpoxyModel<WideFeedItemView> id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public String toString() {
        return "WideFeedItemViewModel_{feedItem_FeedItem=" + this.feedItem + "}" + super.toString();
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        // Callbacks add only 0 or 1 each, while the item adds its full hash. With no callbacks and
        // item hash 5, the result is h*31^8 + 5*31^3 = h*31^8 + 148955, with int overflow
        // wrapping.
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
        } else if (!(o instanceof WideFeedItemViewModel)) {
            return false;
        } else if (!super.equals(o)) {
            return false;
        } else {
            WideFeedItemViewModel that = (WideFeedItemViewModel)o;
            // Null-safe item check first, then the presence of each callback.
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

    public WideFeedItemViewModel feedItem(FeedItem feedItem) {
        // Sets the required bit first. A null argument still counts as assigned for addTo.
        this.assignedAttributes.set(0);
        this.onMutation();
        this.feedItem = feedItem;
        return this;
    }
}
