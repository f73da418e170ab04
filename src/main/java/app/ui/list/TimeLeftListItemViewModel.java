/*
 * Epoxy model for a TimeLeftListItemView built in code, carrying one required text value. setText
 * stores the text in a StringAttributeData and marks bit 0, and addTo throws if that bit was never
 * set. bind resolves the text against the view's context. The diffing bind rewrites the text only
 * when the stored data differs from the previous model's, and equals and hashCode use the same
 * text comparison, which Epoxy's pre-bind and post-bind validation then checks against.
 */
package app.ui.list;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.StringAttributeData;
import com.airbnb.epoxy.EpoxyModel;

import java.util.BitSet;
import java.util.Objects;

public class TimeLeftListItemViewModel extends EpoxyModel<TimeLeftListItemView>
        implements GeneratedModel<TimeLeftListItemView>,
        TimeLeftListItemViewModelBuilder {

    /**
     * Bit 0 records that setText was called and is the only bit used here.
     */
    public final BitSet assignedAttributes = new BitSet(1);
    /**
     * Created without a default, so a text must be set before the model is added to a controller.
     */
    public StringAttributeData text = new StringAttributeData();

    @Override
    public View buildView(ViewGroup parent) {
        TimeLeftListItemView view = new TimeLeftListItemView(parent.getContext());
        view.setLayoutParams(
                new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    @Override
    public void handlePostBind(TimeLeftListItemView view, int position) {
        // Compares the current hashCode with the one recorded when the model was added, catching a
        // text change made during the bind.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, TimeLeftListItemView view, int position) {
        // The same check run before binding, catching a change made between the controller build
        // and the bind.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.",
                position);
    }

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
        // Checked after the controller add, so a missing text fails while the models are being
        // built, before any bind.
        if(!assignedAttributes.get(0)) {
            throw new IllegalStateException("A value is required for setText");
        }
    }

    @Override
    public void bind(TimeLeftListItemView view) {
        // The stored text is resolved with the view's context, so a text given as a resource would
        // also resolve here.
        view.setText(text.toString(view.getContext()));
    }

    @Override
    public void bind(TimeLeftListItemView view, EpoxyModel previousModel) {
        // A previous model of another type gives nothing to diff against, so the text is always
        // written.
        if(!(previousModel instanceof TimeLeftListItemViewModel)) {
            view.setText(text.toString(view.getContext()));
            return;
        }

        TimeLeftListItemViewModel that = (TimeLeftListItemViewModel) previousModel;
        // Text is compared through StringAttributeData.equals, so the view is updated only when the stored text
        // data differs.
        if(text != null ? !text.equals(that.text) : that.text != null) {
            view.setText(text.toString(view.getContext()));
        }
    }

    @Override
    public TimeLeftListItemViewModelBuilder setIdText(CharSequence idText) {
        id(idText);
        return this;
    }

    /**
     * A value is required for setText
     */
    @Override
    public TimeLeftListItemViewModelBuilder setText(CharSequence text) {
        // Accepts a CharSequence directly and throws IllegalArgumentException for null.
        onMutation();
        assignedAttributes.set(0);
        if(text == null) {
            throw new IllegalArgumentException("text cannot be null");
        }
        // The CharSequence is kept in the attribute data and resolved only when the view is bound.
        this.text.setValue(text);
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if(o == this) return true;
        if(!(o instanceof TimeLeftListItemViewModel)) return false;
        // Base model state such as the id must match before the text is compared.
        if(!super.equals(o)) return false;
        TimeLeftListItemViewModel that = (TimeLeftListItemViewModel) o;
        Objects.requireNonNull(that);
        if(text != null ? !text.equals(that.text) : that.text != null) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + 0;
        result = 31 * result + (0);
        result = 31 * result + (0);
        result = 31 * result + (0);
        // The text's content hash is the only attribute term, so two models with equal text and
        // equal base state hash the same.
        result = 31 * result + (text != null ? text.hashCode() : 0);
        return result;
    }

    @Override
    public EpoxyModel<TimeLeftListItemView> id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public String toString() {
        return "TimeLeftListItemViewModel_{"
               + "text_StringAttributeData="
               + text
               + "}"
               + super.toString();
    }

    @Override
    public void onVisibilityChanged(float visibility, float fullVisibility, int width, int height,
                  TimeLeftListItemView view) {

    }

    @Override
    public void onVisibilityStateChanged(int visibility, TimeLeftListItemView view) {

    }

    @Override
    public void unbind(TimeLeftListItemView view) {

    }

    @Override
    public int getDefaultLayout() {
        // buildView always supplies the view, so asking for a layout resource throws.
        throw new UnsupportedOperationException(
                "Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public int getViewType() {
        return 0;
    }

    @Override
    public int getSpanSize(int spanSize, int sh, int ipr) {
        // Returns the total span count Epoxy passes in, so the item fills a whole row in a grid.
        return spanSize;
    }
}
