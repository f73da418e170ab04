package app.buttons.epoxy;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;

import app.callback.StringBuilders;

/**
 * Model with no attributes for the drop slot of the menu grid; binding and diffing do nothing, so instances compare
 * equal apart from the base state.
 */
public class GridDropViewModel extends EpoxyModel implements GeneratedModel {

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
        // Adds this model to the controller before the base step runs.
        super.addTo(controller);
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
        if (!(o instanceof GridDropViewModel)) {
            return false;
        }
        // No fields of its own, so only the base state is compared.
        if (!super.equals(o)) {
            return false;
        }
        return true;
    }

    @Override
    public void bind(Object view, EpoxyModel previousModel) {
        if (previousModel instanceof GridDropViewModel) {
            GridDropViewModel previous = (GridDropViewModel) previousModel;
        }
    }

    @Override
    public View buildView(ViewGroup parent) {
        // Builds a grid drop view filling the parent in both directions; no layout resource
        // is used.
        GridDropView view = new GridDropView(parent.getContext());
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(
                ViewGroup.MarginLayoutParams.MATCH_PARENT,
                ViewGroup.MarginLayoutParams.MATCH_PARENT));
        return view;
    }

    @Override
    public int hashCode() {
        // The zero terms keep the generated hash shape; the value depends only on the base hash.
        return (((super.hashCode() * 31 + 0) * 31 + 0) * 31 + 0) * 31 + 0;
    }

    @Override
    public int getDefaultLayout() {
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
        return StringBuilders.startBuilder("GridDropViewModel_{}").append(super.toString()).toString();
    }

    @Override
    public void unbind(Object view) {
    }

    @Override
    public int getViewType() {
        return 0;
    }
}
