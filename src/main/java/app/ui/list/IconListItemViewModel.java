/*
 * Drives an IconListItemView row with an icon, a title, an optional description, an optional
 * action title, line spacing and a click callback. Builder setters store each value and call
 * onMutation; only setTitle marks a required flag, and addTo rejects the model without it. bindTo
 * pushes every field to the view, while the two-argument bind compares against the previous model
 * and updates only changed fields. equals and hashCode treat the click callback only by whether it
 * is null, and unbind clears the view's callback so a recycled view keeps no reference to it.
 */
package app.ui.list;

import android.view.View;
import android.view.ViewGroup;

import app.callback.StringBuilders;

import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.StringAttributeData;
import com.airbnb.epoxy.EpoxyModel;

import java.util.BitSet;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class IconListItemViewModel
    extends EpoxyModel
    implements GeneratedModel, IconListItemViewModelBuilder
{

    /**
     * This flag tracks which properties have been assigned so we know which ones were skipped.
     */
    public final BitSet assignedFlags = new BitSet(6);
    public int icon_Int;
    public float lineSpace_Float;
    /**
     * Compared and hashed only as null versus non-null, so two models holding different non-null
     * functions count as equal.
     */
    public Function0<Unit> onClick;
    public StringAttributeData title_StringAttributeData = new StringAttributeData();
    /**
     * Description and action title start with an explicit null default, which is what the view
     * receives when no resource was set.
     */
    public StringAttributeData description_StringAttributeData = new StringAttributeData(null);
    public StringAttributeData actionTitle_StringAttributeData = new StringAttributeData(null);

    public IconListItemViewModel() {
        icon_Int = 0;
        lineSpace_Float = 0.0f;
        onClick = null;
    }

    @Override
    public void handlePostBind(Object object, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder holder, Object object, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void addTo(com.airbnb.epoxy.EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);

        // Bit 2 is set only in setTitle, so icon, line space, description, action title and click
        // are all optional.
        if (!assignedFlags.get(2)) {
            throw new IllegalStateException("A value is required for setTitle");
        }
    }

    @Override
    public void bind(Object object) {
        // Delegates to bindTo so that the first bind and the fallback in the two-argument bind set
        // fields the same way.
        bindTo((IconListItemView) object);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof IconListItemViewModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        IconListItemViewModel that = (IconListItemViewModel) o;
        if (icon_Int != that.icon_Int) {
            return false;
        }
        // Float.compare treats 0.0f and -0.0f as different and treats NaN as equal to itself,
        // unlike the == operator.
        if (Float.compare(that.lineSpace_Float, lineSpace_Float) != 0) {
            return false;
        }
        if (null != this.title_StringAttributeData ? !this.title_StringAttributeData.equals(that.title_StringAttributeData) : null != that.title_StringAttributeData) {
            return false;
        }
        if (null != this.description_StringAttributeData ? !this.description_StringAttributeData.equals(that.description_StringAttributeData) : null != that.description_StringAttributeData) {
            return false;
        }
        if (null != this.actionTitle_StringAttributeData ? !this.actionTitle_StringAttributeData.equals(that.actionTitle_StringAttributeData) : null != that.actionTitle_StringAttributeData) {
            return false;
        }
        if ((null == this.onClick) != (null == that.onClick)) {
            return false;
        }
        return true;
    }

    @Override
    public void bind(Object object, EpoxyModel previousModel) {
        IconListItemView view = (IconListItemView) object;
        if (!(previousModel instanceof IconListItemViewModel)) {
            bindTo(view);
            return;
        }
        IconListItemViewModel previousIconListItemVM = (IconListItemViewModel) previousModel;
        // Each field is pushed only when it differs from the previous model, in the same order
        // bindTo uses, so unchanged values cause no view calls.
        if (icon_Int != previousIconListItemVM.icon_Int) {
            view.setIcon(icon_Int);
        }
        if (null != this.actionTitle_StringAttributeData ? !this.actionTitle_StringAttributeData.equals(previousIconListItemVM.actionTitle_StringAttributeData) : null != previousIconListItemVM.actionTitle_StringAttributeData) {
            view.setActionTitle(actionTitle_StringAttributeData.toString(view.getContext()));
        }
        if (Float.compare(previousIconListItemVM.lineSpace_Float, lineSpace_Float) != 0) {
            view.setLineSpace(lineSpace_Float);
        }
        if (null != this.title_StringAttributeData ? !this.title_StringAttributeData.equals(previousIconListItemVM.title_StringAttributeData) : null != previousIconListItemVM.title_StringAttributeData) {
            view.setTitle(title_StringAttributeData.toString(view.getContext()));
        }
        if (null != this.description_StringAttributeData ? !this.description_StringAttributeData.equals(previousIconListItemVM.description_StringAttributeData) : null != previousIconListItemVM.description_StringAttributeData) {
            view.setDescription(description_StringAttributeData.toString(view.getContext()));
        }
        // This follows the equality rule, so the callback is rebound only when it changes between
        // null and non-null.
        if ((null == this.onClick) != (null == previousIconListItemVM.onClick)) {
            view.setOnClick(onClick);
        }
    }

    @Override
    public View buildView(ViewGroup parent) {
        IconListItemView item = new IconListItemView(parent.getContext());
        item.setLayoutParams(new ViewGroup.MarginLayoutParams(
             ViewGroup.MarginLayoutParams.MATCH_PARENT,
             ViewGroup.MarginLayoutParams.WRAP_CONTENT));
        return item;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + icon_Int;
        // Both 0.0f and -0.0f contribute 0 here, since -0.0f != +0.0f is false; any other value
        // adds its raw bit pattern, for example 1.0f adds 0x3F800000.
        result = 31 * result + (lineSpace_Float != +0.0f ? Float.floatToIntBits(lineSpace_Float) : 0);
        result = 31 * result + (null == this.title_StringAttributeData ? 0 : this.title_StringAttributeData.hashCode());
        result = 31 * result + (null == this.description_StringAttributeData ? 0 : this.description_StringAttributeData.hashCode());
        result = 31 * result + (null == this.actionTitle_StringAttributeData ? 0 : this.actionTitle_StringAttributeData.hashCode());
        // Adds 1 for a present callback and 0 otherwise, matching equals, which ignores which
        // function is held.
        result = 31 * result + ((null == this.onClick) ? 0 : 1);
        return result;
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
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight,
                  int visibleWidth, Object view) {
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, Object view) {
    }

    @Override
    public String toString() {
        return StringBuilders.startBuilder("IconListItemViewModel_{icon_Int=").append(icon_Int)
             .append(", lineSpace_Float=").append(lineSpace_Float)
             .append(", title_StringAttributeData=").append(title_StringAttributeData)
             .append(", description_StringAttributeData=").append(description_StringAttributeData)
             .append(", actionTitle_StringAttributeData=").append(actionTitle_StringAttributeData).append("}")
             .append(super.toString()).toString();
    }

    /**
     * Clearing the callback when the view is recycled keeps the old model's function from firing
     * on that view later.
     */
    @Override
    public void unbind(Object object) {
        ((IconListItemView) object).setOnClick(null);
    }

    public IconListItemViewModelBuilder setIcon(int icon) {
        // onMutation runs before the field changes so Epoxy can reject edits to a model already
        // added to a controller.
        onMutation();
        icon_Int = icon;
        return this;
    }

    public IconListItemViewModelBuilder setId(CharSequence id) {
        // Derives the Epoxy id from the char sequence, and models with equal ids are treated as
        // the same item when diffing.
        id(id);
        return this;
    }

    public IconListItemViewModelBuilder setLineSpace(float lineSpace) {
        onMutation();
        lineSpace_Float = lineSpace;
        return this;
    }

    public IconListItemViewModelBuilder setOnClick5(Function0 onClick) {
        onMutation();
        this.onClick = onClick;
        return this;
    }

    public IconListItemViewModelBuilder setTitle(CharSequence title) {
        onMutation();
        // Setting bit 2 is what lets addTo accept the model; the title is stored as a literal
        // string, not a resource.
        assignedFlags.set(2);
        title_StringAttributeData.setValue(title);

        return this;
    }

    /**
     * Null format arguments mean the action title resolves as a plain string resource at bind
     * time.
     */
    public IconListItemViewModelBuilder setActionTitleRes(int actionTitleRes) {
        onMutation();
        actionTitle_StringAttributeData.setValue(actionTitleRes, null);
        return this;
    }

    public IconListItemViewModelBuilder setDescriptionRes(int descriptionRes) {
        onMutation();
        description_StringAttributeData.setValue(descriptionRes, null);
        return this;
    }

    // The argument is ignored; the description is always cleared.
    public IconListItemViewModelBuilder clearDescription(CharSequence description) {
        onMutation();
        description_StringAttributeData.setValue(null);
        return this;
    }

    /**
     * Runs as the full bind for a fresh view or for a previous model of another type, and writes
     * every field, including null strings and a null callback.
     */
    public void bindTo(IconListItemView object) {
        object.setIcon(icon_Int);
        object.setActionTitle(actionTitle_StringAttributeData.toString(object.getContext()));
        object.setLineSpace(lineSpace_Float);
        object.setTitle(title_StringAttributeData.toString(object.getContext()));
        object.setDescription(description_StringAttributeData.toString(object.getContext()));
        object.setOnClick(onClick);
    }

    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        return totalSpanCount;
    }

    @Override
    public int getViewType() {
        // No layout resource backs this model, so a fixed 0 is returned instead of a
        // layout-derived view type.
        return 0;
    }
}
