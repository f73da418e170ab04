/*
 * Configures a full-width shortcuts header for an Epoxy controller. Two flags (enabled, more
 * visible) and two click callbacks are copied into a ShortcutsHeaderView on bind, and the
 * callbacks are detached on unbind. Each setter calls onMutation before writing, so the pre- and
 * post-bind checks catch changes made after addTo. The diffing bind compares against the previous
 * model and touches only properties whose value changed, or, for callbacks, whose presence
 * changed.
 */
package app.feed2;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class HomeShortcutsHeaderViewModel extends EpoxyModel implements com.airbnb.epoxy.GeneratedModel, HomeShortcutsHeaderViewModelBuilder {
    /**
     * With the defaults, a model built without setters binds as disabled, with the more element
     * hidden and no callbacks.
     */
    public boolean enabled = false;
    public boolean moreVisible = false;
    /**
     * Callbacks count in equals, hashCode and the diffing bind only by being null or not.
     */
    public Function0<Unit> onAddClick = null;
    public Function0<Unit> onMoreClick = null;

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
        // No required attributes, so registering and running addWithDebugValidation() is the only setup.
        addWithDebugValidation(controller);
    }

    @Override
    public void bind(final Object boundView) {
        // Full bind, used when no previous model is supplied; it applies all four properties.
        ShortcutsHeaderView view = (ShortcutsHeaderView) boundView;
        view.setEnabled(enabled);
        view.setMoreVisible(moreVisible);
        view.setOnMoreClick(onMoreClick);
        view.setOnAddClick(onAddClick);
    }

    @Override
    public void bind(final Object boundView, final EpoxyModel previousModel) {
        ShortcutsHeaderView view = (ShortcutsHeaderView) boundView;
        // A previous model of a different class gives nothing to diff, so all four properties are
        // applied.
        if (!(previousModel instanceof HomeShortcutsHeaderViewModel)) {
            view.setEnabled(enabled);
            view.setMoreVisible(moreVisible);
            view.setOnMoreClick(onMoreClick);
            view.setOnAddClick(onAddClick);
            return;
        }
        HomeShortcutsHeaderViewModel that = (HomeShortcutsHeaderViewModel)previousModel;
        // Example: previous enabled=false, moreVisible=true and new enabled=true, moreVisible=true
        // gives only setEnabled(true).
        if (this.enabled != that.enabled) {
            view.setEnabled(enabled);
        }
        if (this.moreVisible != that.moreVisible) {
            view.setMoreVisible(moreVisible);
        }
        // Compared by presence only, so a different non-null callback is not pushed to the view in
        // this branch.
        if ((this.onMoreClick == null) != (that.onMoreClick == null)) {
            view.setOnMoreClick(onMoreClick);
        }
        if ((this.onAddClick == null) != (that.onAddClick == null)) {
            view.setOnAddClick(onAddClick);
        }
    }

    @Override
    public void unbind(final Object boundView) {
        ShortcutsHeaderView view = (ShortcutsHeaderView) boundView;
        // Only the callbacks are cleared; enabled and moreVisible stay on the view until the next
        // bind overwrites them.
        view.setOnAddClick(null);
        view.setOnMoreClick(null);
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
        if (!(o instanceof HomeShortcutsHeaderViewModel)) return false;
        if (!super.equals(o)) return false;
        HomeShortcutsHeaderViewModel that = (HomeShortcutsHeaderViewModel)o;
        // Flags must match exactly, while callbacks need only match in presence.
        if (enabled != that.enabled) return false;
        if (moreVisible != that.moreVisible) return false;
        if ((onAddClick == null) != (that.onAddClick == null)) {
            return false;
        }
        if ((onMoreClick == null) != (that.onMoreClick == null)) {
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
        // Booleans add 1 or 0; enabled=true and moreVisible=false contribute 1 then 0 before the
        // callback terms.
        result = 31 * result + (enabled ? 1 : 0);
        result = 31 * result + (moreVisible ? 1 : 0);
        result = 31 * result + (onAddClick != null ? 1 : 0);
        result = 31 * result + (onMoreClick != null ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        // Only the two flags are printed; callbacks are left out.
        return "HomeShortcutsHeaderViewModel_{" +
                "enabled_Boolean=" + enabled +
                ", moreVisible_Boolean=" + moreVisible +
                "}" + super.toString();
    }

    @Override
    public int getDefaultLayout() {
        // This model supplies its view through buildView, not a layout resource.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public int getSpanSize(final int totalSpanCount, final int position, final int itemCount) {
        // Takes every span, so the header fills a full grid line.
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
        ShortcutsHeaderView view = new ShortcutsHeaderView(parent.getContext());
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    public HomeShortcutsHeaderViewModelBuilder setEnabled(final boolean enabled) {
        // onMutation() must come before the write so that changing the model after it is added is caught by
        // validateStateHasNotChangedSinceAdded().
        this.onMutation();
        this.enabled = enabled;
        return this;
    }

    public HomeShortcutsHeaderViewModelBuilder setTitle(final CharSequence title) {
        // The title is passed to id() and is not a field of this model.
        this.id(title);
    return this;
    }

    public HomeShortcutsHeaderViewModelBuilder setMoreVisible(final boolean moreVisible) {
        this.onMutation();
        this.moreVisible = moreVisible;
        return this;
    }

    /**
     * Null is accepted and clears the callback; bind then hands null to the view.
     */
    public HomeShortcutsHeaderViewModelBuilder setOnAddClick(final Function0 onAddClick) {
        this.onMutation();
        this.onAddClick = onAddClick;
        return this;
    }

    public HomeShortcutsHeaderViewModelBuilder setOnMoreClick(final Function0 onMoreClick) {
        this.onMutation();
        this.onMoreClick = onMoreClick;
        return this;
    }

}
