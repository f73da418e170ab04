/*
 * Stands for an empty-shortcuts row in an Epoxy list. It holds no properties, so binding,
 * unbinding and the visibility callbacks do nothing. Its one job is to build a full-width
 * EmptyShortcutsView. Its identity comes from the id that setTitle sets from a text key, so equals
 * and hashCode rest on the base model's state alone.
 */
package app.feed2;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;

public class HomeEmptyShortcutsViewModel extends EpoxyModel implements com.airbnb.epoxy.GeneratedModel, HomeEmptyShortcutsViewModelBuilder {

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
        // Nothing is required, so addTo only registers the model and runs debug validation.
        addWithDebugValidation(controller);
    }

    @Override
    public void bind(final Object boundView) {
    }

    @Override
    public void bind(final Object boundView, final EpoxyModel previousModel) {
        // There are no fields to diff, so the incremental bind has nothing to apply in either
        // branch.
        if (!(previousModel instanceof HomeEmptyShortcutsViewModel)) {
            return;
        }
        HomeEmptyShortcutsViewModel that = (HomeEmptyShortcutsViewModel)previousModel;
    }

    @Override
    public void unbind(final Object boundView) {
    }

    @Override
    public void onVisibilityStateChanged(final int visibilityState, final Object boundView) {
    }

    @Override
    public void onVisibilityChanged(final float percentVisibleHeight, final float percentVisibleWidth, final int visibleHeight, final int visibleWidth, final Object boundView) {
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof HomeEmptyShortcutsViewModel)) return false;
        // With no fields of its own, equality reduces to the type check and super.equals.
        if (!super.equals(o)) return false;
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
        return result;
    }

    @Override
    public String toString() {
        return "HomeEmptyShortcutsViewModel_{" +
                "}" + super.toString();
    }

    @Override
    public int getDefaultLayout() {
        // No layout resource is used because buildView constructs the view directly.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public int getSpanSize(final int totalSpanCount, final int position, final int itemCount) {
        // Takes every span, so the row occupies a full line in a grid layout.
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
        EmptyShortcutsView view = new EmptyShortcutsView(parent.getContext());
        // Width matches the parent and height wraps the view's content.
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    public HomeEmptyShortcutsViewModelBuilder setTitle(final CharSequence title) {
        // The title goes to id(), and the view does not read it.
        this.id(title);
    return this;
    }

}
