/*
 * Model for a list row drawn by TextListItemView, with a title, an optional description, an
 * optional action text with a length cap, and a click callback. Setters, the title check in addTo,
 * and the field-by-field diffing bind follow the same pattern as the other row models. After each
 * bind, handlePostBind also sets the visibility of the action text child view and writes a
 * shortened copy of the action text into it. That step reads the values back from the view, not
 * from the model, so it depends on bindAll or bind having run first.
 */
package app.ui.list;

import ai.syrania.browser.android.R;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.StringAttributeData;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import java.util.BitSet;

public class TextListItemViewModel extends EpoxyModel implements GeneratedModel, TextListItemModelBuilder {
    public final BitSet touchedFields;
    /**
     * Null means no cap was given, and handlePostBind then falls back to its default limit.
     */
    public Integer actionTextMaxSize;
    public StringAttributeData actionText;
    public StringAttributeData title;
    public StringAttributeData description;
    public Function0<Unit> onClick;

    public TextListItemViewModel() {
        this.touchedFields = new BitSet(5);
        this.actionTextMaxSize = null;
        // Starts with a null default; when the view's action text is null, handlePostBind hides
        // the action text view.
        this.actionText = new StringAttributeData(null);
        this.title = new StringAttributeData();
        this.description = new StringAttributeData(null);
        this.onClick = null;
    }

    public TextListItemModelBuilder key(CharSequence key) {
        super.id(key);
        return this;
    }

    public TextListItemModelBuilder onClick(Function0<Unit> onClick) {
        this.onMutation();
        this.onClick = onClick;
        return this;
    }

    public TextListItemModelBuilder titleRes(int stringRes) {
        this.onMutation();
        this.touchedFields.set(2);
        this.title.setValue(stringRes, null);
        return this;
    }

    public TextListItemModelBuilder title(CharSequence title) {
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
        TextListItemView textListItemView = (TextListItemView) obj;
        // The check that the model was not changed during bind runs before the child view is
        // touched.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        // Show the action text only when set, cut to the maximum size (10000 when none is given).
        View actionTextView = (AppCompatTextView) textListItemView.findViewById(R.id.actionTextView);
        // The Kotlin runtime check throws NullPointerException naming actionTextView if the
        // inflated view has no child with this id.
        Intrinsics.checkNotNullExpressionValue(actionTextView, "actionTextView");
        actionTextView.setVisibility(textListItemView.actionText != null ? View.VISIBLE : View.GONE);
        CharSequence currentActionText = textListItemView.actionText;
        if (currentActionText != null) {
            Integer maxSize = textListItemView.getActionTextMaxSize();
            int limit;
            if (maxSize == null) {
                limit = 10000;
            } else {
                limit = maxSize;
            }
            // Only text longer than the limit is cut. Example: limit 5 and "abcdefgh" (8 chars)
            // gives "abcde..." because the first 5 chars are kept and "..." is appended, so the
            // shown text can reach limit plus 3 characters. Text of exactly 5 chars is shown
            // unchanged.
            CharSequence shownText = currentActionText.length() > limit ? Intrinsics.stringPlus(currentActionText.subSequence(0, limit).toString(), "...") : currentActionText;
            ((AppCompatTextView) textListItemView.findViewById(R.id.actionTextView)).setText(shownText);
        }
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
        bindAll((TextListItemView) obj);
    }

    public void bindAll(TextListItemView textListItemView) {
        // Sets the cap and the text that handlePostBind later reads back through
        // getActionTextMaxSize and the view's actionText field.
        textListItemView.setActionTextMaxSize(this.actionTextMaxSize);
        textListItemView.setActionText(this.actionText.toString(textListItemView.getContext()));
        textListItemView.setTitle(this.title.toString(textListItemView.getContext()));
        textListItemView.setDescription(this.description.toString(textListItemView.getContext()));
        textListItemView.setOnClick(this.onClick);
    }

    public TextListItemModelBuilder actionText(CharSequence actionText) {
        this.onMutation();
        this.actionText.setValue(actionText);
        return this;
    }

    /**
     * Accepts null to go back to the default cap.
     */
    public TextListItemModelBuilder actionTextMaxSize(Integer num) {
        this.onMutation();
        this.actionTextMaxSize = num;
        return this;
    }

