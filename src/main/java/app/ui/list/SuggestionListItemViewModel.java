/*
 * Describes one search-suggestion row for an Epoxy controller. Setters store a SearchSuggestion, a
 * FaviconLoader and two click callbacks, and addTo requires the suggestion and the loader to have
 * been set. bind only copies these onto the SuggestionItemView, diffing against the previous model
 * when that model is of the same type. handlePostBind then reads them back from the view to fill
 * the title and description, attach the click listeners and load the icon. equals and hashCode
 * cover the suggestion and the loader, and they count callbacks only by whether they are set.
 */
package app.ui.list;

import ai.syrania.browser.android.R;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import app.favicon.FaviconLoader;
import app.suggest.SearchSuggestion;

import com.bumptech.glide.Glide;

import java.util.BitSet;
import java.util.Objects;

/**
 * An Epoxy model which builds and binds a {@link SuggestionItemView}.
 */
public class SuggestionListItemViewModel extends com.airbnb.epoxy.EpoxyModel implements com.airbnb.epoxy.GeneratedModel, SuggestionListItemModelBuilder {

    /**
     * Bit 0 marks the suggestion as set and bit 1 marks the favicon loader. addTo requires both.
     */
    public final BitSet assignedAttributes = new BitSet(4);
    public SearchSuggestion suggestion_SearchSuggestion;
    public FaviconLoader faviconGlideHelper_FaviconGlideHelper;
    public kotlin.jvm.functions.Function1<? super SearchSuggestion, kotlin.Unit> onClick_Function1 = null;
    public kotlin.jvm.functions.Function1<? super SearchSuggestion, kotlin.Unit> onPasteClick_Function1 = null;

