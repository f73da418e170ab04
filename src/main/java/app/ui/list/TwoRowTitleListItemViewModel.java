/*
 * Epoxy model for a TwoRowTitleListItemView that shows one resource-based text. setTextRes is the
 * only setter for it and marks the one required bit, so addTo throws unless it was called. Binding
 * resolves the StringAttributeData against the view's context and hands it to setText, and a diff
 * bind against a previous model of this class skips the call when the text is equal. equals and
 * hashCode cover Epoxy's base state plus the text.
 */
package app.ui.list;

import android.view.View;
import android.view.ViewGroup;

import java.util.BitSet;

public class TwoRowTitleListItemViewModel
        extends com.airbnb.epoxy.EpoxyModel<TwoRowTitleListItemView>
        implements com.airbnb.epoxy.GeneratedModel<TwoRowTitleListItemView>,
        TwoRowTitleListItemModelBuilder {

    // Tracks which required attributes have been set.
    public final BitSet assignedAttributes = new BitSet(1);

    /**
     * Holds a resource id with no format arguments, resolved on each bind.
     */
    public com.airbnb.epoxy.StringAttributeData text = new com.airbnb.epoxy.StringAttributeData();

    @Override
    public void handlePostBind(TwoRowTitleListItemView object, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder holder,
            TwoRowTitleListItemView object, int position) {
        validateStateHasNotChangedSinceAdded(
                "The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void addTo(com.airbnb.epoxy.EpoxyController modelCollector) {
        super.addTo(modelCollector);
        addWithDebugValidation(modelCollector);
        if (!assignedAttributes.get(0)) {
            throw new IllegalStateException("A value is required for setText");
        }
    }

    @Override
    public void bind(TwoRowTitleListItemView object) {
        object.setText(text.toString(object.getContext()));
    }

    @Override
    public boolean equals(Object o) {
        if (o == this)
            return true;
        if (!(o instanceof TwoRowTitleListItemViewModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        TwoRowTitleListItemViewModel that = (TwoRowTitleListItemViewModel) o;

        if (text != null ? !text.equals(that.text) : that.text != null) {
            return false;
        }
        return true;
    }

    @Override
    public void bind(TwoRowTitleListItemView object, com.airbnb.epoxy.EpoxyModel previousModel) {
        if (!(previousModel instanceof TwoRowTitleListItemViewModel)) {
            object.setText(text.toString(object.getContext()));
            return;
        }
        TwoRowTitleListItemViewModel that = (TwoRowTitleListItemViewModel) previousModel;
        if ((text != null) ? !text.equals(that.text) : that.text != null) {
            object.setText(text.toString(object.getContext()));
        }
    }

    @Override
    public View buildView(ViewGroup parent) {
        TwoRowTitleListItemView view = new TwoRowTitleListItemView(parent.getContext());

        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(lp);
        return view;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (0);
        result = 31 * result + (0);
        result = 31 * result + 0;
        result = 31 * result + (0);
        result = 31 * result + (text != null ? text.hashCode() : 0);
        return result;
    }

    @Override
    public int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public com.airbnb.epoxy.EpoxyModel<TwoRowTitleListItemView> id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
            int visibleHeight, int visibleWidth, TwoRowTitleListItemView object) {
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, TwoRowTitleListItemView object) {
    }

    @Override
    public String toString() {
        return "TwoRowTitleListItemViewModel_{"
                + "text_StringAttributeData=" + text
                + "}" + super.toString();
    }

    @Override
    public void unbind(TwoRowTitleListItemView object) {
    }

    /**
     * Epoxy turns the key into the model's numeric id.
     */
    public TwoRowTitleListItemModelBuilder setKey(CharSequence key) {
        id(key);
        return this;
    }

    /**
     * Without this call addTo throws; a null format-argument array means the string is used
     * unformatted.
     */
    public TwoRowTitleListItemModelBuilder setTextRes(int textRes) {
        onMutation();
        this.assignedAttributes.set(0);
        this.text.setValue(textRes, null);
        return this;
    }

    @Override
    public int getSpanSize(int spanCount, int position, int totalSpanCount) {
        return spanCount;
    }

    @Override
    public int getViewType() {
        return 0;
    }
}
