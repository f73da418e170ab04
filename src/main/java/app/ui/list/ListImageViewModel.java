/*
 * Describes an image list row whose inputs are a required title and an optional padding value,
 * applied to an ImageListItemView that buildView creates in code. Builder setters record the
 * values, addTo insists that the title was set, and bind writes the title and then the padding to
 * the view. equals and hashCode include both values, so diffing treats a row as changed when
 * either differs. The two-argument bind rewrites only the attribute that differs from the previous
 * model. The title is stored as StringAttributeData and turned into text with the view's context
 * at bind time.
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

public class ListImageViewModel extends EpoxyModel implements GeneratedModel, ListImageViewModelBuilder {
    /**
     * Bit 1 marks that setTitle was called; addTo checks only that bit.
     */
    public final BitSet setFields = new BitSet(2);
    public int paddingOnConfiguration;
    public StringAttributeData title;

    public ListImageViewModel() {
        // Padding defaults to 0 when setPaddingOnConfiguration is never called; unlike the title,
        // it is optional.
        this.paddingOnConfiguration = 0;
        this.title = new StringAttributeData();
    }

    @Override
    public ListImageViewModelBuilder setPaddingOnConfiguration(int i) {
        // onMutation comes first so the base class can reject changes made after the model was
        // added to a controller.
        onMutation();
        this.paddingOnConfiguration = i;
        return this;
    }

    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // Spans every column, so the row takes the full width of a grid.
        return totalSpanCount;
    }

    @Override
    public ListImageViewModelBuilder setIdText(CharSequence idText) {
        id(idText);
        return this;
    }

    @Override
    public ListImageViewModelBuilder setTitle(CharSequence title) {
        onMutation();
        this.setFields.set(1);
        if (title == null) {
            throw new IllegalArgumentException("title cannot be null");
        }
        this.title.setValue(title);
        return this;
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, final Object view, int position) {
        final ImageListItemView imageListItemView = (ImageListItemView)view;
        // Fails with the given message if the model was mutated between addTo and binding.
        this.validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void handlePostBind(final Object view, final int position) {
        final ImageListItemView imageListItemView = (ImageListItemView)view;
        this.validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public int getViewType() {
        return 0;
    }

    @Override
    public void addTo(final EpoxyController controller) {
        super.addTo(controller);
        this.addWithDebugValidation(controller);
        // A model added without a title fails here with IllegalStateException rather than later at
        // bind time.
        if (!this.setFields.get(1)) {
            throw new IllegalStateException("A value is required for setTitle");
        }
    }

    @Override
    public void bind(Object view) {
        final ImageListItemView imageListItemView = (ImageListItemView)view;
        // The title is applied before the padding, and the diffing bind keeps the same order.
        imageListItemView.setTitle(this.title.toString(imageListItemView.getContext()));
        imageListItemView.setPaddingOnConfiguration(this.paddingOnConfiguration);
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ListImageViewModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        final ListImageViewModel listImageViewModel = (ListImageViewModel)o;
        if (this.paddingOnConfiguration != listImageViewModel.paddingOnConfiguration) {
            return false;
        }
        final StringAttributeData title = this.title;
        final StringAttributeData title2 = listImageViewModel.title;
        if (title != null) {
            if (!title.equals(title2)) {
                return false;
            }
        }
        else if (title2 != null) {
            return false;
        }
        return true;
    }

    @Override
    public void bind(final Object view, final EpoxyModel previousModel) {
        final ImageListItemView imageListItemView = (ImageListItemView)view;
        // With no previous model of this type there is nothing to compare, so both attributes are
        // written.
        if (!(previousModel instanceof ListImageViewModel)) {
            imageListItemView.setTitle(this.title.toString(imageListItemView.getContext()));
            imageListItemView.setPaddingOnConfiguration(this.paddingOnConfiguration);
            return;
        }
        final ListImageViewModel listImageViewModel = (ListImageViewModel)previousModel;
        final StringAttributeData title = this.title;
        // The labelled block lets an equal title skip only the title update while still falling
        // through to the padding comparison below.
        titleCheck: {
            if (title != null) {
                if (title.equals(listImageViewModel.title)) {
                    break titleCheck;
                }
            }
            else if (listImageViewModel.title == null) {
                break titleCheck;
            }
            imageListItemView.setTitle(this.title.toString(imageListItemView.getContext()));
        }
        // Example: a previous padding of 8 and a new padding of 16 trigger one
        // setPaddingOnConfiguration(16); equal values leave the view alone.
        if (this.paddingOnConfiguration != listImageViewModel.paddingOnConfiguration) {
            imageListItemView.setPaddingOnConfiguration(this.paddingOnConfiguration);
        }
    }

    public View buildView(final ViewGroup viewGroup) {
        final ImageListItemView imageListItemView = new ImageListItemView(viewGroup.getContext());
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        imageListItemView.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
        return imageListItemView;
    }

    @Override
    public int hashCode() {
        final int intValue = super.hashCode();
        final int n = this.paddingOnConfiguration;
        final StringAttributeData title = this.title;
        int hashCode;
        if (title != null) {
            hashCode = title.hashCode();
        }
        else {
            hashCode = 0;
        }
        // Works out to superHash times 31^6 plus padding times 31 plus the title hash, wrapping on
        // overflow; with a super hash of 0, padding 8 and title hash 5, the result is 8*31 + 5 =
        // 253.
        return (((((intValue * 31 + 0) * 31 + 0) * 31 + 0) * 31 + 0) * 31 + n) * 31 + hashCode;
    }

    @Override
    public int getDefaultLayout() {
        // Views come from buildView rather than being inflated, so a request for a layout resource
        // fails.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public EpoxyModel id(final long n) {
        super.id(n);
        return this;
    }

    @Override
    public void onVisibilityChanged(final float n, final float n2, final int n3, final int n4, final Object view) {
        final ImageListItemView imageListItemView = (ImageListItemView)view;
    }

    @Override
    public void onVisibilityStateChanged(final int n, final Object view) {
        final ImageListItemView imageListItemView = (ImageListItemView)view;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        // Lists both attributes and then appends the base model's description.
        sb.append("ListImageViewModel_{paddingOnConfiguration_Int=");
        sb.append(this.paddingOnConfiguration);
        sb.append(", title_StringAttributeData=");
        sb.append(this.title);
        sb.append("}");
        sb.append(super.toString());
        return sb.toString();
    }

    @Override
    public void unbind(final Object view) {
        final ImageListItemView imageListItemView = (ImageListItemView)view;
    }

}
