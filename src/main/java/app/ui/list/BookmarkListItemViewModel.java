/*
 * Epoxy model for one bookmark row drawn by an ActionRow. The builder setters record the bookmark,
 * favicon helper, selection flag and two click callbacks, and mark the two required ones in a
 * BitSet. addTo refuses the model unless both required attributes were set. bind copies the fields
 * into the row, either all of them or only those that differ from a previous model. handlePostBind
 * then reads those values back from the row to set the title, click listeners, selection
 * background and icon.
 */
package app.ui.list;

import ai.syrania.browser.android.R;
import ai.syrania.browser.android.data.bookmark.BookmarkEntity;
import ai.syrania.browser.android.data.bookmark.BookmarkType;
import app.favicon.FaviconLoader;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.util.BitSet;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class BookmarkListItemViewModel
        extends com.airbnb.epoxy.EpoxyModel<ActionRow>
        implements com.airbnb.epoxy.GeneratedModel<ActionRow>,
        BookmarkListItemModelBuilder {

    // Tracks which required attributes have been set.
    public final BitSet assignedAttributes = new BitSet(5);

    /**
     * Required attribute tracked by bit 0; bind copies it straight into ActionRow.bookmark.
     */
    public BookmarkEntity bookmark;

    /**
     * Required attribute tracked by bit 1; it is diffed with equals, so a different helper
     * instance counts as a change and is re-assigned on bind.
     */
    public FaviconLoader faviconHelper;

    /**
     * Drives both the selection background and the checked-box icon in handlePostBind.
     */
    public boolean bookmarkSelected = false;

    /**
     * Both callbacks take part in equals and hashCode only through whether they are null.
     */
    public Function0<Unit> onClick = null;

    public Function0<Unit> onLongClick = null;


    @Override
    public void handlePostBind(ActionRow object, int position) {
        // Epoxy checks the hash recorded when the model was added, so a setter called on this
        // model since then makes this throw.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        ((TextView) object.findViewById(R.id.titleTextView)).setText(object.getBookmark().getName());
        ((FrameLayout) object.findViewById(R.id.itemContainer)).setOnClickListener(new DispatchingClickListener(object));
        ((FrameLayout) object.findViewById(R.id.itemContainer)).setOnLongClickListener(new DispatchingLongClickListener(object));
        FaviconLoader faviconGlideHelper = object.getFaviconGlideHelper();
        ImageView iconImageView = (ImageView) object.findViewById(R.id.iconImageView);
        // The helper's clear runs on the icon view before one of the three icon sources below is
        // loaded into it.
        faviconGlideHelper.clear(iconImageView);
        View selectedBackground = object.findViewById(R.id.selectedBackground);
        // GONE, not INVISIBLE, so an unselected row takes the background out of layout entirely.
        selectedBackground.setVisibility(object.getBookmarkSelected() ? View.VISIBLE : View.GONE);
        // Icon precedence is selected, then folder, then custom icon, then favicon by URL. For
        // example, a selected folder shows the checked box, and an unselected link with no custom
        // icon falls through to intoView with its URL.
        if (object.getBookmarkSelected()) {
            ((RequestBuilder) Glide.with(object.getContext()).load(R.drawable.ic_box_checked))
                    .into((ImageView) object.findViewById(R.id.iconImageView));
        } else if (object.getBookmark().getType() == BookmarkType.Folder) {
            ((RequestBuilder) Glide.with(object.getContext()).load(R.drawable.ic_bookmark_folder))
                    .into((ImageView) object.findViewById(R.id.iconImageView));
        } else {
            String customIconUrl = object.getBookmark().getCustomIconUrl();
            // With a custom icon URL, the loader gets both the page URL and the icon URL, and its
            // third argument is passed as null.
            if (customIconUrl != null) {
                FaviconLoader loader = object.getFaviconGlideHelper();
                ImageView iconView = (ImageView) object.findViewById(R.id.iconImageView);
                String url = object.getBookmark().getUrl();
                loader.loadFaviconFromUrl(url, customIconUrl, null).into(iconView);
            } else {
                FaviconLoader loader = object.getFaviconGlideHelper();
                ImageView iconView = (ImageView) object.findViewById(R.id.iconImageView);
                loader.intoView(iconView, object.getBookmark().getUrl());
            }
        }
    }

    @Override
    public void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder holder, ActionRow object, int position) {
        validateStateHasNotChangedSinceAdded(
                "The model was changed between being added to the controller and being bound.", position);
    }


    @Override
    public void addTo(com.airbnb.epoxy.EpoxyController modelCollector) {
        super.addTo(modelCollector);
        addWithDebugValidation(modelCollector);
        if (!assignedAttributes.get(0)) {
            throw new IllegalStateException("A value is required for bookmark");
        }
        if (!assignedAttributes.get(1)) {
            throw new IllegalStateException("A value is required for faviconGlideHelper");
        }
    }


    @Override
    public void bind(ActionRow object) {
        bindFields(object);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this)
            return true;
        if (!(o instanceof BookmarkListItemViewModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        BookmarkListItemViewModel that = (BookmarkListItemViewModel) o;

        if (bookmark != null ? !bookmark.equals(that.bookmark) : that.bookmark != null) {
            return false;
        }
        if (faviconHelper != null ? !faviconHelper.equals(that.faviconHelper) : that.faviconHelper != null) {
            return false;
        }
        if (bookmarkSelected != that.bookmarkSelected) {
            return false;
        }
        if ((onClick == null) != (that.onClick == null)) {
            return false;
        }
        return (onLongClick == null) == (that.onLongClick == null);
    }

    @Override
    public void bind(ActionRow object, com.airbnb.epoxy.EpoxyModel previousModel) {
        if (!(previousModel instanceof BookmarkListItemViewModel)) {
            bindFields(object);
            return;
        }
        BookmarkListItemViewModel that = (BookmarkListItemViewModel) previousModel;
        if ((bookmark == null) != (that.bookmark == null)
                || (bookmark != null && !bookmark.equals(that.bookmark))) {
            object.bookmark = this.bookmark;
        }
        if ((onLongClick == null) != (that.onLongClick == null)) {
            object.setOnLongClick(onLongClick);
        }
        if (bookmarkSelected != that.bookmarkSelected) {
            object.setBookmarkSelected(bookmarkSelected);
        }
        if ((faviconHelper == null) != (that.faviconHelper == null)
                || (faviconHelper != null && !faviconHelper.equals(that.faviconHelper))) {
            object.faviconGlideHelper = this.faviconHelper;
        }
        if ((onClick == null) != (that.onClick == null)) {
            object.setOnClick(onClick);
        }
    }


    @Override
    public View buildView(ViewGroup parent) {
        ActionRow view = new ActionRow(parent.getContext());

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
        result = 31 * result + (bookmark != null ? bookmark.hashCode() : 0);
        result = 31 * result + (faviconHelper != null ? faviconHelper.hashCode() : 0);
        result = 31 * result + (bookmarkSelected ? 1 : 0);
        result = 31 * result + (onClick != null ? 1 : 0);
        result = 31 * result + (onLongClick != null ? 1 : 0);
        return result;
    }

    @Override
    public int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public com.airbnb.epoxy.EpoxyModel<ActionRow> id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
            int visibleHeight, int visibleWidth, ActionRow object) {
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, ActionRow object) {
    }

    @Override
    public String toString() {
        return "BookmarkListItemViewModel_{"
                + "bookmark_BookmarkEntity=" + bookmark
                + ", faviconGlideHelper_FaviconGlideHelper=" + faviconHelper
                + ", bookmarkSelected_Boolean=" + bookmarkSelected
                + "}" + super.toString();
    }

    @Override
    public void unbind(ActionRow object) {
        object.setOnClick(null);
        object.setOnLongClick(null);
    }

    /**
     * Full copy used by bind and by a diff bind against an unrelated model. The bookmark and
     * helper are assigned as fields, the rest through the row's setters.
     */
    public void bindFields(ActionRow object) {
        object.bookmark = this.bookmark;
        object.setOnLongClick( this.onLongClick);
        object.setBookmarkSelected( this.bookmarkSelected);
        object.faviconGlideHelper = this.faviconHelper;
        object.setOnClick( this.onClick);
    }

    /**
     * Unlike setFaviconHelper, this accepts null, but the required bit is still set, so addTo will not
     * reject a null bookmark.
     */
    public BookmarkListItemModelBuilder setBookmark(BookmarkEntity bookmark) {
        this.assignedAttributes.set(0);
        onMutation();
        this.bookmark = bookmark;
        return this;
    }

    /**
     * Null is rejected before the bit is set, so after a failed call addTo still reports the
     * helper as missing.
     */
    public BookmarkListItemModelBuilder setFaviconHelper(FaviconLoader faviconToImageViewer) {
        if (faviconToImageViewer == null) {
            throw new IllegalArgumentException("faviconGlideHelper cannot be null");
        }
        this.assignedAttributes.set(1);
        onMutation();
        this.faviconHelper = faviconToImageViewer;
        return this;
    }

    /**
     * Epoxy derives the model's numeric id from this key.
     */
    public BookmarkListItemModelBuilder setKey( CharSequence key) {
        id(key);
        return this;
    }

    /**
     * Sets no required bit. onMutation runs first so that Epoxy can reject a change made after the
     * model was added.
     */
    public BookmarkListItemModelBuilder setOnClick(Function0<Unit> onClick) {
        onMutation();
        this.onClick = onClick;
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
