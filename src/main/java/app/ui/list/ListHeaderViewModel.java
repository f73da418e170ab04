/*
 * Epoxy model for a ListHeaderView that shows only a title, given either as a string resource or
 * as plain text. Both setters share bit 0 of attributeSet, so either one satisfies the check in
 * addTo, and the later call wins. bind resolves the title with the view's context. On a rebind
 * from another header model, it sets the title only when the stored value differs.
 */
package app.ui.list;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.StringAttributeData;

import java.util.BitSet;

public class ListHeaderViewModel extends EpoxyModel<ListHeaderView> implements GeneratedModel<ListHeaderView>, ListHeaderViewModelBuilder {
    /**
     * A single bit, set by either title setter.
     */
    public final BitSet attributeSet = new BitSet(1);
    public StringAttributeData title = new StringAttributeData();

    public ListHeaderViewModel() {
    }

    /**
     * Resource form with no format arguments; calling setTitle afterwards replaces it with plain
     * text, and the reverse also holds.
     */
    public ListHeaderViewModelBuilder setTitleRes(int resId) {
        onMutation();
        this.attributeSet.set(0);
        title.setValue(resId, null);
        return this;
    }

    public ListHeaderViewModelBuilder setTitle(CharSequence title) {
        onMutation();
        this.attributeSet.set(0);
        if (title == null) {
            throw new IllegalArgumentException("title cannot be null");
        }
        // Plain text value; the resource id is cleared
        this.title.setValue(title);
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
        if (!attributeSet.get(0)) {
            throw new IllegalStateException("A value is required for setTitle");
        }
    }

    @Override
    public int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public View buildView(ViewGroup parent) {
        // The header is built in code, filling the parent's width and wrapping its height.
        LinearLayout view = new ListHeaderView(parent.getContext());
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    @Override
    public void onVisibilityChanged(float progress, float totalProgress, int carriedOverScroll, int viewBoundsHeight, ListHeaderView view) {
    }

    @Override
    public void onVisibilityStateChanged(int carriedOverScroll, ListHeaderView view) {
    }

    @Override
    public void unbind(ListHeaderView view) {
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, ListHeaderView view, int position) {
        // Throws to prevent the model from being changed between being added to the controller
        // and being bound.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void bind(ListHeaderView view, EpoxyModel<?> previousModel) {
        if (!(previousModel instanceof ListHeaderViewModel)) {
            applyTo(view);
            return;
        }
        ListHeaderViewModel that = (ListHeaderViewModel) previousModel;
        if (this.title != null ? !this.title.equals(that.title) : that.title != null) {
            view.setTitle(title.toString(view.getContext()));
        }
    }

    @Override
    public void bind(ListHeaderView view) {
        applyTo(view);
    }

    private void applyTo(ListHeaderView view) {
        view.setTitle(title.toString(view.getContext()));
    }

    @Override
    public void handlePostBind(ListHeaderView view, int position) {
        // Throws to prevent the model from being changed during the bind call.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ListHeaderViewModel)) return false;
        if (!super.equals(o)) return false;

        ListHeaderViewModel that = (ListHeaderViewModel) o;

        if (title != null ? !title.equals(that.title) : that.title != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + (title != null ? title.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ListHeaderViewModel_{" +
                "title_StringAttributeData=" + title +
                "}" + super.toString();
    }

    @Override
    public EpoxyModel<ListHeaderView> id(long id) {
        super.id(id);
        return this;
    }

    /**
     * The base class's id(CharSequence) turns the string key into the model id.
     */
    public ListHeaderViewModelBuilder setIdString(CharSequence key) {
        id(key);
        return this;
    }

}
