/*
 * Epoxy model for a LinkItemView row that shows text taken from a string resource, a link string
 * and an optional click callback taking a String. Setters mark required attributes and call
 * onMutation. addTo requires both the text and the link. bind either applies everything or, when
 * the view last held another model of this class, pushes only the link, text or callback that
 * changed, with the callback compared only by presence.
 */
package app.ui.list;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.StringAttributeData;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.BitSet;

public class LinkListItemViewModel extends EpoxyModel<LinkItemView> implements GeneratedModel<LinkItemView>, LinkListItemViewModelBuilder {
    /**
     * Bit 0 marks the text resource and bit 1 the link; these are the two bits addTo checks.
     */
    public final BitSet attributeSet = new BitSet(3);
    public StringAttributeData text = new StringAttributeData();
    public StringAttributeData link = new StringAttributeData();
    public Function1<? super String, Unit> onClick = null;

    public LinkListItemViewModel() {
    }

    /**
     * Stores a resource id with no format arguments; the string is looked up through the view's
     * context only when the model is bound.
     */
    public LinkListItemViewModelBuilder setTextRes(int resId) {
        onMutation();
        this.attributeSet.set(0);
        text.setValue(resId, null);
        return this;
    }

    /**
     * Required by addTo; a later call simply replaces the stored value.
     */
    public LinkListItemViewModelBuilder setLink(CharSequence link) {
        onMutation();
        this.attributeSet.set(1);
        // Plain text value; the resource id is cleared
        this.link.setValue(link);
        return this;
    }

    /**
     * Optional callback that the view receives as it is; equals and the diff bind notice only
     * whether it is null.
     */
    public LinkListItemViewModelBuilder setOnClick(Function1<? super String, Unit> onClick) {
        onMutation();
        this.onClick = onClick;
        return this;
    }

    @Override
    public int getSpanSize(int movement, int position, int totalCount) {
        return movement;
    }

    @Override
    public int getViewType() {
        return 0;
    }

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
        if (!attributeSet.get(1)) {
            throw new IllegalStateException("A value is required for setLink");
        }
        if (!attributeSet.get(0)) {
            throw new IllegalStateException("A value is required for setText");
        }
    }

    @Override
    public int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public View buildView(ViewGroup parent) {
        FrameLayout view = new LinkItemView(parent.getContext());
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    @Override
    public void onVisibilityChanged(float progress, float totalProgress, int carriedOverScroll, int viewBoundsHeight, LinkItemView view) {
    }

    @Override
    public void onVisibilityStateChanged(int carriedOverScroll, LinkItemView view) {
    }

    @Override
    public void unbind(LinkItemView view) {
        view.setOnClick(null);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, LinkItemView view, int position) {
        // Throws to prevent the model from being changed between being added to the controller
        // and being bound.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void bind(LinkItemView view, EpoxyModel<?> previousModel) {
        if (!(previousModel instanceof LinkListItemViewModel)) {
            applyTo(view);
            return;
        }
        LinkListItemViewModel that = (LinkListItemViewModel) previousModel;
        if (this.link != null ? !this.link.equals(that.link) : that.link != null) {
            view.setLink(link.toString(view.getContext()));
        }
        if ((onClick == null) != (that.onClick == null)) {
            view.setOnClick(onClick);
        }
        if (this.text != null ? !this.text.equals(that.text) : that.text != null) {
            view.setText(text.toString(view.getContext()));
        }
    }

    @Override
    public void bind(LinkItemView view) {
        applyTo(view);
    }

    /**
     * Sets the link before the callback and the text, the same order the diff path uses.
     */
    private void applyTo(LinkItemView view) {
        view.setLink(link.toString(view.getContext()));
        view.setOnClick(onClick);
        view.setText(text.toString(view.getContext()));
    }

    @Override
    public void handlePostBind(LinkItemView view, int position) {
        // Throws to prevent the model from being changed during the bind call.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof LinkListItemViewModel)) return false;
        if (!super.equals(o)) return false;

        LinkListItemViewModel that = (LinkListItemViewModel) o;

        if (link != null ? !link.equals(that.link) : that.link != null) return false;
        if ((onClick == null) != (that.onClick == null)) return false;
        if (text != null ? !text.equals(that.text) : that.text != null) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + (text != null ? text.hashCode() : 0);
        result = 31 * result + (link != null ? link.hashCode() : 0);
        result = 31 * result + (onClick != null ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "LinkListItemViewModel_{" +
                "text_StringAttributeData=" + text +
                ", link_StringAttributeData=" + link +
                "}" + super.toString();
    }

    @Override
    public EpoxyModel<LinkItemView> id(long id) {
        super.id(id);
        return this;
    }

    /**
     * The base class's id(CharSequence) turns the string key into the model id.
     */
    public LinkListItemViewModelBuilder setIdString(CharSequence key) {
        id(key);
        return this;
    }

}
