/*
 * Epoxy model that builds a SwitchActionItemView in code and binds a checked state, a toggle
 * callback, a title, an optional description and a bottom-line flag. Only the title is required:
 * either setTitle overload sets bit 2 of assignedFlags and addTo throws without it. A rebind
 * compares against the previously bound model and updates only changed fields, with the same rules
 * equals and hashCode use, and the pre- and post-bind checks depend on that hash to spot edits
 * made after adding. A full bind always turns the click listener and badge off, and unbind clears
 * both listeners.
 */
package app.ui.list;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.StringAttributeData;

import java.util.BitSet;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class SwitchListItemModel extends EpoxyModel<SwitchActionItemView>
        implements GeneratedModel<SwitchActionItemView>, SwitchListItemModelBuilder {
    /**
     * Bit 2 marks that a title was set; addTo reads only that bit.
     */
    public final BitSet assignedFlags = new BitSet(7);
    /**
     * Defaults when a setter is skipped: unchecked, no toggle callback and bottom line not hidden.
     */
    public boolean checked_Boolean = false;
    public Function1<? super Boolean, Unit> onCheckedChanged_OnCheckedChangeListener = null;
    public StringAttributeData title_StringAttributeData = new StringAttributeData();
    /**
     * Built with a null default because the description is optional and addTo never requires it.
     */
    public StringAttributeData description_StringAttributeData = new StringAttributeData(null);
    public boolean hideBottomLine_Boolean = false;

    @Override
    public void handlePreBind(final EpoxyViewHolder holder, final SwitchActionItemView object, final int position) {
        // Epoxy compares the current hashCode with the one recorded when the model was added and
        // throws if any field that feeds the hash changed.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void handlePostBind(final SwitchActionItemView object, final int position) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public View buildView(ViewGroup parent) {
        // Full width and wrap-content height, so the row spans the list and grows with a
        // description.
        SwitchActionItemView v = new SwitchActionItemView(
                parent.getContext());
        v.setLayoutParams(new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));
        return v;
    }

    @Override
    public int getDefaultLayout() {
        // Only buildView builds views for this model, so asking for a layout id is always an error.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public int getSpanSize(int width, int height, int position) {
        // Returns the whole span count, so in a grid of 2 spans the row takes both.
        return width;
    }

    @Override
    public int getViewType() {
        return 0;
    }

    @Override
    public EpoxyModel<SwitchActionItemView> id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public SwitchListItemModelBuilder key(CharSequence key) {
        // Routes the key through Epoxy's CharSequence id overload, so equal keys give equal model
        // ids.
        super.id(key);
        return this;
    }

    /**
     * Each setter calls onMutation first, which rejects edits once the model is in a built list; set all
     * values before adding.
     */
    public SwitchListItemModelBuilder setChecked(boolean checked) {
        this.onMutation();
        this.checked_Boolean = checked;
        return this;
    }

    public SwitchListItemModelBuilder setOnCheckedChanged(Function1<? super Boolean, Unit> onCheckedChanged) {
        this.onMutation();
        this.onCheckedChanged_OnCheckedChangeListener = onCheckedChanged;
        return this;
    }

    /**
     * Stores only the resource id with no format arguments; the text is looked up at bind time
     * with the view's context.
     */
    public SwitchListItemModelBuilder setTitle(int titleRes) {
        this.onMutation();
        this.assignedFlags.set(2);
        this.title_StringAttributeData.setValue(titleRes, null);
        return this;
    }

    public SwitchListItemModelBuilder setTitle(CharSequence title) {
        this.onMutation();
        this.assignedFlags.set(2);
        // setValue resets the string resource id to 0, dropping any earlier string resource, so
        // the literal text wins over a prior setTitle(int).
        this.title_StringAttributeData.setValue(title);
        return this;
    }

    public SwitchListItemModelBuilder setDescription(int descriptionRes) {
        this.onMutation();
        // The description takes only a resource id, resolved at bind time; without this call the
        // null default stays.
        this.description_StringAttributeData.setValue(descriptionRes, null);
        return this;
    }

    public SwitchListItemModelBuilder setHideBottomLine(boolean hideBottomLine) {
        this.onMutation();
        this.hideBottomLine_Boolean = hideBottomLine;
        return this;
    }

    @Override
    public void addTo(EpoxyController modelCollector) {
        super.addTo(modelCollector);
        this.addWithDebugValidation(modelCollector);
        // Checked state, callback, description and bottom line all have defaults, so only the
        // title is checked.
        if (!this.assignedFlags.get(2)) {
            throw new IllegalStateException("A value is required for setTitle");
        }
    }

    @Override
    public void bind(final SwitchActionItemView view) {
        view.setChecked(this.checked_Boolean);
        view.setTitle(this.title_StringAttributeData.toString(view.getContext()));
        view.setHideBottomLine(this.hideBottomLine_Boolean);
        view.setOnCheckedChanged(this.onCheckedChanged_OnCheckedChangeListener);
        view.setDescription(this.description_StringAttributeData.toString(view.getContext()));
        // The model has no setters for a click listener or badge, so every full bind resets them
        // to null and false.
        view.setOnClick(null);
        view.setBadgeVisible(false);
    }


    @Override
    public void bind(final SwitchActionItemView view, final EpoxyModel<?> previouslyBoundModel) {
        if (!(previouslyBoundModel instanceof SwitchListItemModel)) {
            bind(view);
            return;
        }
        final SwitchListItemModel that = (SwitchListItemModel) previouslyBoundModel;
        // Each field is compared on its own and only changed ones reach the view, so an unchanged
        // row makes no view calls.
        if (this.checked_Boolean != that.checked_Boolean) {
            view.setChecked(this.checked_Boolean);
        }
        if ((this.title_StringAttributeData != null) ? !this.title_StringAttributeData.equals(that.title_StringAttributeData)
                : that.title_StringAttributeData != null) {
            view.setTitle(this.title_StringAttributeData.toString(view.getContext()));
        }
        if (this.hideBottomLine_Boolean != that.hideBottomLine_Boolean) {
            view.setHideBottomLine(this.hideBottomLine_Boolean);
        }
        // The callback is reapplied only when it switches between null and non-null, so a new
        // non-null function replacing an old one leaves the old one on the view.
        if ((this.onCheckedChanged_OnCheckedChangeListener == null) != (that.onCheckedChanged_OnCheckedChangeListener == null)) {
            view.setOnCheckedChanged(this.onCheckedChanged_OnCheckedChangeListener);
        }
        // Click listener and badge are not touched here because any earlier bind of this model
        // type already set them to null and false.
        if ((this.description_StringAttributeData != null) ? !this.description_StringAttributeData.equals(
                that.description_StringAttributeData) : that.description_StringAttributeData != null) {
            view.setDescription(this.description_StringAttributeData.toString(view.getContext()));
        }
    }

    @Override
    public void onVisibilityChanged(float heightFraction, float widthFraction, int height, int width, SwitchActionItemView view) {
        // Visibility changes are not handled.
    }

    @Override
    public void onVisibilityStateChanged(int state, SwitchActionItemView view) {
        // Visibility state changes are not handled.
    }

    @Override
    public void unbind(final SwitchActionItemView object) {
        // Clearing both listeners stops a recycled view from calling back into this model's
        // function.
        object.setOnCheckedChanged(null);
        object.setOnClick(null);
    }

    @Override
    public String toString() {
        // badgeVisible is printed as a fixed false because bind always sets it that way.
        return "SwitchListItemViewModel_{" + "checked_Boolean=" + this.checked_Boolean
                + ", title_StringAttributeData=" + this.title_StringAttributeData + ", description_StringAttributeData=" + this.description_StringAttributeData
                + ", hideBottomLine_Boolean=" + this.hideBottomLine_Boolean + ", badgeVisible_Boolean=" + false + "}" + super.toString();
    }

    @Override
    public int hashCode() {
        // The varying terms are checked, callback null-ness, title, description and
        // hideBottomLine; the 0 terms only hold places. E.g. flipping checked from false to true
        // raises its term from 0 to 1, which after the six later multiplications changes the
        // result by 31^6, wrapping on int overflow.
        int result = super.hashCode();
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + (this.checked_Boolean ? 1 : 0);
        result = 31 * result + (this.onCheckedChanged_OnCheckedChangeListener != null ? 1 : 0);
        result = 31 * result + ((this.title_StringAttributeData != null) ? this.title_StringAttributeData.hashCode() : 0);
        result = 31 * result + ((this.description_StringAttributeData != null) ? this.description_StringAttributeData.hashCode() : 0);
        result = 31 * result + 0;
        result = 31 * result + (this.hideBottomLine_Boolean ? 1 : 0);
        result = 31 * result + 0;
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof SwitchListItemModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        final SwitchListItemModel that = (SwitchListItemModel) o;
        // Same rules as hashCode and the partial bind, so two equal models cause no view updates
        // in bind(view, previous).
        if (this.checked_Boolean != that.checked_Boolean) {
            return false;
        }
        if ((this.onCheckedChanged_OnCheckedChangeListener == null) != (that.onCheckedChanged_OnCheckedChangeListener == null)) {
            return false;
        }
        if ((this.title_StringAttributeData != null) ? !this.title_StringAttributeData.equals(that.title_StringAttributeData) : that.title_StringAttributeData != null) {
            return false;
        }
        if ((this.description_StringAttributeData != null) ? !this.description_StringAttributeData.equals(that.description_StringAttributeData)
                : that.description_StringAttributeData != null) {
            return false;
        }
        // Comparing hideBottomLine last completes the set of fields that also feed hashCode, so
        // equal models always hash alike.
        return hideBottomLine_Boolean == that.hideBottomLine_Boolean;
    }
}
