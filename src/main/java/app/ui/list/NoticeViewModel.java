/*
 * Epoxy model for a NoticeView that shows one text. setTextRes and setTextValue both mark the
 * single required bit, and addTo throws if neither ran. On bind, the StringAttributeData is
 * resolved against the view's context and passed to setText. A diff bind against a previous
 * NoticeViewModel skips this when the text is equal, and equals and hashCode depend only on
 * Epoxy's base state and the text.
 */
package app.ui.list;

import android.view.View;
import android.view.ViewGroup;

import java.util.BitSet;

public class NoticeViewModel
        extends com.airbnb.epoxy.EpoxyModel<NoticeView>
        implements com.airbnb.epoxy.GeneratedModel<NoticeView>,
        NoticeViewModelBuilder {

    // Tracks which required attributes have been set.
    public final BitSet assignedAttributes = new BitSet(1);

    /**
     * Holds either a string resource or a char sequence; toString with a context resolves it at
     * bind time.
     */
    public com.airbnb.epoxy.StringAttributeData text = new com.airbnb.epoxy.StringAttributeData();

    @Override
    public void handlePostBind(NoticeView object, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder holder, NoticeView object, int position) {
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
    public void bind(NoticeView object) {
        object.setText(text.toString(object.getContext()));
    }

    @Override
    public boolean equals(Object o) {
        if (o == this)
            return true;
        if (!(o instanceof NoticeViewModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        NoticeViewModel that = (NoticeViewModel) o;

        if (text != null ? !text.equals(that.text) : that.text != null) {
            return false;
        }
        return true;
    }

    @Override
    public void bind(NoticeView object, com.airbnb.epoxy.EpoxyModel previousModel) {
        if (!(previousModel instanceof NoticeViewModel)) {
            object.setText(text.toString(object.getContext()));
            return;
        }
        NoticeViewModel that = (NoticeViewModel) previousModel;
        if ((text != null) ? !text.equals(that.text) : that.text != null) {
            object.setText(text.toString(object.getContext()));
        }
    }

    @Override
    public View buildView(ViewGroup parent) {
        NoticeView view = new NoticeView(parent.getContext());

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
    public com.airbnb.epoxy.EpoxyModel<NoticeView> id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
            int visibleHeight, int visibleWidth, NoticeView object) {
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, NoticeView object) {
    }

    @Override
    public String toString() {
        return "NoticeViewModel_{"
                + "text_StringAttributeData=" + text
                + "}" + super.toString();
    }

    @Override
    public void unbind(NoticeView object) {
    }

    /**
     * Epoxy derives the model's numeric id from this key.
     */
    public NoticeViewModelBuilder setKey(CharSequence key) {
        id(key);
        return this;
    }

    /**
     * The format arguments are passed as null, so the resource string is used unformatted.
     */
    public NoticeViewModelBuilder setTextRes(int textRes) {
        onMutation();
        this.assignedAttributes.set(0);
        this.text.setValue(textRes, null);
        return this;
    }

    /**
     * onMutation and the required bit come before the null check, so a null argument throws with
     * the bit already set and the previous text kept.
     */
    public NoticeViewModelBuilder setTextValue(CharSequence text) {
        onMutation();
        this.assignedAttributes.set(0);
        if (text == null) {
            throw new IllegalArgumentException("text cannot be null");
        }
        this.text.setValue(text);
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
