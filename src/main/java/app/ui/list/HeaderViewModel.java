/*
 * Builds a HeaderView in code and binds one required title to it as an Epoxy model. Builders call
 * setTitle, and optionally setIdText, before the model is added to an EpoxyController. addTo
 * throws if the title was never set. equals and hashCode depend only on the superclass state and
 * titleData, which is what Epoxy compares when diffing. The two-argument bind uses that comparison
 * to skip setTitle when the previous model had the same title. handlePreBind and handlePostBind
 * reject changes made after the model was added.
 */
package app.ui.list;

import android.view.View;
import android.view.ViewGroup;

import app.callback.StringBuilders;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.StringAttributeData;

import java.util.BitSet;

public class HeaderViewModel extends EpoxyModel implements GeneratedModel, HeaderViewModelBuilder {

    /**
     * Bit 0 is the only bit used. setTitle sets it, and addTo checks it.
     */
    public final BitSet requiredAttributes = new BitSet(1);

    /**
     * The title is resolved with the view's context at bind time, not when it is set.
     */
    public StringAttributeData titleData = new StringAttributeData();


    @Override
    public void handlePostBind(Object object, int i) {

        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, Object object, int i) {

        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", i);
    }

    @Override
    public void addTo(EpoxyController modelCollector) {
        super.addTo(modelCollector);
        addWithDebugValidation(modelCollector);
        // The check runs only after super.addTo and addWithDebugValidation have handed the model
        // to the controller. A missing title therefore fails after the add has already begun.
        if (!requiredAttributes.get(0)) {
            throw new IllegalStateException("A value is required for setTitle");
        }
    }

    @Override
    public void bind(Object object) {
        ((HeaderView) object).setTitle(titleData.toString(((HeaderView) object).getContext()));
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof HeaderViewModel)) return false;
        if (!super.equals(o)) return false;
        HeaderViewModel that = (HeaderViewModel) o;
        if (titleData != null ? !titleData.equals(that.titleData) : that.titleData != null)
            return false;
        return true;
    }

    @Override
    public void bind(Object object, EpoxyModel previousModel) {

        // A previous model of another type cannot be compared, so the title is always applied.
        if (!(previousModel instanceof HeaderViewModel)) {
            ((HeaderView) object).setTitle(titleData.toString(((HeaderView) object).getContext()));
            return;
        }

        HeaderViewModel that = (HeaderViewModel) previousModel;
        // When the old and new titles are equal, setTitle is skipped and the view keeps the text
        // it already shows.
        if (titleData != null ? !titleData.equals(that.titleData) : that.titleData != null) {
            ((HeaderView) object).setTitle(titleData.toString(((HeaderView) object).getContext()));
        }
    }

    @Override
    public View buildView(ViewGroup parent) {
        HeaderView view = new HeaderView(parent.getContext());
        // The header fills the parent's width and is as tall as its content.
        view.setLayoutParams(
                new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // The zero terms only multiply the running value by 31. Only super.hashCode and titleData
        // make it vary, matching what equals compares.
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + (titleData != null ? titleData.hashCode() : 0);
        return result;
    }

    @Override
    public int getDefaultLayout() {
        // There is no layout resource, because buildView creates the view directly.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public EpoxyModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public void onVisibilityChanged(float x, float y, int carouselWidth, int carouselHeight, Object object) {

    }

    @Override
    public void onVisibilityStateChanged(int position, Object object) {

    }

    @Override
    public String toString() {
        return StringBuilders.startBuilder("HeaderViewModel_{title_StringAttributeData=").append(titleData).append("}")
                .append(super.toString()).toString();
    }

    @Override
    public void unbind(Object object) {

    }

    public HeaderViewModelBuilder setIdText(CharSequence idText) {
        id(idText);
        return this;
    }

    public HeaderViewModelBuilder setTitle(CharSequence title) {
        // onMutation runs before any field changes, so Epoxy's check against altering an
        // already-added model runs while the state is still untouched.
        onMutation();
        requiredAttributes.set(0);
        // Holds the plain text and resets the resource id to 0; nothing here sets it any other
        // way.
        titleData.setValue(title);
        return this;
    }

    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // Returning the full span count makes the header take a whole row in a grid layout.
        return totalSpanCount;
    }

    @Override
    public int getViewType() {
        return 0;
    }
}
