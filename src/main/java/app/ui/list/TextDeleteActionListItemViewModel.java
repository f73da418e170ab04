/*
 * Describes a list row with a title, an optional check state and a delete action, bound to a
 * TextDeleteActionView that buildView creates in code. Builder setters store three flags, a title
 * and three Kotlin callbacks; addTo requires a title, and bindViews pushes every value to the view
 * in a fixed order. equals and hashCode compare the flags and title by value but the callbacks
 * only by whether each is null, so swapping one non-null callback for another does not count as a
 * change. The two-argument bind compares against the previous model and calls only the view
 * setters whose inputs differ, and unbind clears the three callbacks.
 */
package app.ui.list;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.StringAttributeData;

import java.util.BitSet;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public class TextDeleteActionListItemViewModel extends EpoxyModel implements GeneratedModel, TextDeleteActionListItemViewModelBuilder {
    /**
     * Bit 3 marks that a title was given through setTitle or setTitleRes; it is the only bit that
     * addTo checks.
     */
    public final BitSet setFields = new BitSet(7);
    public boolean isDeletable;
    public boolean isCheckable;
    public boolean isChecked;
    public StringAttributeData title;
    /**
     * The three callbacks default to null and are passed to the view as they are, null included.
     */
    public Function0<Unit> onLongClick;
    public Function0<Unit> onClickDeleteButton;
    public Function1<? super Boolean, Unit> onCheckedChange;

    public TextDeleteActionListItemViewModel() {
        this.isDeletable = false;
        this.isCheckable = false;
        this.isChecked = false;
        this.title = new StringAttributeData();
        this.onLongClick = null;
        this.onClickDeleteButton = null;
        this.onCheckedChange = null;
    }

    @Override
    public TextDeleteActionListItemViewModelBuilder setChecked(final boolean b) {
        // onMutation comes first in every setter so the base class can reject changes to a model
        // already added to a controller.
        onMutation();
        this.isChecked = b;
        return this;
    }

    @Override
    public TextDeleteActionListItemViewModelBuilder setIsCheckable(final boolean isCheckable) {
        onMutation();
        this.isCheckable = isCheckable;
        return this;
    }

    @Override
    public TextDeleteActionListItemViewModelBuilder setIdText(CharSequence idText) {
        id(idText);
        return this;
    }

    @Override
    public TextDeleteActionListItemViewModelBuilder setIsDeletable(final boolean isDeletable) {
        onMutation();
        this.isDeletable = isDeletable;
        return this;
    }

    @Override
    public TextDeleteActionListItemViewModelBuilder setOnCheckedChange(final Function1 onCheckedChange) {
        onMutation();
        this.onCheckedChange = onCheckedChange;
        return this;
    }

    @Override
    public TextDeleteActionListItemViewModelBuilder setOnClickDeleteButton(final Function0 onClickDeleteButton) {
        onMutation();
        this.onClickDeleteButton = onClickDeleteButton;
        return this;
    }

    @Override
    public TextDeleteActionListItemViewModelBuilder setOnLongClick(final Function0 onLongClick) {
        onMutation();
        this.onLongClick = onLongClick;
        return this;
    }

    @Override
    public TextDeleteActionListItemViewModelBuilder setTitle(CharSequence title) {
        onMutation();
        setFields.set(3);
        this.title.setValue(title);
        return this;
    }

    @Override
    public TextDeleteActionListItemViewModelBuilder setTitleRes(final int n) {
        onMutation();
        this.setFields.set(3);
        // Stores a string resource id with no format arguments; it is resolved with the view's
        // context when the title is bound.
        this.title.setValue(n, null);
        return this;
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, final Object view, int position) {
        final TextDeleteActionView textDeleteActionView = (TextDeleteActionView)view;
        // Fails with the given message if any attribute changed between addTo and this bind.
        this.validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void handlePostBind(final Object view, final int position) {
        final TextDeleteActionView textDeleteActionView = (TextDeleteActionView)view;
        this.validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    /**
     * Sets the numeric id through the base class and returns the builder type so calls can keep
     * chaining.
     */
    public TextDeleteActionListItemViewModelBuilder setModelId(long l) {
        super.id(l);
        return this;
    }

    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // Returning the total span count makes the row cover every column of a grid.
        return totalSpanCount;
    }

    @Override
    public int getViewType() {
        return 0;
    }

    @Override
    public void addTo(final EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
        // A row added without a title fails here with IllegalStateException instead of binding a
        // missing title.
        if (!setFields.get(3)) {
            throw new IllegalStateException("A value is required for setTitle");
        }
    }

    @Override
    public void bind(Object view) {
        this.bindViews((TextDeleteActionView)view);
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof TextDeleteActionListItemViewModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        final TextDeleteActionListItemViewModel textDeleteActionListItemViewModel = (TextDeleteActionListItemViewModel)o;
        // Flags and the title must match by value; the callbacks below are compared only by
        // presence.
        if (this.isDeletable != textDeleteActionListItemViewModel.isDeletable) {
            return false;
        }
        if (this.isCheckable != textDeleteActionListItemViewModel.isCheckable) {
            return false;
        }
        if (this.isChecked != textDeleteActionListItemViewModel.isChecked) {
            return false;
        }
        final StringAttributeData title = this.title;
        final StringAttributeData title2 = textDeleteActionListItemViewModel.title;
        if (title != null) {
            if (!title.equals(title2)) {
                return false;
            }
        }
        else if (title2 != null) {
            return false;
        }
        // Two models holding different non-null lambdas are still equal here, and diffing treats
        // them as unchanged.
        if ((this.onLongClick == null) != (textDeleteActionListItemViewModel.onLongClick == null)) {
            return false;
        }
        if ((this.onClickDeleteButton == null) != (textDeleteActionListItemViewModel.onClickDeleteButton == null)) {
            return false;
        }
        if ((this.onCheckedChange == null) != (textDeleteActionListItemViewModel.onCheckedChange == null)) {
            return false;
        }
        return true;
    }

    @Override
    public void bind(final Object view, final EpoxyModel previousModel) {
        final TextDeleteActionView textDeleteActionView = (TextDeleteActionView)view;
        // A previous model of another type offers nothing to compare, so every value is written
        // through bindViews.
        if (!(previousModel instanceof TextDeleteActionListItemViewModel)) {
            this.bindViews(textDeleteActionView);
            return;
        }
        final TextDeleteActionListItemViewModel textDeleteActionListItemViewModel = (TextDeleteActionListItemViewModel)previousModel;
        // A callback is reapplied only when it switches between null and non-null; if both are
        // non-null, the view keeps the callback it already holds.
        if ((this.onClickDeleteButton == null) != (textDeleteActionListItemViewModel.onClickDeleteButton == null)) {
            textDeleteActionView.setOnClickDeleteButton(this.onClickDeleteButton);
        }
        if ((this.onLongClick == null) != (textDeleteActionListItemViewModel.onLongClick == null)) {
            textDeleteActionView.setOnLongClick(this.onLongClick);
        }
        if (this.isCheckable != textDeleteActionListItemViewModel.isCheckable) {
            textDeleteActionView.setIsCheckable(this.isCheckable);
        }
        if (this.isChecked != textDeleteActionListItemViewModel.isChecked) {
            textDeleteActionView.setChecked(this.isChecked);
        }
        final StringAttributeData title = this.title;
        // Equal titles break out of the block and skip setTitle, while the remaining checks below
        // still run.
        titleCheck: {
            if (title != null) {
                if (title.equals(textDeleteActionListItemViewModel.title)) {
                    break titleCheck;
                }
            }
            else if (textDeleteActionListItemViewModel.title == null) {
                break titleCheck;
            }
            textDeleteActionView.setTitle(this.title.toString(textDeleteActionView.getContext()));
        }
        if (this.isDeletable != textDeleteActionListItemViewModel.isDeletable) {
            textDeleteActionView.setIsDeletable(this.isDeletable);
        }
        if ((this.onCheckedChange == null) != (textDeleteActionListItemViewModel.onCheckedChange == null)) {
            textDeleteActionView.setOnCheckedChange(this.onCheckedChange);
        }
    }

    public View buildView(final ViewGroup viewGroup) {
        final TextDeleteActionView textDeleteActionView = new TextDeleteActionView(viewGroup.getContext());
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        textDeleteActionView.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
        return textDeleteActionView;
    }

    @Override
    public int hashCode() {
        final int intValue = super.hashCode();
        final int isDeletable = this.isDeletable ? 1 : 0;
        final int isCheckable = this.isCheckable ? 1 : 0;
        final int isChecked = this.isChecked ? 1 : 0;
        int hashCode;
        if (this.title != null) {
            hashCode = this.title.hashCode();
        }
        else {
            hashCode = 0;
        }
        // n starts at 1 and becomes 0 when onCheckedChange is null, the same 1/0 presence encoding
        // used for the other two callbacks.
        int n = 1;
        int onLongClick;
        if (this.onLongClick != null) {
            onLongClick = 1;
        }
        else {
            onLongClick = 0;
        }
        int onClickDeleteButton;
        if (this.onClickDeleteButton != null) {
            onClickDeleteButton = 1;
        }
        else {
            onClickDeleteButton = 0;
        }
        if (this.onCheckedChange == null) {
            n = 0;
        }
        // Each flag and callback adds 1 or 0 in field order; with the super hash and title hash
        // both 0, only isChecked true and only onCheckedChange set, the value is 1*31^4 + 1 =
        // 923522.
        return ((((((((((intValue * 31 + 0) * 31 + 0) * 31 + 0) * 31 + 0) * 31 + isDeletable) * 31 + isCheckable) * 31 + isChecked) * 31 + hashCode) * 31 + onLongClick) * 31 + onClickDeleteButton) * 31 + n;
    }

    @Override
    public int getDefaultLayout() {
        // Views are created by buildView, so asking for a layout resource fails.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public EpoxyModel id(final long n) {
        super.id(n);
        return this;
    }

    @Override
    public void onVisibilityChanged(final float n, final float n2, final int n3, final int n4, final Object view) {
        final TextDeleteActionView textDeleteActionView = (TextDeleteActionView)view;
    }

    @Override
    public void onVisibilityStateChanged(final int n, final Object view) {
        final TextDeleteActionView textDeleteActionView = (TextDeleteActionView)view;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        // Callbacks are left out of the text; only the flags and the title appear before the base
        // description.
        sb.append("TextDeleteActionListItemViewModel_{isDeletable_Boolean=");
        sb.append(this.isDeletable);
        sb.append(", isCheckable_Boolean=");
        sb.append(this.isCheckable);
        sb.append(", checked_Boolean=");
        sb.append(this.isChecked);
        sb.append(", title_StringAttributeData=");
        sb.append(this.title);
        sb.append("}");
        sb.append(super.toString());
        return sb.toString();
    }

    @Override
    public void unbind(final Object view) {
        final TextDeleteActionView textDeleteActionView = (TextDeleteActionView)view;
        // Clearing the callbacks stops a recycled view from calling back into the model it was
        // last bound to.
        textDeleteActionView.setOnLongClick(null);
        textDeleteActionView.setOnClickDeleteButton(null);
        textDeleteActionView.setOnCheckedChange(null);
    }

    /**
     * Writes every attribute unconditionally; the diffing bind follows the same order for the
     * values it changes, with onCheckedChange attached last.
     */
    public void bindViews(final TextDeleteActionView textDeleteActionView) {
        textDeleteActionView.setOnClickDeleteButton(this.onClickDeleteButton);
        textDeleteActionView.setOnLongClick(this.onLongClick);
        textDeleteActionView.setIsCheckable(this.isCheckable);
        textDeleteActionView.setChecked(this.isChecked);
        textDeleteActionView.setTitle(this.title.toString(textDeleteActionView.getContext()));
        textDeleteActionView.setIsDeletable(this.isDeletable);
        textDeleteActionView.setOnCheckedChange(this.onCheckedChange);
    }
}
