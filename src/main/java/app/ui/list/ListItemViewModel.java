/*
 * Model for a simple list row drawn by BaseActionItemView, with a title, an optional description,
 * a badge flag and a click callback. Each setter calls onMutation before it stores a value. addTo
 * requires that title or titleRes was called, while description may be left unset. bindAll pushes
 * every value and always shows the bottom line. bind with a previous model of this class updates
 * only the values that differ. equals and hashCode treat onClick only as null or non-null, and
 * unbind removes the click listener from the view.
 */
package app.ui.list;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.StringAttributeData;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import java.util.BitSet;

public class ListItemViewModel extends EpoxyModel implements GeneratedModel, ListItemModelBuilder {
    /**
     * Only bit 2 is used: it records that a title was given through either title or titleRes.
     */
    public final BitSet touchedFields;
    public boolean badgeVisible;
    public StringAttributeData title;
    public StringAttributeData description;
    public Function0<Unit> onClick;

    public ListItemViewModel() {
        this.touchedFields = new BitSet(5);
        this.badgeVisible = false;
        this.title = new StringAttributeData();
        // Built with a null default, unlike the title, because addTo does not require a
        // description.
        this.description = new StringAttributeData(null);
        this.onClick = null;
    }

    public ListItemModelBuilder key(CharSequence key) {
        super.id(key);
        return this;
    }

    public ListItemModelBuilder onClick(Function0<Unit> onClick) {
        this.onMutation();
        this.onClick = onClick;
        return this;
    }

    /**
     * Stores a string resource id with no format arguments. The id is resolved to text only at
     * bind time, through the view's Context.
     */
    public ListItemModelBuilder titleRes(int stringRes) {
        this.onMutation();
        this.touchedFields.set(2);
        this.title.setValue(stringRes, null);
        return this;
    }

    public ListItemModelBuilder title(CharSequence title) {
        this.onMutation();
        this.touchedFields.set(2);
        if (title != null) {
            this.title.setValue(title);
            return this;
        }
        throw new IllegalArgumentException("title cannot be null");
    }

    @Override
    public void handlePostBind(Object obj, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, Object obj, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
        if (!this.touchedFields.get(2)) {
            throw new IllegalStateException("A value is required for setTitle");
        }
    }

    @Override
    public void bind(Object obj) {
        bindAll((BaseActionItemView) obj);
    }

    public void bindAll(BaseActionItemView baseActionItemView) {
        baseActionItemView.setTitle(this.title.toString(baseActionItemView.getContext()));
        // The bottom line is always shown: the value is a constant, not a field. For that reason
        // the diffing bind never touches it, since a view last bound by this class already got
        // false from bindAll.
        baseActionItemView.setHideBottomLine(false);
        baseActionItemView.setDescription(this.description.toString(baseActionItemView.getContext()));
        baseActionItemView.setOnClick(this.onClick);
        baseActionItemView.setBadgeVisible(this.badgeVisible);
    }

    public ListItemModelBuilder badgeVisible(boolean bool) {
        this.onMutation();
        this.badgeVisible = bool;
        return this;
    }

    public ListItemModelBuilder descriptionRes(int stringRes) {
        this.onMutation();
        this.description.setValue(stringRes, null);
        return this;
    }

    /**
     * Accepts null and sets no touched bit, unlike title, so the description can be cleared or
     * skipped.
     */
    public ListItemModelBuilder description(CharSequence description) {
        this.onMutation();
        this.description.setValue(description);
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ListItemViewModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        ListItemViewModel that = (ListItemViewModel) o;
        if (this.badgeVisible != that.badgeVisible) {
            return false;
        }
        if (this.title != null ? !this.title.equals(that.title) : that.title != null) {
            return false;
        }
        if (this.description != null ? !this.description.equals(that.description) : that.description != null) {
            return false;
        }
        // onClick counts only as null or non-null, so replacing one non-null listener with another
        // keeps the models equal and does not trigger setOnClick in the diffing bind.
        return (this.onClick == null) == (that.onClick == null);
    }

    @Override
    public void bind(Object obj, EpoxyModel previouslyBoundModel) {
        // If the previous model was of another class, nothing about this view's state is known, so
        // every value is set through bindAll.
        BaseActionItemView baseActionItemView = (BaseActionItemView) obj;
        if (!(previouslyBoundModel instanceof ListItemViewModel)) {
            bindAll(baseActionItemView);
            return;
        }
        ListItemViewModel listItemViewModel = (ListItemViewModel) previouslyBoundModel;
        StringAttributeData titleData = this.title;
        if (titleData != null ? !titleData.equals(listItemViewModel.title) : listItemViewModel.title != null) {
            baseActionItemView.setTitle(this.title.toString(baseActionItemView.getContext()));
        }
        StringAttributeData descriptionData = this.description;
        if (descriptionData != null ? !descriptionData.equals(listItemViewModel.description) : listItemViewModel.description != null) {
            baseActionItemView.setDescription(this.description.toString(baseActionItemView.getContext()));
        }
        if ((this.onClick == null) != (listItemViewModel.onClick == null)) {
            baseActionItemView.setOnClick(this.onClick);
        }
        boolean badgeVisible = this.badgeVisible;
        if (badgeVisible != listItemViewModel.badgeVisible) {
            baseActionItemView.setBadgeVisible(badgeVisible);
        }
    }

    @Override
    public View buildView(ViewGroup viewGroup) {
        BaseActionItemView baseActionItemView = new BaseActionItemView(viewGroup.getContext());
        baseActionItemView.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
        return baseActionItemView;
    }

    @Override
    public int hashCode() {
        // Mixes in five constant zero terms after the superclass hash, then the badge, title,
        // description and onClick null-ness, each step multiplied by 31.
        return ((((((((super.hashCode() * 31 + 0) * 31 + 0) * 31 + 0) * 31 + 0) * 31 + 0) * 31 + (this.badgeVisible ? 1 : 0)) * 31 + (this.title != null ? this.title.hashCode() : 0)) * 31 + (this.description != null ? this.description.hashCode() : 0)) * 31 + (this.onClick != null ? 1 : 0);
    }

    @Override
    public int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        return totalSpanCount;
    }

    @Override
    public int getViewType() {
        return 0;
    }

    @Override
    public EpoxyModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, Object obj) {
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, Object obj) {
    }

    @Override
    public String toString() {
        // Reports hideBottomLine as the constant false that bindAll always applies.
        return "ListItemViewModel_{hideBottomLine_Boolean=" + false + ", badgeVisible_Boolean=" + this.badgeVisible + ", title_StringAttributeData=" + this.title + ", description_StringAttributeData=" + this.description + "}" + super.toString();
    }

    /**
     * Only the click listener is removed, so a recycled view does not keep a callback into this
     * model. Text and badge stay until the next bind.
     */
    @Override
    public void unbind(Object obj) {
        ((BaseActionItemView) obj).setOnClick(null);
    }
}
