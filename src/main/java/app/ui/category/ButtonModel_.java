/*
 * Epoxy model that builds a CategoryButton in code and copies a name, an on/off state, an item id
 * and two click callbacks onto it at bind time. Each setter calls onMutation before changing
 * state, and name() and onOff() also set bits in requiredFlags, which addTo checks. bind with a
 * previously bound ButtonModel_ pushes only the attributes that differ. equals, hashCode and that
 * diffing bind compare the two listeners only by whether they are set, so swapping one non-null
 * listener for another counts as no change.
 */
package app.ui.category;

import ai.syrania.browser.android.R;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import app.ui.list.DispatchingClickListener;
import app.ui.list.DispatchingLongClickListener;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.StringAttributeData;

import java.util.BitSet;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public class ButtonModel_ extends EpoxyModel<CategoryButton> implements GeneratedModel<CategoryButton> {
    public Function0<Boolean> onLongClickListener = null;
    public Function0<Unit> onClickListener = null;
    public StringAttributeData itemId = new StringAttributeData(null);
    public CategoryButton.OnOffState onOff = null;
    public StringAttributeData name = new StringAttributeData();
    /**
     * Bit 2 is set by name() and bit 0 by onOff(), and addTo checks only these two bits. No setter
     * shown touches the other three bits.
     */
    public final BitSet requiredFlags = new BitSet(5);

    @Override // com.airbnb.epoxy.EpoxyModel
    public int getDefaultLayout() {
        // The view comes from buildView, so no layout resource exists to return.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    public ButtonModel_() {
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
        // These checks run after super.addTo, so a model missing its name or onOff still throws on
        // add. The name is checked first, so when both are missing the name message is the one
        // reported.
        if (!this.requiredFlags.get(2)) {
            throw new IllegalStateException("A value is required for setName");
        } else if (!this.requiredFlags.get(0)) {
            throw new IllegalStateException("A value is required for setOnOff");
        }
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public View buildView(ViewGroup parent) {
        CategoryButton v = new CategoryButton(parent.getContext());
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the button fills the parent's width and
        // wraps its content's height.
        v.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
        return v;
    }

    @Override // com.airbnb.epoxy.GeneratedModel
    public void handlePostBind(CategoryButton object, int position) {
        // Because setters call onMutation, a model changed after being added is caught, and this
        // repeats the guard after bind.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        // The CategoryButton must contain a view with id button, otherwise findViewById returns
        // null and the next line fails.
        Button button = (Button) object.findViewById(R.id.button);
        // Both listeners wrap the whole CategoryButton and are replaced on every bind.
        button.setOnClickListener(new DispatchingClickListener(object));
        button.setOnLongClickListener(new DispatchingLongClickListener(object));
    }

    @Override // com.airbnb.epoxy.GeneratedModel
    public void handlePreBind(EpoxyViewHolder info, CategoryButton object, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public EpoxyModel<CategoryButton> id(long id) {
        // Returns this so that id calls can sit in a setter chain.
        super.id(id);
        return this;
    }

    /** The text the view gets as its itemId; the drag callback reports swaps with it. */
    public ButtonModel_ categoryHash(CharSequence categoryHash) {
        onMutation();
        this.itemId.setValue(categoryHash);
        return this;
    }

    public ButtonModel_ name(CharSequence name) {
        onMutation();
        this.requiredFlags.set(2);
        this.name.setValue(name);
        return this;
    }

    public ButtonModel_ onOff(CategoryButton.OnOffState onOff) {
        onMutation();
        this.requiredFlags.set(0);
        this.onOff = onOff;
        return this;
    }

    /** The listener is handed this model's on/off state when the button is clicked. */
    public ButtonModel_ onClickListener(final Function1<? super CategoryButton.OnOffState, Unit> onClickListener) {
        onMutation();
        // The wrapper reads this.onOff when the click happens, not when the listener is set. For
        // example, onClickListener(f) followed by onOff(x) makes a click call f(x).
        this.onClickListener = onClickListener == null ? null : () -> onClickListener.invoke(this.onOff);
        return this;
    }

    public ButtonModel_ onLongClickListener(Function0<Boolean> onLongClickListener) {
        onMutation();
        this.onLongClickListener = onLongClickListener;
        return this;
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public void bind(CategoryButton view) {
        // StringAttributeData resolves its text against the view's context at bind time.
        view.setName(this.name.toString(view.getContext()));
        view.setOnLongClick(this.onLongClickListener);
        view.setOnOff(this.onOff);
        view.setItemId(this.itemId.toString(view.getContext()));
        view.setOnClick(this.onClickListener);
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public void bind(CategoryButton view, EpoxyModel<?> previouslyBound) {
        if (!(previouslyBound instanceof ButtonModel_)) {
            bind(view);
            return;
        }
        // Only push the attributes that differ from the previously bound model
        ButtonModel_ that = (ButtonModel_) previouslyBound;
        StringAttributeData currentName = this.name;
        // A null-safe equality check, so a name that is unchanged from the previous model is not
        // pushed again.
        if (!(currentName == null ? that.name == null : currentName.equals(that.name))) {
            view.setName(this.name.toString(view.getContext()));
        }
        // Only a change between set and unset is applied. A new non-null listener that replaces an
        // old one is not pushed to the view here.
        if (this.onLongClickListener == null != (that.onLongClickListener == null)) {
            view.setOnLongClick(this.onLongClickListener);
        }
        CategoryButton.OnOffState currentOnOff = this.onOff;
        if (!(currentOnOff == null ? that.onOff == null : currentOnOff.equals(that.onOff))) {
            view.setOnOff(this.onOff);
        }
        StringAttributeData currentItemId = this.itemId;
        if (!(currentItemId == null ? that.itemId == null : currentItemId.equals(that.itemId))) {
            view.setItemId(this.itemId.toString(view.getContext()));
        }
        if (this.onClickListener == null != (that.onClickListener == null)) {
            view.setOnClick(this.onClickListener);
        }
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public void unbind(CategoryButton view) {
        // Clears both callbacks so a recycled view holds no lambda that captures this model.
        view.setOnClick(null);
        view.setOnLongClick(null);
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public void onVisibilityStateChanged(int visibilityState, CategoryButton view) {
        // Visibility changes are not tracked for this model.
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, CategoryButton view) {
        // Visibility changes are not tracked for this model.
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("ButtonViewModel_");
        stringBuilder.append("{onOff_OnOffState=");
        stringBuilder.append(this.onOff);
        stringBuilder.append(", itemId_StringAttributeData=");
        stringBuilder.append(this.itemId);
        stringBuilder.append(", name_StringAttributeData=");
        stringBuilder.append(this.name);
        stringBuilder.append("}");
        stringBuilder.append(super.toString());
        return stringBuilder.toString();
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public boolean equals(Object o) {
        // True when this model has no long-click listener, and cleared below if it has one.
        boolean longClickUnset = true;
        if (o == this) {
            return true;
        }
        if (!(o instanceof ButtonModel_) || !super.equals(o)) {
            return false;
        }
        ButtonModel_ that = (ButtonModel_) o;
        CategoryButton.OnOffState currentOnOff = this.onOff;
        if (currentOnOff == null ? that.onOff != null : !currentOnOff.equals(that.onOff)) {
            return false;
        }
        StringAttributeData currentItemId = this.itemId;
        if (currentItemId == null ? that.itemId != null : !currentItemId.equals(that.itemId)) {
            return false;
        }
        StringAttributeData currentName = this.name;
        if (currentName == null ? that.name != null : !currentName.equals(that.name)) {
            return false;
        }
        if ((this.onClickListener == null) != (that.onClickListener == null)) {
            return false;
        }
        if (this.onLongClickListener != null) {
            longClickUnset = false;
        }
        // Listeners match on presence only. Both null gives true == true, and both set gives false
        // == false, so either case returns true.
        if (longClickUnset == (that.onLongClickListener == null)) {
            return true;
        }
        return false;
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public int hashCode() {
        // The super hash is multiplied by 31 five times with zero added each time. After that,
        // onOff, itemId and name are folded in, then a 0 or 1 for each listener's presence, which
        // keeps hashing consistent with equals.
        int result = ((((((((super.hashCode() * 31) + 0) * 31) + 0) * 31) + 0) * 31) + 0) * 31;
        CategoryButton.OnOffState currentOnOff = this.onOff;
        int i = 0;
        int result2 = (result + (currentOnOff != null ? currentOnOff.hashCode() : 0)) * 31;
        StringAttributeData currentItemId = this.itemId;
        int result3 = (result2 + (currentItemId != null ? currentItemId.hashCode() : 0)) * 31;
        StringAttributeData currentName = this.name;
        int result4 = (((result3 + (currentName != null ? currentName.hashCode() : 0)) * 31) + (this.onClickListener != null ? 1 : 0)) * 31;
        if (this.onLongClickListener != null) {
            i = 1;
        }
        return result4 + i;
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public int getViewType() {
        // Every instance reports view type 0.
        return 0;
    }
}
