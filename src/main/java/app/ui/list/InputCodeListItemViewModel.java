/*
 * Describes one code-entry row for an Epoxy controller. Setters record a validity flag, the codes
 * text and a click callback, and addTo requires the codes to have been set. On binding, buildView
 * creates an InputCodeItemView. The full bind writes all three values to it, and the diffing bind
 * writes only those that differ from the previously bound model. equals and hashCode cover the
 * same three values, and they treat the callback only by whether it is set.
 */
package app.ui.list;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.BitSet;
import java.util.Objects;

/**
 * An Epoxy model which builds and binds an {@link InputCodeItemView}.
 */
public class InputCodeListItemViewModel extends com.airbnb.epoxy.EpoxyModel implements com.airbnb.epoxy.GeneratedModel, InputCodeListItemModelBuilder {

    /**
     * Only bit 1 (codes) is used: setCodes sets it and addTo reads it.
     */
    public final BitSet assignedAttributes = new BitSet(3);
    /**
     * A primitive flag that defaults to false, so it needs no null handling in equals, hashCode or
     * the diffing bind.
     */
    public boolean isValid_Boolean = false;
    public com.airbnb.epoxy.StringAttributeData codes_StringAttributeData = new com.airbnb.epoxy.StringAttributeData();
    public kotlin.jvm.functions.Function0<kotlin.Unit> onClick_EpoxyCallback = null;

    @Override
    public void handlePostBind(Object object, int i) {

        // Passes the bind position to validateStateHasNotChangedSinceAdded along with the message for a model that was changed while
        // being bound.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i);
    }

