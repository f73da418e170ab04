package app.ui.list;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.StringAttributeData;

import java.util.BitSet;

import li.l_2;
import zh.n_2;

/**
 * Epoxy model for a titled text input row; both title and text must be set before adding.
 */
public class EditTextListItemModel extends EpoxyModel<EditTextItemView>
        implements GeneratedModel<EditTextItemView>, EditTextListItemModelBuilder {
    public final BitSet assignedFlags = new BitSet(4);
    public StringAttributeData title_StringAttributeData = new StringAttributeData();
    public StringAttributeData text_StringAttributeData = new StringAttributeData();
    /**
     * Bit 1 marks the title as set and bit 2 the text; adding the model checks both.
     */
    public l_2<? super String, n_2> onTextChange_Function1 = null;

    @Override
    public void b(final EpoxyViewHolder holder, final EditTextItemView object, final int position) {
        v("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void a(final EditTextItemView object, final int position) {
        v("The model was changed during the bind call.", position);
    }

    @Override
    public View h(ViewGroup parent) {
        EditTextItemView v = new EditTextItemView(
                parent.getContext());
        v.setLayoutParams(new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));
        return v;
    }

    @Override
    public int i() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public int j(int width, int height, int position) {
        return width;
    }

    @Override
    public int k() {
        return 0;
    }

    @Override
    public EpoxyModel<EditTextItemView> l(long id) {
        super.l(id);
        return this;
    }

    @Override
    public EditTextListItemModelBuilder key(CharSequence key) {
        super.m(key);
        return this;
    }

    public EditTextListItemModelBuilder setOnTextChange(l_2<? super String, n_2> onTextChange) {
        this.p();
        this.onTextChange_Function1 = onTextChange;
        return this;
    }

    public EditTextListItemModelBuilder setTitle(CharSequence title) {
        this.p();
        this.assignedFlags.set(1);
        this.title_StringAttributeData.d = title;
        this.title_StringAttributeData.e = 0;
        return this;
    }

    public EditTextListItemModelBuilder setText(CharSequence text) {
        this.p();
        // The flag is set before the null check, but a null text still throws, so a null never
        // reaches the view.
        this.assignedFlags.set(2);
        if (text == null) {
            throw new IllegalArgumentException("text cannot be null");
        }
        this.text_StringAttributeData.d = text;
        this.text_StringAttributeData.e = 0;
        return this;
    }

    @Override
    public void c(EpoxyController modelCollector) {
        // Added first, then validated; a missing title or text throws after the model is already
        // in the controller.
        modelCollector.addInternal(this);
        this.d(modelCollector);
        if (!this.assignedFlags.get(1)) {
            throw new IllegalStateException("A value is required for setTitle");
        }
        if (!this.assignedFlags.get(2)) {
            throw new IllegalStateException("A value is required for setText");
        }
    }

    @Override
    public void e(final EditTextItemView view) {
        // The callback is set before the text, so the text set here reaches whatever callback this
        // model holds.
        view.setOnTextChange(this.onTextChange_Function1);
        view.setTitle(this.title_StringAttributeData.c(view.getContext()));
        // The bottom line is always shown; no setter controls it.
        view.setHideBottomLine(false);
        view.setText(this.text_StringAttributeData.c(view.getContext()));
    }


    @Override
    public void f(final EditTextItemView view, final EpoxyModel<?> previouslyBoundModel) {
        if (!(previouslyBoundModel instanceof EditTextListItemModel)) {
            e(view);
            return;
        }
        final EditTextListItemModel that = (EditTextListItemModel) previouslyBoundModel;
        // Only presence of the callback is compared; a new non-null lambda leaves the old one on
        // the view.
        if ((this.onTextChange_Function1 == null) != (that.onTextChange_Function1 == null)) {
            view.setOnTextChange(this.onTextChange_Function1);
        }
        if ((this.title_StringAttributeData != null) ? !this.title_StringAttributeData.equals(that.title_StringAttributeData)
                : that.title_StringAttributeData != null) {
            view.setTitle(this.title_StringAttributeData.c(view.getContext()));
        }
        // Text is reset only when the stored value differs, so an unchanged model keeps what the
        // user is typing.
        if ((this.text_StringAttributeData != null) ? !this.text_StringAttributeData.equals(that.text_StringAttributeData)
                : that.text_StringAttributeData != null) {
            view.setText(this.text_StringAttributeData.c(view.getContext()));
        }
    }

    @Override
    public void s(float heightFraction, float widthFraction, int height, int width, EditTextItemView view) {
        // Visibility changes are not handled.
    }

    @Override
    public void t(int state, EditTextItemView view) {
        // Visibility state changes are not handled.
    }

    @Override
    public void u(final EditTextItemView object) {
        // Detaches the callback so a recycled view doesn't send edits to an old model.
        object.setOnTextChange(null);
    }

    @Override
    public String toString() {
        return "EditTextListItemViewModel_{hideBottomLine_Boolean=false, title_StringAttributeData=" + this.title_StringAttributeData
                + ", text_StringAttributeData=" + this.text_StringAttributeData + "}" + super.toString();
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + ((this.title_StringAttributeData != null) ? this.title_StringAttributeData.hashCode() : 0);
        result = 31 * result + ((this.text_StringAttributeData != null) ? this.text_StringAttributeData.hashCode() : 0);
        // Callback presence is hashed as 1 or 0, in line with equals.
        result = 31 * result + (this.onTextChange_Function1 != null ? 1 : 0);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof EditTextListItemModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        final EditTextListItemModel that = (EditTextListItemModel) o;
        if ((this.onTextChange_Function1 == null) != (that.onTextChange_Function1 == null)) {
            return false;
        }
        if ((this.title_StringAttributeData != null) ? !this.title_StringAttributeData.equals(that.title_StringAttributeData) : that.title_StringAttributeData != null) {
            return false;
        }
        return (this.text_StringAttributeData != null) ? this.text_StringAttributeData.equals(that.text_StringAttributeData) : that.text_StringAttributeData == null;
    }
}
