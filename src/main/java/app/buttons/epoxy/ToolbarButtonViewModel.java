package app.buttons.epoxy;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.StringAttributeData;

import java.util.BitSet;

import kotlin.jvm.functions.Function1;
import app.callback.StringBuilders;

/**
 * Model for a button of the toolbar row: icon, badge and the title the main toolbar shows.
 */
public class ToolbarButtonViewModel extends EpoxyModel implements GeneratedModel {

    // bit 0: icon was set, bit 2: title was set
    public final BitSet assignedAttributes = new BitSet(4);
    /**
     * Bit 0 in the set below records whether the icon was assigned, so a null icon that was set
     * explicitly can be told apart from one never set.
     */
    public Integer icon = null;
    public boolean badgeVisible = false;
    public StringAttributeData title = new StringAttributeData();
    public Function1<? super ToolbarButtonView, Boolean> onLongClick = null;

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
        addWithDebugValidation(controller);
    }

    @Override
    public void bind(Object view) {
        bindAttributes((ToolbarButtonView) view);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ToolbarButtonViewModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        ToolbarButtonViewModel that = (ToolbarButtonViewModel) o;
        if (icon != null ? !icon.equals(that.icon) : that.icon != null) {
            return false;
        }
        if (badgeVisible != that.badgeVisible) {
            return false;
        }
        if (!title.equals(that.title)) {
            return false;
        }
        // The long-click handler is compared only for presence, because function objects rarely
        // have useful equality; swapping one handler for another does not count as a change.
        return (onLongClick == null) == (that.onLongClick == null);
    }

    @Override
    public void bind(Object model, EpoxyModel previousModel) {
        ToolbarButtonView view = (ToolbarButtonView) model;
        // A previous model of another type gives nothing to diff against, so every attribute is
        // bound.
        if (!(previousModel instanceof ToolbarButtonViewModel)) {
            bindAttributes(view);
        } else {
            ToolbarButtonViewModel previous = (ToolbarButtonViewModel) previousModel;
            // The icon is pushed only when its assignment or value changed; if it was assigned
            // before but not now, it is cleared to null.
            if (assignedAttributes.get(0)) {
                if (previous.assignedAttributes.get(0)) {
                    if (icon != null ? !icon.equals(previous.icon) : previous.icon != null) {
                        view.setIcon(icon);
                    }
                } else {
                    view.setIcon(icon);
                }
            } else if (previous.assignedAttributes.get(0)) {
                view.setIcon(null);
            }
            // Only a change between having and not having a handler rebinds it, which matches
            // equals.
            if ((onLongClick == null) != (previous.onLongClick == null)) {
                view.setOnLongClick(onLongClick);
            }
            if (badgeVisible != previous.badgeVisible) {
                view.setBadgeVisible(badgeVisible);
            }
            if (!title.equals(previous.title)) {
                view.setTitle(title.toString(view.getContext()));
            }
        }
    }

    @Override
    public View buildView(ViewGroup parent) {
        ToolbarButtonView view = new ToolbarButtonView(parent.getContext());
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(
                ViewGroup.MarginLayoutParams.MATCH_PARENT,
                ViewGroup.MarginLayoutParams.WRAP_CONTENT));
        return view;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode() * 31;
        // Follows the same field order as equals; each step multiplies by 31. The handler
        // contributes 1 or 0 by presence, keeping the hash in line with equals.
        int partial = ((((((result + 0) * 31 + 0) * 31 + 0) * 31 + 0) * 31 + (icon != null ? icon.hashCode() : 0))
                * 31 + (badgeVisible ? 1 : 0)) * 31 + title.hashCode();
        return partial * 31 + (onLongClick != null ? 1 : 0);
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
        return StringBuilders.startBuilder("ToolbarButtonViewModel_{icon_Integer=").append(icon)
                .append(", badgeVisible_Boolean=").append(badgeVisible).append("}").append(super.toString())
                .toString();
    }

    @Override
    public void unbind(Object model) {
        ToolbarButtonView view = (ToolbarButtonView) model;
        // Drops the icon and the handler on unbind so a recycled view keeps neither; title and
        // badge are overwritten by the next bind.
        view.setIcon(null);
        view.setOnLongClick(null);
    }

    public void bindAttributes(ToolbarButtonView view) {
        // An unassigned icon is bound as null so a recycled view does not show a previous icon.
        if (assignedAttributes.get(0)) {
            view.setIcon(icon);
        } else {
            view.setIcon(null);
        }
        view.setOnLongClick(onLongClick);
        view.setBadgeVisible(badgeVisible);
        view.setTitle(title.toString(view.getContext()));
    }

    public ToolbarButtonViewModel icon(Integer icon) {
        assignedAttributes.set(0);
        onMutation();
        this.icon = icon;
        return this;
    }

    public ToolbarButtonViewModel badgeVisible(boolean badgeVisible) {
        assignedAttributes.set(1);
        onMutation();
        this.badgeVisible = badgeVisible;
        return this;
    }

    public ToolbarButtonViewModel title(int stringRes) {
        onMutation();
        assignedAttributes.set(2);
        title.setValue(stringRes);
        return this;
    }

    public ToolbarButtonViewModel onLongClick(Function1<? super ToolbarButtonView, Boolean> onLongClick) {
        assignedAttributes.set(3);
        onMutation();
        this.onLongClick = onLongClick;
        return this;
    }

    @Override
    public int getViewType() {
        return 0;
    }
}
