/*
 * Describes one full-width FeedHeaderView as an Epoxy model whose only attribute is a required
 * title. The controller adds it through addTo, which rejects a model whose title was never set.
 * Binding then writes the title text into the view, resolved against the view's context. equals
 * and hashCode cover the title, and the bind overload that receives the previous model uses the
 * same comparison to skip setTitle when nothing changed.
 */
package app.feed2;

import android.view.View;
import android.view.ViewGroup;

import app.callback.StringBuilders;

import java.util.BitSet;
import java.util.Objects;

public class FeedHeaderViewModel extends com.airbnb.epoxy.EpoxyModel
    implements com.airbnb.epoxy.GeneratedModel {
    /**
     * Bit 0 is set by setTitle and is the only thing addTo checks, so setTitle must be called
     * before the model is added.
     */
    public final BitSet titleSet = new BitSet(1);
    public com.airbnb.epoxy.StringAttributeData title = new com.airbnb.epoxy.StringAttributeData();

    public FeedHeaderViewModel() {
        super();
    }

    public FeedHeaderViewModel setTitle(CharSequence title) {
        // onMutation runs before any field changes, so Epoxy can reject edits to a model that is
        // already added to a controller.
        onMutation();
        this.titleSet.set(0);
        this.title.setValue(title);
        return this;
    }

    @Override
    public int getDefaultLayout() {
        // The view is built in code by buildView, so a layout resource id never exists.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public com.airbnb.epoxy.EpoxyModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public void handlePostBind(Object view, int position) {
        FeedHeaderView feedHeaderView = (FeedHeaderView) view;
        // validateStateHasNotChangedSinceAdded fails with the given message when the model differs
        // from its state at add time; the pre-bind check below applies the same test before
        // binding.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder holder, Object view, int position) {
        FeedHeaderView feedHeaderView = (FeedHeaderView) view;
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void addTo(com.airbnb.epoxy.EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);

        // This check runs after the model has been handed to the controller, so a missing title
        // fails at add time rather than at bind time.
        if (!this.titleSet.get(0)) {
            throw new IllegalStateException("A value is required for setTitle");
        }
    }

    @Override
    public void bind(Object obj) {
        FeedHeaderView feedHeaderView = (FeedHeaderView) obj;
        // The title data is turned into text with the view's context before it is set, which lets
        // resource-backed values resolve.
        feedHeaderView.setTitle(this.title.toString(feedHeaderView.getContext()));
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof FeedHeaderViewModel)) {
            return false;
        } else if (!super.equals(o)) {
            return false;
        } else {
            FeedHeaderViewModel feedHeaderViewModel = (FeedHeaderViewModel) o;
            Objects.requireNonNull(feedHeaderViewModel);

            if (this.title == null ? feedHeaderViewModel.title != null : !this.title.equals(feedHeaderViewModel.title)) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public void bind(Object obj, com.airbnb.epoxy.EpoxyModel previousModel) {
        FeedHeaderView feedHeaderView = (FeedHeaderView) obj;

        // A previous model of another class gives no baseline, so the title is always written;
        // otherwise it is written only when the two titles differ by equals.
        if (!(previousModel instanceof FeedHeaderViewModel)) {
            feedHeaderView.setTitle(this.title.toString(feedHeaderView.getContext()));
        } else {
            FeedHeaderViewModel feedHeaderViewModel = (FeedHeaderViewModel) previousModel;

            if (this.title == null ? feedHeaderViewModel.title != null : !this.title.equals(feedHeaderViewModel.title)) {
                feedHeaderView.setTitle(this.title.toString(feedHeaderView.getContext()));
            }
        }
    }

    @Override
    public View buildView(ViewGroup viewGroup) {
        FeedHeaderView view = new FeedHeaderView(viewGroup.getContext());
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, giving full width and a height that follows
        // the content.
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
        return view;
    }

    @Override
    public int hashCode() {
        int hashCode = super.hashCode();

        // The zero terms add nothing, so with super hash h and a null title the result is h times
        // 31 to the fifth, wrapping on int overflow.
        int result = (((((31 * hashCode) + 0) * 31) + 0) * 31 + 0) * 31 + 0;

        return 31 * result + (this.title != null ? title.hashCode() : 0);
    }

    @Override
    public int getViewType() {
        return 0;
    }

    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // Returning the full span count makes the header take a whole grid row.
        return totalSpanCount;
    }

    @Override
    public void onVisibilityChanged(float visibleHeightFraction, float visibleWidthFraction, int visibleHeight, int visibleWidth, Object obj) {
        FeedHeaderView feedHeaderView = (FeedHeaderView) obj;
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, Object obj) {
        FeedHeaderView feedHeaderView = (FeedHeaderView) obj;
    }

    @Override
    public String toString() {
        StringBuilder builder = StringBuilders.startBuilder("FeedHeaderViewModel_{title_StringAttributeData=").append(this.title).append("}");
        builder.append(super.toString());
        return builder.toString();
    }

    @Override
    public void unbind(Object obj) {
        FeedHeaderView feedHeaderView = (FeedHeaderView) obj;
    }
}
