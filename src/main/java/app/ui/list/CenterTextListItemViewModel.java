/*
 * Describes one centered-text list row for an Epoxy controller. Setters record the text size,
 * color, bold flag, text and two click callbacks, and addTo rejects a model whose text was never
 * set. When Epoxy binds, buildView creates a CenterTextItemView. Either the full bind pushes every
 * value to that view, or the diffing bind pushes only the values that differ from the previously
 * bound model. equals and hashCode cover the same fields as the diffing bind, and they count
 * callbacks only by whether they are set. Every setter calls onMutation first, and the pre- and
 * post-bind hooks check that the model did not change after it was added.
 */
package app.ui.list;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.BitSet;
import java.util.Objects;

public class CenterTextListItemViewModel extends com.airbnb.epoxy.EpoxyModel implements com.airbnb.epoxy.GeneratedModel, CenterTextListItemModelBuilder {

    /**
     * Records which attributes have been assigned. Only bit 3 (text) is ever set or read: setText
     * and setTextRes set it, and addTo reads it.
     */
    public final BitSet assignedAttributes = new BitSet(6);
    public Integer textSize_Integer = null;
    public Integer textColor_Integer = null;
    public Boolean bold_Boolean = null;
    /**
     * Holds either a string resource id or a CharSequence and starts empty, so addTo accepts the
     * model only after setText or setTextRes.
     */
    public com.airbnb.epoxy.StringAttributeData text_StringAttributeData = new com.airbnb.epoxy.StringAttributeData();
    /**
     * Both callbacks take part in equals, hashCode and the diffing bind only through whether they
     * are null.
     */
    public kotlin.jvm.functions.Function0<kotlin.Unit> onClick_EpoxyCallback = null;
    public kotlin.jvm.functions.Function0<kotlin.Unit> onTextClick_EpoxyCallback = null;

    @Override
    public void handlePostBind(Object object, int i) {

        // When validation is active, Epoxy reports an error if the model's state no longer matches
        // the state it had when added; i is the adapter position given with that error.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i);
    }

