/*
 * Epoxy model that builds an EditTextItemView in code and binds a title, a text value and a
 * text-change callback to it. Setters record values and mark the required title and text in
 * assignedFlags, and addTo throws if either is missing. A rebind compares against the previously
 * bound model and pushes only the fields that differ, using the same comparisons as equals and
 * hashCode. The pre- and post-bind checks rely on that hash to detect edits made after the model
 * was added, and unbind clears the callback.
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

public class EditTextListItemModel extends EpoxyModel<EditTextItemView>
        implements GeneratedModel<EditTextItemView>, EditTextListItemModelBuilder {
    /**
     * Bit 1 marks setTitle and bit 2 marks setText as called; addTo reads only these two bits.
     */
    public final BitSet assignedFlags = new BitSet(4);
    public StringAttributeData title_StringAttributeData = new StringAttributeData();
    public StringAttributeData text_StringAttributeData = new StringAttributeData();
    /**
     * Compared only by whether it is null in equals, hashCode and the partial bind, so replacing
     * one non-null function with another counts as no change.
     */
    public Function1<? super String, Unit> onTextChange_Function1 = null;

    @Override
    public void handlePreBind(final EpoxyViewHolder holder, final EditTextItemView object, final int position) {
        // Epoxy compares the current hashCode with the one recorded when the model was added and
        // throws if they differ.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void handlePostBind(final EditTextItemView object, final int position) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public View buildView(ViewGroup parent) {
        // Full width and wrap-content height, so the row spans the list and grows with its text.
        EditTextItemView v = new EditTextItemView(
                parent.getContext());
        v.setLayoutParams(new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));
        return v;
    }

    @Override
    public int getDefaultLayout() {
        // Views come only from buildView, so asking for a layout id always fails.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public int getSpanSize(int width, int height, int position) {
        // Returns the whole span count, so in a grid of 3 spans the row takes all 3.
        return width;
    }

    @Override
    public int getViewType() {
        return 0;
    }

    @Override
    public EpoxyModel<EditTextItemView> id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public EditTextListItemModelBuilder key(CharSequence key) {
        // Routes the key through Epoxy's CharSequence id overload, so equal keys give equal model
        // ids.
        super.id(key);
        return this;
    }

    public EditTextListItemModelBuilder setOnTextChange(Function1<? super String, Unit> onTextChange) {
        // onMutation throws once the model has been added outside a build pass, which keeps the
        // recorded hash valid.
        this.onMutation();
        this.onTextChange_Function1 = onTextChange;
        return this;
    }

    public EditTextListItemModelBuilder setTitle(CharSequence title) {
        this.onMutation();
        this.assignedFlags.set(1);
        this.title_StringAttributeData.setValue(title);
        return this;
    }

    public EditTextListItemModelBuilder setText(CharSequence text) {
        this.onMutation();
        this.assignedFlags.set(2);
        // A null text throws here, before addTo, even though the flag bit was just set.
        if (text == null) {
            throw new IllegalArgumentException("text cannot be null");
        }
        this.text_StringAttributeData.setValue(text);
        return this;
    }

    @Override
    public void addTo(EpoxyController modelCollector) {
        super.addTo(modelCollector);
        // The required-value checks come after adding, so a model missing title or text throws
        // while already in the controller's list.
        this.addWithDebugValidation(modelCollector);
        if (!this.assignedFlags.get(1)) {
            throw new IllegalStateException("A value is required for setTitle");
        }
        if (!this.assignedFlags.get(2)) {
            throw new IllegalStateException("A value is required for setText");
        }
    }

    @Override
    public void bind(final EditTextItemView view) {
        // A full bind pushes every field, and hideBottomLine is always false because this model
        // has no setter for it.
        view.setOnTextChange(this.onTextChange_Function1);
        view.setTitle(this.title_StringAttributeData.toString(view.getContext()));
        view.setHideBottomLine(false);
        view.setText(this.text_StringAttributeData.toString(view.getContext()));
    }


    @Override
    public void bind(final EditTextItemView view, final EpoxyModel<?> previouslyBoundModel) {
        // A previous model of another type has no comparable fields, so the view gets a full bind.
        if (!(previouslyBoundModel instanceof EditTextListItemModel)) {
            bind(view);
            return;
        }
        final EditTextListItemModel that = (EditTextListItemModel) previouslyBoundModel;
        // The callback is reapplied only when it switches between null and non-null, so a
        // different non-null function leaves the view with the old one.
        if ((this.onTextChange_Function1 == null) != (that.onTextChange_Function1 == null)) {
            view.setOnTextChange(this.onTextChange_Function1);
        }
        // StringAttributeData equality decides whether the title is resolved again against the
        // view's context; the text follows the same rule.
        if ((this.title_StringAttributeData != null) ? !this.title_StringAttributeData.equals(that.title_StringAttributeData)
                : that.title_StringAttributeData != null) {
            view.setTitle(this.title_StringAttributeData.toString(view.getContext()));
        }
        if ((this.text_StringAttributeData != null) ? !this.text_StringAttributeData.equals(that.text_StringAttributeData)
                : that.text_StringAttributeData != null) {
            view.setText(this.text_StringAttributeData.toString(view.getContext()));
        }
    }

    @Override
    public void onVisibilityChanged(float heightFraction, float widthFraction, int height, int width, EditTextItemView view) {
        // Visibility changes are not handled.
    }

    @Override
    public void onVisibilityStateChanged(int state, EditTextItemView view) {
        // Visibility state changes are not handled.
    }

    @Override
    public void unbind(final EditTextItemView object) {
        // Dropping the callback stops a recycled view from sending edits to this model's function.
        object.setOnTextChange(null);
    }

    @Override
    public String toString() {
        return "EditTextListItemViewModel_{hideBottomLine_Boolean=false, title_StringAttributeData=" + this.title_StringAttributeData
                + ", text_StringAttributeData=" + this.text_StringAttributeData + "}" + super.toString();
    }

    @Override
    public int hashCode() {
        // The constant 0 terms hold fixed places in the sequence; beyond super.hashCode() only
        // title, text and the callback's null-ness change the result.
        int result = super.hashCode();
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + ((this.title_StringAttributeData != null) ? this.title_StringAttributeData.hashCode() : 0);
        result = 31 * result + ((this.text_StringAttributeData != null) ? this.text_StringAttributeData.hashCode() : 0);
        result = 31 * result + (this.onTextChange_Function1 != null ? 1 : 0);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof EditTextListItemModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        final EditTextListItemModel that = (EditTextListItemModel) o;
        // Same rules as hashCode and the partial bind, so two equal models cause no view updates
        // in bind(view, previous).
        if ((this.onTextChange_Function1 == null) != (that.onTextChange_Function1 == null)) {
            return false;
        }
        if ((this.title_StringAttributeData != null) ? !this.title_StringAttributeData.equals(that.title_StringAttributeData) : that.title_StringAttributeData != null) {
            return false;
        }
        return (this.text_StringAttributeData != null) ? this.text_StringAttributeData.equals(that.text_StringAttributeData) : that.text_StringAttributeData == null;
    }
}
