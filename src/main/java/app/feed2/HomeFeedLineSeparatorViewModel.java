/*
 * Describes an Epoxy row with no attributes of its own that builds a HomeFeedSeparatorView in code
 * at full width. Binding and unbinding change nothing on the view. Two of these models therefore
 * differ only in what the base EpoxyModel compares, such as the id. The debug checks around
 * binding still run through the base class.
 */
package app.feed2;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;

public class HomeFeedLineSeparatorViewModel
        extends EpoxyModel<HomeFeedSeparatorView>
        implements GeneratedModel<HomeFeedSeparatorView> {



    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        // Records the model's state after adding so handlePreBind and handlePostBind can compare
        // against it.
        this.addWithDebugValidation(controller);
    }

    @Override
    public View buildView(ViewGroup parent) {
        HomeFeedSeparatorView v = new HomeFeedSeparatorView(parent.getContext());
        // Width is MATCH_PARENT (-1) and height WRAP_CONTENT (-2), so the separator's height is
        // whatever the view measures itself to be.
        v.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));

        return v;
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, HomeFeedSeparatorView object, int position) {
        this.validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void handlePostBind(HomeFeedSeparatorView object, int position) {
        this.validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    /**
     * There are no attributes to push onto the view, so a full bind leaves it exactly as buildView
     * made it.
     */
    @Override
    public void bind(HomeFeedSeparatorView object) {
    }

    @Override
    public void bind(HomeFeedSeparatorView object, EpoxyModel<?> previousModel) {
        // Both branches are empty: with no fields, neither a new view nor a reused one needs an
        // update.
        if (!(previousModel instanceof app.feed2.HomeFeedLineSeparatorViewModel)) {
        } else {
            app.feed2.HomeFeedLineSeparatorViewModel that = (app.feed2.HomeFeedLineSeparatorViewModel)previousModel;
        }
    }

    /**
     * Nothing was set during bind, so there is nothing to clear before the view is recycled.
     */
    @Override
    public void unbind(HomeFeedSeparatorView object) {
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, HomeFeedSeparatorView view) {

    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, HomeFeedSeparatorView view) {

    }

    @Override
    public int getSpanSize(int spanCount, int position, int itemCount) {
        // Full span count, so the separator stretches across every column of a grid.
        return spanCount;
    }

    @Override
    public int getDefaultLayout() {
        // The view is made in buildView, so no layout resource exists to return.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public int getViewType() {
        return 0;
    }

    @Override
    public EpoxyModel<HomeFeedSeparatorView> id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public String toString() {
        return "HomeFeedLineSeparatorViewModel_{}" + super.toString();
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Four multiplications by 31 with nothing added, so the result is the super hash times
        // 31^4, with int overflow wrapping.
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof HomeFeedLineSeparatorViewModel)) {
            return false;
        } else if (!super.equals(o)) {
            return false;
        } else {
            HomeFeedLineSeparatorViewModel that = (HomeFeedLineSeparatorViewModel)o;
            // Past the type and base checks there are no fields to compare, so the models are
            // equal once the base EpoxyModel fields match.
            return true;
        }
    }

}
