/*
 * Describes an Epoxy row that builds a HomeFeedErrorView in code and gives it one optional retry
 * callback. A controller sets the id and the callback through the builder methods and adds the
 * model. Epoxy then binds it, rebinds only when the callback's presence changes, and unbinds it by
 * clearing the callback. Equality and hashing look only at whether the callback is set, so Epoxy's
 * diff and the partial bind agree on when the model has changed.
 */
package app.feed2;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class HomeFeedErrorViewModel
        extends EpoxyModel<HomeFeedErrorView>
    implements GeneratedModel<HomeFeedErrorView>, HomeFeedErrorViewModelBuilder {

    /**
     * Null means no retry action. Set it only through setOnRetryClick2 so Epoxy's mutation check
     * sees the change.
     */
    public Function0<Unit> onRetryClick = null;

    public HomeFeedErrorViewModelBuilder setIdText(CharSequence idText) {
        // The text is used only as the model id and is not stored or shown by this model.
        // Different texts give different ids, so Epoxy treats them as separate rows.
        this.id(idText);
        return this;
    }

    public HomeFeedErrorViewModelBuilder setOnRetryClick2(Function0<Unit> onClick) {
        // Must run before the write, because Epoxy uses it to reject changes to a model that has
        // already been added to a controller.
        this.onMutation();
        this.onRetryClick = onClick;
        return this;
    }

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        // Runs after super.addTo so the debug check records the model's state once it is in the
        // controller. handlePreBind and handlePostBind compare against that record.
        this.addWithDebugValidation(controller);
    }

    @Override
    public View buildView(ViewGroup parent) {
        HomeFeedErrorView v = new HomeFeedErrorView(parent.getContext());
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the row spans the parent's width and is
        // as tall as its content.
        v.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));

        return v;
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, HomeFeedErrorView object, int position) {
        this.validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void handlePostBind(HomeFeedErrorView object, int position) {
        this.validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void bind(HomeFeedErrorView object) {
        // A null callback is passed through unchanged, so the view gets no retry action.
        object.setOnRetryClick(this.onRetryClick);
    }

    @Override
    public void bind(HomeFeedErrorView object, EpoxyModel<?> previousModel) {
        if (!(previousModel instanceof app.feed2.HomeFeedErrorViewModel)) {
            object.setOnRetryClick(this.onRetryClick);
        } else {
            app.feed2.HomeFeedErrorViewModel that = (app.feed2.HomeFeedErrorViewModel)previousModel;
            // Only a switch between null and non-null rebinds. Swapping one non-null callback for
            // another leaves the view's earlier callback in place.
            if ((this.onRetryClick == null) != (that.onRetryClick == null)) {
                object.setOnRetryClick(this.onRetryClick);
            }

        }
    }

    @Override
    public void unbind(HomeFeedErrorView object) {
        // Drops the reference so a recycled view holds no callback from this model.
        object.setOnRetryClick(null);
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, HomeFeedErrorView view) {

    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, HomeFeedErrorView view) {

    }

    @Override
    public int getSpanSize(int spanCount, int position, int itemCount) {
        // Returning the full span count makes the row fill a whole grid row.
        return spanCount;
    }

    @Override
    public int getDefaultLayout() {
        // The view comes from buildView, so there is no layout resource to return.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public int getViewType() {
        return 0;
    }

    @Override
    public EpoxyModel<HomeFeedErrorView> id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public String toString() {
        return "HomeFeedErrorViewModel_{}" + super.toString();
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Each of these four steps only multiplies by 31. With super hash h and a callback set,
        // the result is h*31^5 + 1, with int overflow wrapping.
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + (this.onRetryClick != null ? 1 : 0);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof HomeFeedErrorViewModel)) {
            return false;
        } else if (!super.equals(o)) {
            return false;
        } else {
            HomeFeedErrorViewModel that = (HomeFeedErrorViewModel)o;
            // Two models whose callbacks are both non-null count as equal even if the lambdas
            // differ.
            if ((this.onRetryClick == null) != (that.onRetryClick == null)) {
                return false;
            } else {
                return true;
            }
        }
    }
}