    @Override
    public void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder object, Object object2, int i) {

        // When validation is active, Epoxy reports an error if the model changed between being
        // added and being bound, giving i as the position.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", i);
    }

    @Override
    public int getSpanSize(int i, int i2, int i3) {

        // Returns the first argument (totalSpanCount in Epoxy's order), so the row spans the full
        // grid width.
        return i;
    }

    @Override
    public void addTo(com.airbnb.epoxy.EpoxyController o_2VarVar) {

        // The model is registered before the check, so a missing codes value throws only after it
        // has been added to the controller.
        super.addTo(o_2VarVar);
        addWithDebugValidation(o_2VarVar);
        if (!assignedAttributes.get(1)) {
            throw new IllegalStateException("A value is required for setCodes");
        }
    }

    @Override
    public boolean equals(Object o) {

        if (o == this) return true;
        if (!(o instanceof InputCodeListItemViewModel)) return false;
        if (!super.equals(o)) return false;
        InputCodeListItemViewModel that = (InputCodeListItemViewModel) o;
        Objects.requireNonNull(that);
        // The flag is compared directly; the codes text is compared with null matching only null.
        if (isValid_Boolean != that.isValid_Boolean) return false;
        if (codes_StringAttributeData != null ? !codes_StringAttributeData.equals(that.codes_StringAttributeData) : that.codes_StringAttributeData != null)
            return false;
        // The callback matches whenever both sides are null or both are non-null, whatever lambdas
        // they hold.
        return (onClick_EpoxyCallback == null) == (that.onClick_EpoxyCallback == null);
    }

    @Override
    public void bind(Object object, com.airbnb.epoxy.EpoxyModel t_2Var) {
        InputCodeItemView inputCodeItemView = (InputCodeItemView) object;
        // A previous model of another type cannot be diffed, so every value is applied.
        if (!(t_2Var instanceof InputCodeListItemViewModel)) {
            bind(inputCodeItemView);
            return;
        }
        InputCodeListItemViewModel that = (InputCodeListItemViewModel) t_2Var;
        // Each block below updates the view only when this model's value differs from the previous
        // one's. The callback block runs only when exactly one side is null.
        if (isValid_Boolean != that.isValid_Boolean) {
            inputCodeItemView.setIsValid(isValid_Boolean);
        }
        if (codes_StringAttributeData != null ? !codes_StringAttributeData.equals(that.codes_StringAttributeData) : that.codes_StringAttributeData != null) {
            // The codes text is resolved against the view's Context before it reaches the view.
            inputCodeItemView.setCodes(codes_StringAttributeData.toString(inputCodeItemView.getContext()));
        }
        if ((onClick_EpoxyCallback == null) != (that.onClick_EpoxyCallback == null)) {
            inputCodeItemView.setOnClick(onClick_EpoxyCallback);
        }
    }

    @Override
    public View buildView(ViewGroup viewGroup) {
        FrameLayout frameLayout = new InputCodeItemView(viewGroup.getContext());
        // The row fills the parent's width (MATCH_PARENT) and wraps its content's height
        // (WRAP_CONTENT).
        frameLayout.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
        return frameLayout;
    }

    @Override
    public int hashCode() {

        int result = super.hashCode();
        // These constant terms only multiply the running hash by 31 and do not depend on any
        // field.
        result = 31 * result + (0);
        result = 31 * result + (0);
        result = 31 * result + (0);
        result = 31 * result + (0);
        // true contributes 1 and false contributes 0.
        result = 31 * result + (isValid_Boolean ? 1 : 0);
        result = 31 * result + (codes_StringAttributeData != null ? codes_StringAttributeData.hashCode() : 0);
        result = 31 * result + (onClick_EpoxyCallback != null ? 1 : 0);
        return result;
    }

    @Override
    public int getDefaultLayout() {
        // The view is built in code by buildView, so there is no layout resource to return.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public com.airbnb.epoxy.EpoxyModel id(long j) {
        super.id(j);
        return this;
    }

    @Override
    public void onVisibilityChanged(float f, float f2, int i, int i2, Object object) {
        InputCodeItemView inputCodeItemView = (InputCodeItemView) object;
    }

    @Override
    public void onVisibilityStateChanged(int i, Object object) {
        InputCodeItemView inputCodeItemView = (InputCodeItemView) object;
    }

    @Override
    public String toString() {
        // The click callback is not included.
        return "InputCodeListItemViewModel_{" +
                "isValid_Boolean=" + isValid_Boolean +
                ", codes_StringAttributeData=" + codes_StringAttributeData +
                "}" + super.toString();
    }

    @Override
    public void unbind(Object object) {
        InputCodeItemView inputCodeItemView = (InputCodeItemView) object;
        // Drops the callback so that a recycled view holds no lambda from this row.
        inputCodeItemView.setOnClick(null);
    }

    @Override
    public int getViewType() {
        return 0;
    }

    public InputCodeListItemModelBuilder setIsValid(boolean isValid_Boolean) {
        // onMutation runs before the assignment so that Epoxy can detect a change to a model it
        // has already added.
        onMutation();
        this.isValid_Boolean = isValid_Boolean;
        return this;
    }

    public InputCodeListItemModelBuilder setCodes(CharSequence charSequence) {
        onMutation();
        // The required flag is set before the null check, so a call that throws still leaves codes
        // marked as assigned.
        assignedAttributes.set(1);
        if (charSequence == null) throw new IllegalArgumentException("codes cannot be null");
        // Stores the text directly and resets the string resource id to 0 alongside the new
        // CharSequence.
        codes_StringAttributeData.setValue(charSequence);
        return this;
    }

    public InputCodeListItemModelBuilder setIdText(CharSequence idText) {
        // Uses the text as the source of the model's id.
        id(idText);
        return this;
    }

    public InputCodeListItemModelBuilder setOnClick(kotlin.jvm.functions.Function0 onClick) {
        onMutation();
        onClick_EpoxyCallback = onClick;
        return this;
    }

    @Override
    public void bind(Object object) {
        // The cast throws ClassCastException for any view that is not an InputCodeItemView.
        bind((InputCodeItemView) object);
    }

    public void bind(InputCodeItemView inputCodeItemView) {
        // Writes all three values unconditionally, including a null callback.
        inputCodeItemView.setIsValid(isValid_Boolean);
        inputCodeItemView.setCodes(codes_StringAttributeData.toString(inputCodeItemView.getContext()));
        inputCodeItemView.setOnClick(onClick_EpoxyCallback);
    }
}