    @Override
    public void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder object, Object object2, int i) {

        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", i);
    }

    @Override
    public int getSpanSize(int i, int i2, int i3) {

        // Returns the first argument, which in Epoxy's (totalSpanCount, position, itemCount) order
        // means the row always spans the full grid width.
        return i;
    }

    @Override
    public void addTo(com.airbnb.epoxy.EpoxyController o_2VarVar) {

        // The model is registered with the controller before the required-text check, so a missing
        // text throws only after super.addTo and addWithDebugValidation have run.
        super.addTo(o_2VarVar);
        addWithDebugValidation(o_2VarVar);
        if (!assignedAttributes.get(3)) {
            throw new IllegalStateException("A value is required for setText");
        }
    }

    @Override
    public boolean equals(Object o) {

        if (o == this) return true;
        if (!(o instanceof CenterTextListItemViewModel)) return false;
        if (!super.equals(o)) return false;
        CenterTextListItemViewModel that = (CenterTextListItemViewModel) o;
        Objects.requireNonNull(that);
        // Each boxed value counts null as a value of its own: null equals only null, so a textSize
        // of 14 against null is unequal, and so is null against 14.
        if (textSize_Integer != null ? !textSize_Integer.equals(that.textSize_Integer) : that.textSize_Integer != null)
            return false;
        if (textColor_Integer != null ? !textColor_Integer.equals(that.textColor_Integer) : that.textColor_Integer != null)
            return false;
        if (bold_Boolean != null ? !bold_Boolean.equals(that.bold_Boolean) : that.bold_Boolean != null)
            return false;
        if (text_StringAttributeData != null ? !text_StringAttributeData.equals(that.text_StringAttributeData) : that.text_StringAttributeData != null)
            return false;
        // Callbacks match when both are null or both are non-null; two different non-null lambdas
        // still compare equal.
        if ((onClick_EpoxyCallback == null) != (that.onClick_EpoxyCallback == null)) return false;
        return (onTextClick_EpoxyCallback == null) == (that.onTextClick_EpoxyCallback == null);
    }

    @Override
    public void bind(Object object, com.airbnb.epoxy.EpoxyModel t_2Var) {
        CenterTextItemView centerTextItemView = (CenterTextItemView) object;
        // When the previous model is of another type there is nothing to diff against, so every
        // value is applied through the full bind.
        if (!(t_2Var instanceof CenterTextListItemViewModel)) {
            bind(centerTextItemView);
            return;
        }
        CenterTextListItemViewModel that = (CenterTextListItemViewModel) t_2Var;
        // Each block below calls its view setter only when this model's value differs from the
        // previous model's. For callbacks that happens only when one side is null and the other is
        // not.
        if ((onTextClick_EpoxyCallback == null) != (that.onTextClick_EpoxyCallback == null)) {
            centerTextItemView.setOnTextClick(onTextClick_EpoxyCallback);
        }
        if (textColor_Integer != null ? !textColor_Integer.equals(that.textColor_Integer) : that.textColor_Integer != null) {
            centerTextItemView.setTextColor(textColor_Integer);
        }
        if ((onClick_EpoxyCallback == null) != (that.onClick_EpoxyCallback == null)) {
            centerTextItemView.setOnClick(onClick_EpoxyCallback);
        }
        if (textSize_Integer != null ? !textSize_Integer.equals(that.textSize_Integer) : that.textSize_Integer != null) {
            centerTextItemView.setTextSize(textSize_Integer);
        }
        if (bold_Boolean != null ? !bold_Boolean.equals(that.bold_Boolean) : that.bold_Boolean != null) {
            centerTextItemView.setBold(bold_Boolean);
        }
        if (text_StringAttributeData != null ? !text_StringAttributeData.equals(that.text_StringAttributeData) : that.text_StringAttributeData != null) {
            // The text is resolved against the view's Context at this point, so a stored resource
            // id becomes its string here.
            centerTextItemView.setText(text_StringAttributeData.toString(centerTextItemView.getContext()));
        }
    }

    @Override
    public View buildView(ViewGroup viewGroup) {
        FrameLayout frameLayout = new CenterTextItemView(viewGroup.getContext());
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the row fills the list's width and takes
        // the height of its content.
        frameLayout.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
        return frameLayout;
    }

    @Override
    public int hashCode() {

        int result = super.hashCode();
        // Each of these four constant terms still multiplies the running result by 31, so it
        // shifts the hash without depending on any field.
        result = 31 * result + (0);
        result = 31 * result + (0);
        result = 31 * result + (0);
        result = 31 * result + (0);
        result = 31 * result + (textSize_Integer != null ? textSize_Integer.hashCode() : 0);
        result = 31 * result + (textColor_Integer != null ? textColor_Integer.hashCode() : 0);
        result = 31 * result + (bold_Boolean != null ? bold_Boolean.hashCode() : 0);
        result = 31 * result + (text_StringAttributeData != null ? text_StringAttributeData.hashCode() : 0);
        // A callback adds 1 when set and 0 when null, matching the null-only comparison in equals.
        result = 31 * result + (onClick_EpoxyCallback != null ? 1 : 0);
        result = 31 * result + (onTextClick_EpoxyCallback != null ? 1 : 0);
        return result;
    }

    @Override
    public int getDefaultLayout() {
        // The view is always built in code by buildView, so no layout resource id exists to
        // return.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public com.airbnb.epoxy.EpoxyModel id(long j) {
        // Returns this model so that calls chained through the EpoxyModel type keep acting on it.
        super.id(j);
        return this;
    }

    @Override
    public void onVisibilityChanged(float f, float f2, int i, int i2, Object object) {
        CenterTextItemView centerTextItemView = (CenterTextItemView) object;
    }

    @Override
    public void onVisibilityStateChanged(int i, Object object) {
        CenterTextItemView centerTextItemView = (CenterTextItemView) object;
    }

    @Override
    public String toString() {
        // The callbacks are left out; only the four display values and the superclass text appear.
        return "CenterTextListItemViewModel_{" +
                "textSize_Integer=" + textSize_Integer +
                ", textColor_Integer=" + textColor_Integer +
                ", bold_Boolean=" + bold_Boolean +
                ", text_StringAttributeData=" + text_StringAttributeData +
                "}" + super.toString();
    }

    @Override
    public void unbind(Object object) {
        CenterTextItemView centerTextItemView = (CenterTextItemView) object;
        // Clears both callbacks so that a recycled view does not keep the previous row's lambdas.
        centerTextItemView.setOnClick(null);
        centerTextItemView.setOnTextClick(null);
    }

    @Override
    public int getViewType() {
        return 0;
    }

    public CenterTextListItemModelBuilder setTextSize(Integer textSize_Integer) {
        // onMutation runs before the field changes, which lets Epoxy detect a change made after
        // the model was added to a controller.
        onMutation();
        this.textSize_Integer = textSize_Integer;
        return this;
    }

    public CenterTextListItemModelBuilder setTextColor(Integer textColor_Integer) {
        onMutation();
        this.textColor_Integer = textColor_Integer;
        return this;
    }

    public CenterTextListItemModelBuilder setBold(Boolean bold_Boolean) {
        onMutation();
        this.bold_Boolean = bold_Boolean;
        return this;
    }

    public CenterTextListItemModelBuilder setTextRes(int i) {
        onMutation();
        assignedAttributes.set(3);
        // Stores a resource id with no format arguments. The resource is looked up later in bind,
        // through toString(context).
        text_StringAttributeData.setValue(i, (Object[]) null);
        return this;
    }

    public CenterTextListItemModelBuilder setText(CharSequence charSequence) {
        onMutation();
        // The required flag is set before the null check, so a call that throws here has already
        // marked the text as assigned.
        assignedAttributes.set(3);
        if (charSequence == null) throw new IllegalArgumentException("text cannot be null");
        text_StringAttributeData.setValue(charSequence);
        return this;
    }

    public CenterTextListItemModelBuilder setIdText(CharSequence idText) {
        // Derives the model's id from the given text rather than from a number.
        id(idText);
        return this;
    }

    public CenterTextListItemModelBuilder setOnClick(kotlin.jvm.functions.Function0 onClick) {
        onMutation();
        onClick_EpoxyCallback = onClick;
        return this;
    }

    public CenterTextListItemModelBuilder setOnTextClick(kotlin.jvm.functions.Function0 onTextClick) {
        onMutation();
        onTextClick_EpoxyCallback = onTextClick;
        return this;
    }

    @Override
    public void bind(Object object) {
        // The cast throws ClassCastException if the view is not a CenterTextItemView.
        bind((CenterTextItemView) object);
    }

    public void bind(CenterTextItemView centerTextItemView) {
        // Full bind; order matches the partial bind in bind(Object, EpoxyModel).
        centerTextItemView.setOnTextClick(onTextClick_EpoxyCallback);
        centerTextItemView.setTextColor(textColor_Integer);
        centerTextItemView.setOnClick(onClick_EpoxyCallback);
        centerTextItemView.setTextSize(textSize_Integer);
        centerTextItemView.setBold(bold_Boolean);
        // Every value is written to the view unconditionally, including nulls for size, color and
        // bold.
        centerTextItemView.setText(text_StringAttributeData.toString(centerTextItemView.getContext()));
    }
}
