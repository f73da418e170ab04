/*
 * Epoxy model for a row with no attributes of its own. It builds a ToolbarDropView that fills its
 * parent in both directions, binds nothing and ignores visibility events. Equality and hash depend
 * only on what the base EpoxyModel holds, such as the id, so any two instances with equal base
 * state are equal. Around each bind it checks that the model has not been changed since it was
 * added to the controller.
 */
package app.buttons.epoxy;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;

import app.callback.StringBuilders;

public class ToolbarDropViewModel extends EpoxyModel implements GeneratedModel {

    @Override
    public void handlePostBind(Object view, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, Object view, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        // Records the model with debug validation so the pre-bind and post-bind checks can report
        // any change made after this point.
        addWithDebugValidation(controller);
    }

    @Override
    public void bind(Object view) {
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ToolbarDropViewModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        return true;
    }

    @Override
    public void bind(Object view, EpoxyModel previousModel) {
        // With no attributes to compare, a rebind against an earlier model of this type leaves the
        // view exactly as it was.
        if (previousModel instanceof ToolbarDropViewModel) {
            ToolbarDropViewModel previous = (ToolbarDropViewModel) previousModel;
        }
    }

    @Override
    public View buildView(ViewGroup parent) {
        ToolbarDropView view = new ToolbarDropView(parent.getContext());
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(
                ViewGroup.MarginLayoutParams.MATCH_PARENT,
                ViewGroup.MarginLayoutParams.MATCH_PARENT));
        return view;
    }

    @Override
    public int hashCode() {
        // Each +0 step folds in a zero, so the result is super.hashCode() times 31^4 (923521) with
        // int overflow: a base hash of 1 gives 923521, and a base hash of 2 gives 1847042.
        return (((super.hashCode() * 31 + 0) * 31 + 0) * 31 + 0) * 31 + 0;
    }

    @Override
    public int getDefaultLayout() {
        // The view is only ever created in buildView, so a request for a layout resource is
        // rejected outright.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public EpoxyModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public void onVisibilityChanged(float visibleHeightPercent, float visibleWidthPercent, int visibleHeight, int visibleWidth,
                  Object view) {
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, Object view) {
    }

    @Override
    public String toString() {
        // The braces stay empty because there are no attributes to print; the base model's
        // description follows them.
        return StringBuilders.startBuilder("ToolbarDropViewModel_{}").append(super.toString()).toString();
    }

    @Override
    public void unbind(Object view) {
    }

    @Override
    public int getViewType() {
        return 0;
    }
}
