/*
 * Epoxy model that builds a BookmarkFolderBreadcrumbItemView in code and gives it a required
 * breadcrumb list and an optional click callback. Each setter calls onMutation before it changes
 * state, and setBreadcrumb also marks bit 0 so that addTo can reject a model whose list was never
 * set. When a bound view is updated from a previous model of the same type, only the properties
 * that differ are pushed. equals and hashCode compare the list by value but the callback only by
 * whether it is present, so putting one non-null lambda in place of another does not count as a
 * change.
 */
package app.ui.list;

import android.view.View;
import android.view.ViewGroup;

import app.bookmark2.BookmarkFolderBreadCrumb;

import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;

import java.util.BitSet;
import java.util.List;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class BookmarkFolderBreadcrumbItemModel extends EpoxyModel<BookmarkFolderBreadcrumbItemView>
        implements GeneratedModel<BookmarkFolderBreadcrumbItemView>,
        BookmarkFolderBreadcrumbItemModelBuilder {

    /**
     * Bit 0 records that setBreadcrumb was called, and addTo checks it; no other bit is read or
     * written in this class.
     */
    public final BitSet assignedAttributes = new BitSet(2);

    public List<BookmarkFolderBreadCrumb> breadcrumbs;
    /**
     * Optional, and bind passes null through to the view unchanged.
     */
    public Function1<? super BookmarkFolderBreadCrumb, Unit> onClickBreadcrumb = null;

    @Override
    public BookmarkFolderBreadcrumbItemModelBuilder setIdText(CharSequence idText) {
        // Delegates to Epoxy's id(CharSequence), which derives the numeric id from the text, so
        // two models built with equal text share an id.
        id(idText);
        return this;
    }

    @Override
    public BookmarkFolderBreadcrumbItemModelBuilder setOnClickBreadcrumb(
            Function1<? super BookmarkFolderBreadCrumb, Unit> lambda) {
        // onMutation runs before the field is written, so Epoxy's check for changes made after the
        // model was added fires while the old value is still in place.
        onMutation();
        this.onClickBreadcrumb = lambda;
        return this;
    }

    /** Required
     */
    @Override
    public BookmarkFolderBreadcrumbItemModelBuilder setBreadcrumb(
            List<BookmarkFolderBreadCrumb> breadcrumbs) {
        // A null list is refused here, so bit 0 is never set for a null list and addTo's required
        // check cannot pass with one.
        if(breadcrumbs == null) {
            throw new IllegalArgumentException("breadcrumb cannot be null");
        }
        assignedAttributes.set(0);
        onMutation();
        this.breadcrumbs = breadcrumbs;
        return this;
    }

    @Override
    public void onVisibilityChanged(float visibility, float fullVisibility, int width, int height,
                  BookmarkFolderBreadcrumbItemView view) {
    }

    @Override
    public void onVisibilityStateChanged(int visibility, BookmarkFolderBreadcrumbItemView view) {
    }

    @Override
    public void handlePostBind(BookmarkFolderBreadcrumbItemView view, int position) {
        // Compares the current hashCode with the one recorded when the model was added, which
        // catches a change made from inside the bind call.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, BookmarkFolderBreadcrumbItemView view, int position) {
        // Same check as handlePostBind, run just before binding, so a change made between the
        // controller build and the bind also throws.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void unbind(BookmarkFolderBreadcrumbItemView view) {
        // Detaches the callback so a recycled view keeps no reference to this model's lambda; the
        // breadcrumb list stays and is replaced by the next bind.
        view.setOnClickBreadcrumb(null);
    }

    @Override
    public View buildView(ViewGroup parent) {
        // The view is created in code with full width and wrap-content height, so no layout
        // resource is ever inflated.
        BookmarkFolderBreadcrumbItemView view = new BookmarkFolderBreadcrumbItemView(
                parent.getContext());
        view.setLayoutParams(
                new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    @Override
    public void addTo(EpoxyController controller) {
        // The base add and the debug validation run first, and the missing-list check comes after
        // them, so the exception is thrown only once the model has been passed to the controller.
        super.addTo(controller);
        addWithDebugValidation(controller);
        if(!assignedAttributes.get(0)) {
            throw new IllegalStateException("A value is required for setBreadcrumb");
        }
    }

    @Override
    public void bind(BookmarkFolderBreadcrumbItemView view) {
        // A full bind sets both properties, including a null callback, because there is no earlier
        // state to compare with.
        view.setOnClickBreadcrumb(onClickBreadcrumb);
        view.setBreadcrumb(breadcrumbs);
    }

    @Override
    public void bind(BookmarkFolderBreadcrumbItemView view, EpoxyModel previousModel) {
        // A previous model of another type gives nothing to diff against, so both properties are
        // written.
        if(!(previousModel instanceof BookmarkFolderBreadcrumbItemModel)) {
            view.setOnClickBreadcrumb(onClickBreadcrumb);
            view.setBreadcrumb(breadcrumbs);
            return;
        }

        BookmarkFolderBreadcrumbItemModel that = (BookmarkFolderBreadcrumbItemModel) previousModel;

        // the click callback is only compared by presence, not by identity
        if((onClickBreadcrumb == null) != (that.onClickBreadcrumb == null)) {
            view.setOnClickBreadcrumb(onClickBreadcrumb);
        }
        // Uses List.equals, which compares elements in order, so a new list instance holding equal
        // breadcrumbs skips setBreadcrumb.
        if(breadcrumbs != null ? !breadcrumbs.equals(that.breadcrumbs) : that.breadcrumbs != null) {
            view.setBreadcrumb(breadcrumbs);
        }
    }

    @Override
    public boolean equals(Object o) {
        if(o == this) return true;
        if(!(o instanceof BookmarkFolderBreadcrumbItemModel)) return false;
        // The base comparison (id and other model state) must match before the attributes are
        // compared.
        if(!super.equals(o)) return false;
        BookmarkFolderBreadcrumbItemModel that = (BookmarkFolderBreadcrumbItemModel) o;
        Objects.requireNonNull(that);
        if(breadcrumbs != null ? !breadcrumbs.equals(that.breadcrumbs) : that.breadcrumbs != null)
            return false;
        if((onClickBreadcrumb == null) != (that.onClickBreadcrumb == null)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Mirrors equals: the list adds its content hash and the callback adds only 1 or 0 for
        // presence, so models that are equal also hash equally, which the pre-bind and post-bind
        // validation relies on.
        int result = super.hashCode();
        result = 31 * result + 0;
        result = 31 * result + (0);
        result = 31 * result + (0);
        result = 31 * result + (0);
        result = 31 * result + (breadcrumbs != null ? breadcrumbs.hashCode() : 0);
        result = 31 * result + (onClickBreadcrumb != null ? 1 : 0);
        return result;
    }

    @Override
    public EpoxyModel<BookmarkFolderBreadcrumbItemView> id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public String toString() {
        return "BookmarkFolderBreadcrumbItemViewModel_{"
               + "breadcrumb_List="
               + breadcrumbs
               + "}"
               + super.toString();
    }

    @Override
    public int getDefaultLayout() {
        // buildView always supplies the view, so a layout id is never needed and asking for one
        // throws.
        throw new UnsupportedOperationException(
                "Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public int getViewType() {
        return 0;
    }

    @Override
    public int getSpanSize(int spanSize, int sh, int ipr) {
        // Returns the first argument unchanged, and Epoxy passes the total span count there, so in
        // a grid this item fills a whole row.
        return spanSize;
    }
}
