/*
 * Describes one full-width FeedLoadingView placeholder as an Epoxy model that has no attributes of
 * its own. It builds the view in code and binds nothing into it. Identity rests on the base model,
 * so equals and hashCode depend only on what super compares, such as the id set through id or
 * withId.
 */
package app.feed2;

import android.view.View;
import android.view.ViewGroup;

import app.callback.StringBuilders;

import java.util.Objects;

public class FeedShimmerViewModel extends com.airbnb.epoxy.EpoxyModel
    implements com.airbnb.epoxy.GeneratedModel, FeedShimmerModelBuilder {
    public FeedShimmerViewModel() {
        super();
    }

    @Override
    public int getDefaultLayout() {
        // The view is made in code by buildView, so asking for a layout id is an error.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public com.airbnb.epoxy.EpoxyModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public void handlePostBind(Object view, int position) {
        FeedLoadingView feedLoadingView = (FeedLoadingView) view;
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder holder, Object view, int position) {
        FeedLoadingView feedLoadingView = (FeedLoadingView) view;
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void addTo(com.airbnb.epoxy.EpoxyController controller) {
        super.addTo(controller);
        // There are no required attributes, so nothing needs checking after the model is added.
        addWithDebugValidation(controller);
    }

    @Override
    public void bind(Object obj) {
        // Nothing is written to the view, because the model carries no values.
        FeedLoadingView feedLoadingView = (FeedLoadingView) obj;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof FeedShimmerViewModel)) {
            return false;
        } else if (!super.equals(o)) {
            return false;
        } else {
            FeedShimmerViewModel feedShimmerViewModel = (FeedShimmerViewModel) o;
            Objects.requireNonNull(feedShimmerViewModel);
            // With no fields, two instances are equal whenever the base model says so, for example
            // two shimmers that share an id.
            return true;
        }
    }

    @Override
    public void bind(Object obj, com.airbnb.epoxy.EpoxyModel previousModel) {
        FeedLoadingView feedLoadingView = (FeedLoadingView) obj;

        // Whether or not the previous model is a shimmer, there is nothing to update; the early
        // return only skips a cast.
        if (!(previousModel instanceof FeedShimmerViewModel)) {
            return;
        }
        FeedShimmerViewModel feedShimmerViewModel = (FeedShimmerViewModel) previousModel;
    }

    @Override
    public View buildView(ViewGroup viewGroup) {
        FeedLoadingView view = new FeedLoadingView(viewGroup.getContext());
        // -1 and -2 mean MATCH_PARENT width and WRAP_CONTENT height.
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));

        return view;
    }

    @Override
    public int hashCode() {
        // The zero terms contribute nothing, so the value is the super hash times 31 to the
        // fourth, wrapping on int overflow.
        return ((((super.hashCode() * 31) + 0) * 31 + 0) * 31 + 0) * 31 + 0;
    }

    @Override
    public int getViewType() {
        return 0;
    }

    public FeedShimmerModelBuilder withId(CharSequence charSequence) {
        // Sets the Epoxy id from the text and returns the builder interface so calls can be
        // chained.
        id(charSequence);
        return this;
    }

    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // Spans the whole row in a grid layout.
        return totalSpanCount;
    }

    @Override
    public void onVisibilityChanged(float visibleHeightFraction, float visibleWidthFraction, int visibleHeight, int visibleWidth, Object obj) {
        FeedLoadingView feedLoadingView = (FeedLoadingView) obj;
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, Object obj) {
        FeedLoadingView feedLoadingView = (FeedLoadingView) obj;
    }

    @Override
    public String toString() {
        StringBuilder builder = StringBuilders.startBuilder("FeedShimmerViewModel_{}");
        builder.append(super.toString());

        return builder.toString();
    }

    @Override
    public void unbind(Object obj) {
        FeedLoadingView feedLoadingView = (FeedLoadingView) obj;
    }
}
