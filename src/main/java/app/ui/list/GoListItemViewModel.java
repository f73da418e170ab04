/*
 * Epoxy model for a GoListItemView built in code, holding a required title, an optional value and
 * description kept as string resources, an optional click callback and a badge flag. The text
 * attributes are kept as StringAttributeData and are turned into strings with the view's context
 * only at bind time. The diffing bind compares each attribute with the previous model and sets
 * only those that differ, while the full bind sets everything and also forces hideBottomLine to
 * false. Setters call onMutation for Epoxy's change checks, and addTo rejects a model whose title
 * was never set.
 */
package app.ui.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.StringAttributeData;
import com.airbnb.epoxy.EpoxyModel;

import java.util.BitSet;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class GoListItemViewModel extends EpoxyModel<GoListItemView> implements
        GeneratedModel<GoListItemView>, GoListItemViewModelBuilder {

    /**
     * Only bit 1, for the title, is set and checked in this class.
     */
    public final BitSet assignedAttributes = new BitSet(6);
    /**
     * value and description start with a null default, so if they are never set they resolve to
     * null when bound; title has no default and has to be set.
     */
    public StringAttributeData value = new StringAttributeData(null);
    public StringAttributeData title = new StringAttributeData();
    public StringAttributeData description = new StringAttributeData(null);
    public Function0<Unit> onClick = null;
    public boolean badgeVisible = false;

    @Override
    public View buildView(ViewGroup parent) {
        GoListItemView view = new GoListItemView(parent.getContext());
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    @Override
    public void handlePostBind(GoListItemView view, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, GoListItemView view, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
        if(!assignedAttributes.get(1)) {
            throw new IllegalStateException("A value is required for setTitle");
        }
    }

    @Override
    public void bind(GoListItemView view) {
        // Each text attribute is resolved against the view's context here, turning a stored
        // resource id into its string.
        view.setValue(value.toString(view.getContext()));
        view.setTitle(title.toString(view.getContext()));
        // hideBottomLine has no field or setter in this model, so it is set to false only on this
        // full-bind path.
        view.setHideBottomLine(false);
        view.setDescription(description.toString(view.getContext()));
        view.setOnClick(onClick);
        view.setBadgeVisible(badgeVisible);
    }

    @Override
    public void bind(GoListItemView view, EpoxyModel previousModel) {
        if(!(previousModel instanceof GoListItemViewModel)) {
            // Falls back to the full bind, which writes every attribute and resets hideBottomLine.
            bind(view);
            return;
        }

        GoListItemViewModel that = (GoListItemViewModel) previousModel;
        // StringAttributeData.equals compares the stored data, so when the resource is unchanged
        // the view is not touched and the string is not looked up again.
        if(value != null ? !value.equals(that.value) : that.value != null) {
            Context context = view.getContext();
            view.setValue(value.toString(context));
        }
        if(title != null ? !title.equals(that.title) : that.title != null) {
            Context context = view.getContext();
            view.setTitle(title.toString(context));
        }
        if(description != null ? !description.equals(that.description) : that.description != null) {
            Context context = view.getContext();
            view.setDescription(description.toString(context));
        }
        // The callback is compared only by presence, as in equals and hashCode, so it is re-set
        // only when it changes between null and non-null.
        if((onClick == null) != (that.onClick == null)) {
            view.setOnClick(onClick);
        }
        // A plain boolean compare, for example old false and new true, sends
        // setBadgeVisible(true).
        if(badgeVisible != that.badgeVisible) {
            view.setBadgeVisible(badgeVisible);
        }
    }

    @Override
    public GoListItemViewModelBuilder setIdText(CharSequence idText) {
        id(idText);
        return this;
    }

    /**
     * A value is required for setTitle
     */
    @Override
    public GoListItemViewModelBuilder setTitleRes(int text) {
        // Stores the resource id with no format arguments and marks bit 1, which is the one
        // attribute addTo requires.
        onMutation();
        assignedAttributes.set(1);
        title.setValue(text, null);
        return this;
    }

    @Override
    public GoListItemViewModelBuilder setValueRes(int text) {
        // Marks no bit, so value stays optional and addTo never checks it.
        onMutation();
        value.setValue(text, null);
        return this;
    }

    @Override
    public GoListItemViewModelBuilder setDescriptionRes(int text) {
        // Like setValueRes, this is optional and leaves assignedAttributes unchanged.
        onMutation();
        description.setValue(text, null);
        return this;
    }

    @Override
    public GoListItemViewModelBuilder setOnClick(Function0<Unit> onClick) {
        onMutation();
        this.onClick = onClick;
        return this;
    }

    @Override
    public GoListItemViewModelBuilder setBadgeVisible(boolean badgeVisible) {
        onMutation();
        this.badgeVisible = badgeVisible;
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if(o == this) return true;
        if(!(o instanceof GoListItemViewModel)) return false;
        // Base model state such as the id must match before the attributes are compared.
        if(!super.equals(o)) return false;
        GoListItemViewModel that = (GoListItemViewModel) o;
        Objects.requireNonNull(that);

        if(value != null ? !value.equals(that.value) : that.value != null) return false;
        if(title != null ? !title.equals(that.title) : that.title != null) return false;
        if(description != null ? !description.equals(that.description) : that.description != null)
            return false;
        // Only the presence of the callback counts, so two models holding different non-null
        // lambdas are equal.
        if((onClick == null) != (that.onClick == null)) return false;
        if(badgeVisible != that.badgeVisible) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Terms are combined in declaration order, and badgeVisible comes last, so toggling it
        // changes the result by exactly 1 (31 * r + 1 compared with 31 * r + 0).
        int result = super.hashCode();
        result = 31 * result + 0;
        result = 31 * result + (0);
        result = 31 * result + (0);
        result = 31 * result + (0);
        result = 31 * result + (value != null ? value.hashCode() : 0);
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (description != null ? description.hashCode() : 0);
        result = 31 * result + (onClick != null ? 1 : 0);
        result = 31 * result + (0);
        result = 31 * result + (badgeVisible ? 1 : 0);
        return result;
    }

    @Override
    public EpoxyModel<GoListItemView> id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public String toString() {
        // Reports hideBottomLine as the constant false that the full bind applies.
        return "GoListItemViewModel_{"
               + "value_StringAttributeData="
               + value
               + ", title_StringAttributeData="
               + title
               + ", description_StringAttributeData="
               + description
               + ", hideBottomLine_Boolean="
               + false
               + ", badgeVisible_Boolean="
               + badgeVisible
               + "}"
               + super.toString();
    }

    @Override
    public void onVisibilityChanged(float visibility, float fullVisibility, int width, int height,
                  GoListItemView view) {

    }

    @Override
    public void onVisibilityStateChanged(int visibility, GoListItemView view) {

    }

    @Override
    public void unbind(GoListItemView view) {
        // Detaches the click callback so a recycled view does not invoke this model's lambda.
        view.setOnClick(null);

        // The view's value TextView field can be null, so it is checked before the stale value is
        // cleared and the view is hidden.
        TextView valueView = view.valueView;
        if(valueView != null) {
            valueView.setText(null);
            valueView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getDefaultLayout() {
        // The view always comes from buildView, so there is no layout resource to return.
        throw new UnsupportedOperationException(
                "Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public int getViewType() {
        return 0;
    }

    @Override
    public int getSpanSize(int spanSize, int sh, int ipr) {
        // Returns the total span count Epoxy passes in, so the row spans the full width in a grid.
        return spanSize;
    }
}
