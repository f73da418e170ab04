/*
 * Epoxy model that puts a selected flag, an enabled flag, a required title and a selection
 * callback onto an ExtraFilterItemView it builds in code. Builder setters call onMutation before
 * storing a value and return the model for chaining. addTo registers the model with a controller
 * and rejects it when no title was given. On rebind after another ExtraFilterItemModel, only
 * differing values reach the view; otherwise every value is applied. equals and hashCode use the
 * same values, comparing the callback only by whether it is null.
 */
package app.filter.widget;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.StringAttributeData;

import java.util.BitSet;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class ExtraFilterItemModel extends EpoxyModel
        implements GeneratedModel, ExtraFilterItemModelBuilder {

    /**
     * Records which attributes were assigned; only bit 2, the title, is set by setTitle and
     * checked by addTo.
     */
    public final BitSet assignedAttributes = new BitSet(4);
    public boolean isSelected_Boolean = false;
    public boolean isEnabled_Boolean = false;
    public StringAttributeData title_StringAttributeData = new StringAttributeData();
    /**
     * Compared only by null versus non-null, so swapping one non-null lambda for another counts as
     * no change in equals, hashCode or the diff bind.
     */
    public Function0<Unit> onSelected_Function0;

    @Override
    public void bind(Object obj) {
        bind((ExtraFilterItemView) obj);
    }

    /**
     * Full bind used when there is no comparable previous model; the title is resolved against the
     * view's own context.
     */
    public void bind(ExtraFilterItemView extraFilterItemView) {
        extraFilterItemView.setIsSelected(isSelected_Boolean);
        extraFilterItemView.setIsEnabled(isEnabled_Boolean);
        extraFilterItemView.setTitle(title_StringAttributeData.toString(extraFilterItemView.getContext()));
        extraFilterItemView.setOnSelected(onSelected_Function0);
    }

    /**
     * Diff bind: each view setter runs only if its value differs from the previous model. Example:
     * previous isSelected false, now true, same title and enabled flag, so only setIsSelected is
     * called.
     */
    @Override
    public void bind(Object obj, EpoxyModel previousModel) {
        if (!(previousModel instanceof ExtraFilterItemModel)) {
            bind((ExtraFilterItemView) obj);
            return;
        }
        ExtraFilterItemModel extraFilterItemModel = (ExtraFilterItemModel) previousModel;
        ExtraFilterItemView extraFilterItemView = (ExtraFilterItemView) obj;
        if (isSelected_Boolean != extraFilterItemModel.isSelected_Boolean) {
            extraFilterItemView.setIsSelected(isSelected_Boolean);
        }
        if (isEnabled_Boolean != extraFilterItemModel.isEnabled_Boolean) {
            extraFilterItemView.setIsEnabled(isEnabled_Boolean);
        }
        StringAttributeData titleData = title_StringAttributeData;
        // Null-safe comparison that treats two null titles as equal.
        if (titleData != null ? !titleData.equals(extraFilterItemModel.title_StringAttributeData) : extraFilterItemModel.title_StringAttributeData != null) {
            extraFilterItemView.setTitle(title_StringAttributeData.toString(extraFilterItemView.getContext()));
        }
        // Only a change in nullness calls setOnSelected; when both models hold a callback, the
        // view keeps the one bound earlier.
        if ((onSelected_Function0 == null) != (extraFilterItemModel.onSelected_Function0 == null)) {
            extraFilterItemView.setOnSelected(onSelected_Function0);
        }
    }

    @Override
    public void onVisibilityChanged(float f, float f2, int i, int i2, Object obj) {
        ExtraFilterItemView extraFilterItemView = (ExtraFilterItemView) obj;
    }

    @Override
    public void onVisibilityStateChanged(int i, Object obj) {
        ExtraFilterItemView extraFilterItemView = (ExtraFilterItemView) obj;
    }

    @Override
    public int getViewType() {
        return 0;
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, Object obj, int i) {
        ExtraFilterItemView extraFilterItemView = (ExtraFilterItemView) obj;
        // Makes Epoxy check that the model's state has not changed since it was added, using the
        // given position.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", i);
    }

    @Override
    public void handlePostBind(Object obj, int i) {
        ExtraFilterItemView extraFilterItemView = (ExtraFilterItemView) obj;
        // Same check after binding, so a model changed inside bind is reported.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i);
    }

    /**
     * Drops the callback so a recycled view no longer calls into this model's lambda.
     */
    @Override
    public void unbind(Object obj) {
        ((ExtraFilterItemView) obj).setOnSelected(null);
    }

    @Override
    public int getSpanSize(int i, int i2, int i3) {
        // Returns the total span count, so the item fills a whole row in a grid layout.
        return i;
    }

    @Override
    public View buildView(ViewGroup viewGroup) {
        ExtraFilterItemView extraFilterItemView = new ExtraFilterItemView(viewGroup.getContext());
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        extraFilterItemView.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
        return extraFilterItemView;
    }

    public ExtraFilterItemModelBuilder setIsSelected(boolean z) {
        // onMutation comes before the assignment so Epoxy can detect a change made after the model
        // was added.
        onMutation();
        this.isSelected_Boolean = z;
        return this;
    }

    public ExtraFilterItemModelBuilder setIsEnabled(boolean z) {
        onMutation();
        this.isEnabled_Boolean = z;
        return this;
    }

    public ExtraFilterItemModelBuilder setTitle(CharSequence charSequence) {
        onMutation();
        // Bit 2 marks the title as set; addTo fails without it.
        assignedAttributes.set(2);
        if (charSequence != null) {
            StringAttributeData titleData = title_StringAttributeData;
            // Writes into the existing StringAttributeData instead of replacing it, so the field
            // is never reassigned.
            titleData.setValue(charSequence);
            return this;
        }
        throw new IllegalArgumentException("title cannot be null");
    }

    public ExtraFilterItemModelBuilder setIdText(CharSequence idText) {
        // Derives the model id from the text through Epoxy's CharSequence id overload.
        id(idText);
        return this;
    }


    public ExtraFilterItemModelBuilder setOnSelected(Function0<Unit> onSelected_Function0) {
        onMutation();
        this.onSelected_Function0 = onSelected_Function0;
        return this;
    }

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
        // Checked after super.addTo and the debug validation, so a model without a title throws
        // IllegalStateException here.
        if (!this.assignedAttributes.get(2)) {
            throw new IllegalStateException("A value is required for setTitle");
        }
    }

    @Override
    public EpoxyModel id(long j) {
        super.id(j);
        return this;
    }

    @Override
    public String toString() {
        return "ExtraFilterItemViewModel_{isSelected_Boolean=" + isSelected_Boolean + ", isEnabled_Boolean=" + isEnabled_Boolean + ", title_StringAttributeData=" + title_StringAttributeData + "}" + super.toString();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Superclass equality (such as the id) must hold before any field is compared.
        if (!(obj instanceof ExtraFilterItemModel) || !super.equals(obj)) {
            return false;
        }
        ExtraFilterItemModel extraFilterItemModel = (ExtraFilterItemModel) obj;
        Objects.requireNonNull(extraFilterItemModel);
        if (isSelected_Boolean != extraFilterItemModel.isSelected_Boolean || isEnabled_Boolean != extraFilterItemModel.isEnabled_Boolean) {
            return false;
        }
        StringAttributeData titleData = title_StringAttributeData;
        if (titleData != null ? titleData.equals(extraFilterItemModel.title_StringAttributeData) : extraFilterItemModel.title_StringAttributeData == null) {
            return (onSelected_Function0 == null) == (extraFilterItemModel.onSelected_Function0 == null);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Folds the superclass hash with four constant zero terms, the two flags as 0 or 1, then
        // the title hash and callback presence, multiplying by 31 at each step; it matches the
        // fields that equals compares.
        int iHashCode = ((((((((((((super.hashCode() * 31) + 0) * 31) + 0) * 31) + 0) * 31) + 0) * 31) + (isSelected_Boolean ? 1 : 0)) * 31) + (isEnabled_Boolean ? 1 : 0)) * 31;
        StringAttributeData titleData = title_StringAttributeData;
        return ((iHashCode + (titleData != null ? titleData.hashCode() : 0)) * 31) + (onSelected_Function0 != null ? 1 : 0);
    }

    @Override
    public int getDefaultLayout() {
        // No layout resource exists; buildView creates the view in code.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }
}