    /**
     * Accepts null and sets no touched bit, so the description is optional.
     */
    public TextListItemModelBuilder description(CharSequence description) {
        this.onMutation();
        this.description.setValue(description);
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof TextListItemViewModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        TextListItemViewModel that = (TextListItemViewModel) o;
        if (this.actionTextMaxSize != null ? !this.actionTextMaxSize.equals(that.actionTextMaxSize) : that.actionTextMaxSize != null) {
            return false;
        }
        if (this.actionText != null ? !this.actionText.equals(that.actionText) : that.actionText != null) {
            return false;
        }
        if (this.title != null ? !this.title.equals(that.title) : that.title != null) {
            return false;
        }
        if (this.description != null ? !this.description.equals(that.description) : that.description != null) {
            return false;
        }
        // onClick matters only as null or non-null, so swapping one non-null listener for another
        // does not make the models differ.
        return (this.onClick == null) == (that.onClick == null);
    }

    @Override
    public void bind(Object obj, EpoxyModel previouslyBoundModel) {
        TextListItemView textListItemView = (TextListItemView) obj;
        if (!(previouslyBoundModel instanceof TextListItemViewModel)) {
            bindAll(textListItemView);
            return;
        }
        TextListItemViewModel textListItemViewModel = (TextListItemViewModel) previouslyBoundModel;
        Integer num = this.actionTextMaxSize;
        // A null cap on both models counts as equal; otherwise the Integers are compared by value,
        // so a change from 5 to null or from 5 to 8 calls setActionTextMaxSize.
        if (num == null ? textListItemViewModel.actionTextMaxSize != null : !num.equals(textListItemViewModel.actionTextMaxSize)) {
            textListItemView.setActionTextMaxSize(this.actionTextMaxSize);
        }
        StringAttributeData actionTextData = this.actionText;
        if (actionTextData != null ? !actionTextData.equals(textListItemViewModel.actionText) : textListItemViewModel.actionText != null) {
            // The action text is resolved through the view's Context only when it differs from the
            // previous model's value.
            textListItemView.setActionText(this.actionText.toString(textListItemView.getContext()));
        }
        StringAttributeData titleData = this.title;
        if (titleData != null ? !titleData.equals(textListItemViewModel.title) : textListItemViewModel.title != null) {
            textListItemView.setTitle(this.title.toString(textListItemView.getContext()));
        }
        StringAttributeData descriptionData = this.description;
        if (descriptionData != null ? !descriptionData.equals(textListItemViewModel.description) : textListItemViewModel.description != null) {
            textListItemView.setDescription(this.description.toString(textListItemView.getContext()));
        }
        if ((this.onClick == null) != (textListItemViewModel.onClick == null)) {
            textListItemView.setOnClick(this.onClick);
        }
    }

    @Override
    public View buildView(ViewGroup viewGroup) {
        TextListItemView textListItemView = new TextListItemView(viewGroup.getContext());
        textListItemView.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
        return textListItemView;
    }

    @Override
    public int hashCode() {
        // Mixes in four constant zero terms after the superclass hash, then the cap, the three
        // texts and onClick null-ness, each step multiplied by 31, in line with equals.
        return ((((((((super.hashCode() * 31 + 0) * 31 + 0) * 31 + 0) * 31 + 0) * 31 + (this.actionTextMaxSize != null ? this.actionTextMaxSize.hashCode() : 0)) * 31 + (this.actionText != null ? this.actionText.hashCode() : 0)) * 31 + (this.title != null ? this.title.hashCode() : 0)) * 31 + (this.description != null ? this.description.hashCode() : 0)) * 31 + (this.onClick != null ? 1 : 0);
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
        return "TextListItemViewModel_{actionTextMaxSize_Integer=" + this.actionTextMaxSize + ", actionText_StringAttributeData=" + this.actionText + ", title_StringAttributeData=" + this.title + ", description_StringAttributeData=" + this.description + "}" + super.toString();
    }

    /**
     * Only the click listener is removed on unbind. The texts and the cap remain until the next
     * bind replaces them.
     */
    @Override
    public void unbind(Object obj) {
        ((TextListItemView) obj).setOnClick(null);
    }
}