    @Override
    public void handlePostBind(Object object, int i) {

        // Epoxy calls this after bind, and every value below is read from the view rather than
        // from this model's fields. It therefore depends on bind having already put the suggestion
        // and loader on the view.
        SuggestionItemView suggestionItemView = (SuggestionItemView) object;
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i);
        ((AppCompatTextView) suggestionItemView.findViewById(R.id.titleTextView)).setText(suggestionItemView.getSuggestion().getTitle());
        ((TextView) suggestionItemView.findViewById(R.id.descriptionTextView)).setText(suggestionItemView.getSuggestion().getDescription());
        View textView = (TextView) suggestionItemView.findViewById(R.id.descriptionTextView);
        // For example, a null or empty description makes the line GONE, taking no space, while
        // "abc" makes it VISIBLE.
        String description = suggestionItemView.getSuggestion().getDescription();
        // the description is only shown when it has text
        textView.setVisibility(description != null && description.length() > 0 ? View.VISIBLE : View.GONE);
        // Each listener is attached only when the view holds the matching callback and is cleared
        // otherwise, so a reused view does not keep the previous row's listener. Kind 0 is passed
        // for the row container and kind 1 for the paste button.
        if (suggestionItemView.getOnClick() != null) {
            ((LinearLayout) suggestionItemView.findViewById(R.id.itemContainer)).setOnClickListener(new SuggestionClickListener(suggestionItemView, 0));
        } else {
            ((LinearLayout) suggestionItemView.findViewById(R.id.itemContainer)).setOnClickListener(null);
        }
        if (suggestionItemView.getOnPasteClick() != null) {
            ((ImageButton) suggestionItemView.findViewById(R.id.pasteButton)).setOnClickListener(new SuggestionClickListener(suggestionItemView, 1));
        } else {
            ((ImageButton) suggestionItemView.findViewById(R.id.pasteButton)).setOnClickListener(null);
        }
        FaviconLoader faviconGlideHelper = suggestionItemView.getFaviconGlideHelper();
        ImageView view = (ImageView) suggestionItemView.findViewById(R.id.iconImageView);
        // The icon view is cleared through the loader before a new source is chosen, so each bind
        // starts from an empty icon.
        faviconGlideHelper.clear(view);
        SearchSuggestion searchSuggestion = suggestionItemView.getSuggestion();
        // The icon source is chosen in order: a favicon URL wins, then a resource id, and with
        // neither set the image is removed. A suggestion with both set therefore shows the URL's
        // favicon.
        if (searchSuggestion.getFaviconUrl() != null) {
            FaviconLoader faviconGlideHelper2 = suggestionItemView.getFaviconGlideHelper();
            ImageView view1 = (ImageView) suggestionItemView.findViewById(R.id.iconImageView);
            faviconGlideHelper2.intoView(view1, searchSuggestion.getFaviconUrl());
        } else if (searchSuggestion.getIconResId() != null) {
            // Glide loads the drawable resource into the icon view, using the item view's Context.
            Glide.with(suggestionItemView.getContext())
                    .load(searchSuggestion.getIconResId())
                    .into((ImageView) suggestionItemView.findViewById(R.id.iconImageView));
        } else {
            ((ImageView) suggestionItemView.findViewById(R.id.iconImageView)).setImageDrawable(null);
        }
    }

    @Override
    public void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder object, Object object2, int i) {

        // When validation is active, Epoxy reports an error if the model changed after being added
        // and before being bound at position i.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", i);
    }

    @Override
    public int getSpanSize(int i, int i2, int i3) {

        // Returns the total span count, so the row spans the whole grid width.
        return i;
    }

    @Override
    public void addTo(com.airbnb.epoxy.EpoxyController o_2VarVar) {

        // The two checks run after the model is registered. The suggestion is checked first, so
        // when both values are missing only the suggestion error is thrown.
        super.addTo(o_2VarVar);
        addWithDebugValidation(o_2VarVar);
        if (!assignedAttributes.get(0)) {
            throw new IllegalStateException("A value is required for suggestion");
        }
        if (!assignedAttributes.get(1)) {
            throw new IllegalStateException("A value is required for faviconGlideHelper");
        }
    }

    @Override
    public void bind(Object object) {

        SuggestionItemView suggestionItemView = (SuggestionItemView) object;
        // Sets fields and listeners only; the text, visibility and icon are applied afterwards in
        // handlePostBind.
        suggestionItemView.suggestion = suggestion_SearchSuggestion;
        suggestionItemView.setOnPasteClick(onPasteClick_Function1);
        suggestionItemView.faviconGlideHelper = faviconGlideHelper_FaviconGlideHelper;
        suggestionItemView.setOnClick(onClick_Function1);
    }

    @Override
    public boolean equals(Object o) {

        if (o == this) return true;
        if (!(o instanceof SuggestionListItemViewModel)) return false;
        if (!super.equals(o)) return false;
        SuggestionListItemViewModel that = (SuggestionListItemViewModel) o;
        Objects.requireNonNull(that);
        // The suggestion and the loader are compared with their own equals, with null matching
        // only null.
        if (suggestion_SearchSuggestion != null ? !suggestion_SearchSuggestion.equals(that.suggestion_SearchSuggestion) : that.suggestion_SearchSuggestion != null)
            return false;
        if (faviconGlideHelper_FaviconGlideHelper != null ? !faviconGlideHelper_FaviconGlideHelper.equals(that.faviconGlideHelper_FaviconGlideHelper) : that.faviconGlideHelper_FaviconGlideHelper != null)
            return false;
        // The callbacks match on whether they are set, not on which lambda they hold.
        if ((onClick_Function1 == null) != (that.onClick_Function1 == null)) return false;
        return (onPasteClick_Function1 == null) == (that.onPasteClick_Function1 == null);
    }

    @Override
    public void bind(Object object, com.airbnb.epoxy.EpoxyModel t_2Var) {
        SuggestionItemView suggestionItemView = (SuggestionItemView) object;
        // When the previous model is of another type, every field and callback is copied without
        // diffing. This mirrors bind(Object).
        if (!(t_2Var instanceof SuggestionListItemViewModel)) {
            suggestionItemView.suggestion = suggestion_SearchSuggestion;
            suggestionItemView.setOnPasteClick(onPasteClick_Function1);
            suggestionItemView.faviconGlideHelper = faviconGlideHelper_FaviconGlideHelper;
            suggestionItemView.setOnClick(onClick_Function1);
            return;
        }
        SuggestionListItemViewModel that = (SuggestionListItemViewModel) t_2Var;
        // Each assignment below runs only when the value differs from the previous model's. The
        // callbacks are reassigned only when exactly one side is null.
        if (suggestion_SearchSuggestion != null ? !suggestion_SearchSuggestion.equals(that.suggestion_SearchSuggestion) : that.suggestion_SearchSuggestion != null) {
            suggestionItemView.suggestion = suggestion_SearchSuggestion;
        }
        if ((onPasteClick_Function1 == null) != (that.onPasteClick_Function1 == null)) {
            suggestionItemView.setOnPasteClick(onPasteClick_Function1);
        }
        if (faviconGlideHelper_FaviconGlideHelper != null ? !faviconGlideHelper_FaviconGlideHelper.equals(that.faviconGlideHelper_FaviconGlideHelper) : that.faviconGlideHelper_FaviconGlideHelper != null) {
            suggestionItemView.faviconGlideHelper = faviconGlideHelper_FaviconGlideHelper;
        }
        if ((onClick_Function1 == null) != (that.onClick_Function1 == null)) {
            suggestionItemView.setOnClick(onClick_Function1);
        }
    }

    @Override
    public View buildView(ViewGroup viewGroup) {
        FrameLayout frameLayout = new SuggestionItemView(viewGroup.getContext());
        // The row fills the parent's width and wraps its content's height.
        frameLayout.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
        return frameLayout;
    }

    @Override
    public int hashCode() {

        int result = super.hashCode();
        // Each constant term only multiplies the running hash by 31 and does not depend on any
        // field.
        result = 31 * result + (0);
        result = 31 * result + (0);
        result = 31 * result + (0);
        result = 31 * result + (0);
        result = 31 * result + (suggestion_SearchSuggestion != null ? suggestion_SearchSuggestion.hashCode() : 0);
        result = 31 * result + (faviconGlideHelper_FaviconGlideHelper != null ? faviconGlideHelper_FaviconGlideHelper.hashCode() : 0);
        // Each callback adds 1 when set and 0 when null, in line with equals.
        result = 31 * result + (onClick_Function1 != null ? 1 : 0);
        result = 31 * result + (onPasteClick_Function1 != null ? 1 : 0);
        return result;
    }

    @Override
    public int getDefaultLayout() {
        // The view is always built in code by buildView, so no layout resource id exists.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public com.airbnb.epoxy.EpoxyModel id(long j) {
        // Returns this model so that chained calls keep acting on it.
        super.id(j);
        return this;
    }

    @Override
    public void onVisibilityChanged(float f, float f2, int i, int i2, Object object) {
        SuggestionItemView suggestionItemView = (SuggestionItemView) object;
    }

    @Override
    public void onVisibilityStateChanged(int i, Object object) {
        SuggestionItemView suggestionItemView = (SuggestionItemView) object;
    }

    @Override
    public String toString() {
        // Both callbacks are left out of the text.
        return "SuggestionListItemViewModel_{" +
                "suggestion_SearchSuggestion=" + suggestion_SearchSuggestion +
                ", faviconGlideHelper_FaviconGlideHelper=" + faviconGlideHelper_FaviconGlideHelper +
                "}" + super.toString();
    }

    @Override
    public void unbind(Object object) {
        SuggestionItemView suggestionItemView = (SuggestionItemView) object;
        // Clears the view's callbacks. The listeners attached to the container and paste button in
        // handlePostBind are not touched here.
        suggestionItemView.setOnClick(null);
        suggestionItemView.setOnPasteClick(null);
    }

    @Override
    public int getViewType() {
        return 0;
    }

    public SuggestionListItemModelBuilder setSuggestion(SearchSuggestion suggestion) {
        // The flag is set before onMutation, and null is not rejected, so a null suggestion still
        // counts as assigned for addTo.
        assignedAttributes.set(0);
        onMutation();
        this.suggestion_SearchSuggestion = suggestion;
        return this;
    }

    public SuggestionListItemModelBuilder setFaviconGlideHelper(FaviconLoader faviconGlideHelper) {
        // A null loader is rejected before the flag is set, so after a failed call addTo still
        // reports the loader as missing.
        if (faviconGlideHelper == null)
            throw new IllegalArgumentException("faviconGlideHelper cannot be null");
        assignedAttributes.set(1);
        onMutation();
        this.faviconGlideHelper_FaviconGlideHelper = faviconGlideHelper;
        return this;
    }

    public SuggestionListItemModelBuilder setIdText(CharSequence idText) {
        // Derives the model's id from the given text.
        id(idText);
        return this;
    }

    public SuggestionListItemModelBuilder setOnClick(kotlin.jvm.functions.Function1 onClick) {
        // onMutation runs before the callback is replaced so that Epoxy can detect a change to a
        // model it has already added.
        onMutation();
        onClick_Function1 = onClick;
        return this;
    }

    public SuggestionListItemModelBuilder setOnPasteClick(kotlin.jvm.functions.Function1 onPasteClick) {
        onMutation();
        onPasteClick_Function1 = onPasteClick;
        return this;
    }
}
