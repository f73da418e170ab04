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
 * Epoxy model for a switch row; the view is built in code, so there is no layout resource. Only
 * the title is required before the model is added.
 */
public class SwitchListItemModel extends EpoxyModel<SwitchActionItemView>
        implements GeneratedModel<SwitchActionItemView>, SwitchListItemModelBuilder {
    /**
     * Only bit 2 is read; it records that some setTitle overload ran, so that adding the model can
     * check it.
     */
    public final BitSet assignedFlags = new BitSet(7);
    public boolean checked_Boolean = false;
    public l_2<? super Boolean, n_2> onCheckedChanged_OnCheckedChangeListener = null;
    public StringAttributeData title_StringAttributeData = new StringAttributeData();
    /**
     * The description has no required flag; unset, it binds whatever this empty attribute resolves
     * to.
     */
    public StringAttributeData description_StringAttributeData = new StringAttributeData(null);
    public boolean hideBottomLine_Boolean = false;

    @Override
    public void b(final EpoxyViewHolder holder, final SwitchActionItemView object, final int position) {
        // Throws if the model's hash changed after it was added, since a diff would then be
        // computed against stale state.
        v("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void a(final SwitchActionItemView object, final int position) {
        v("The model was changed during the bind call.", position);
    }

    @Override
    public View h(ViewGroup parent) {
        SwitchActionItemView v = new SwitchActionItemView(
                parent.getContext());
        v.setLayoutParams(new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));
        return v;
    }

    @Override
    public int i() {
        // Only h builds views for this model, so asking for a layout id is always an error.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public int j(int width, int height, int position) {
        // Span count is the full width, so the row fills the whole grid line.
        return width;
    }

    @Override
    public int k() {
        return 0;
    }

    @Override
    public EpoxyModel<SwitchActionItemView> l(long id) {
        super.l(id);
        return this;
    }

    @Override
    public SwitchListItemModelBuilder key(CharSequence key) {
        super.m(key);
        return this;
    }

    /**
     * Each setter calls p first, which rejects edits once the model is in a built list; set all
     * values before adding.
     */
    public SwitchListItemModelBuilder setChecked(boolean checked) {
        this.p();
        this.checked_Boolean = checked;
        return this;
    }

    public SwitchListItemModelBuilder setOnCheckedChanged(l_2<? super Boolean, n_2> onCheckedChanged) {
        this.p();
        this.onCheckedChanged_OnCheckedChangeListener = onCheckedChanged;
        return this;
    }

    public SwitchListItemModelBuilder setTitle(int titleRes) {
        this.p();
        this.assignedFlags.set(2);
        this.title_StringAttributeData.a(titleRes, null);
        return this;
    }

    public SwitchListItemModelBuilder setTitle(CharSequence title) {
        this.p();
        this.assignedFlags.set(2);
        // Setting e to 0 drops any earlier string resource, so the literal text wins over a prior
        // setTitle(int).
        this.title_StringAttributeData.d = title;
        this.title_StringAttributeData.e = 0;
        return this;
    }

    public SwitchListItemModelBuilder setDescription(int descriptionRes) {
        this.p();
        this.description_StringAttributeData.a(descriptionRes, null);
        return this;
    }

    public SwitchListItemModelBuilder setHideBottomLine(boolean hideBottomLine) {
        this.p();
        this.hideBottomLine_Boolean = hideBottomLine;
        return this;
    }

    @Override
    public void c(EpoxyController modelCollector) {
        // The model is added before the title check, so a missing title throws only after it is
        // already in the controller.
        modelCollector.addInternal(this);
        this.d(modelCollector);
        if (!this.assignedFlags.get(2)) {
            throw new IllegalStateException("A value is required for setTitle");
        }
    }

    @Override
    public void e(final SwitchActionItemView view) {
        // Every bind forces the badge off and clears the click handler, so these rows never keep a
        // badge or click handler from a recycled view.
        view.setChecked(this.checked_Boolean);
        view.setTitle(this.title_StringAttributeData.c(view.getContext()));
        view.setHideBottomLine(this.hideBottomLine_Boolean);
        view.setOnCheckedChanged(this.onCheckedChanged_OnCheckedChangeListener);
        view.setDescription(this.description_StringAttributeData.c(view.getContext()));
        view.setOnClick(null);
        view.setBadgeVisible(false);
    }


    @Override
    public void f(final SwitchActionItemView view, final EpoxyModel<?> previouslyBoundModel) {
        // With no previous model of this type there is nothing to diff against, so everything is
        // bound.
        if (!(previouslyBoundModel instanceof SwitchListItemModel)) {
            e(view);
            return;
        }
        final SwitchListItemModel that = (SwitchListItemModel) previouslyBoundModel;
        if (this.checked_Boolean != that.checked_Boolean) {
            view.setChecked(this.checked_Boolean);
        }
        if ((this.title_StringAttributeData != null) ? !this.title_StringAttributeData.equals(that.title_StringAttributeData)
                : that.title_StringAttributeData != null) {
            view.setTitle(this.title_StringAttributeData.c(view.getContext()));
        }
        if (this.hideBottomLine_Boolean != that.hideBottomLine_Boolean) {
            view.setHideBottomLine(this.hideBottomLine_Boolean);
        }
        // Only a change between null and non-null listeners rebinds; a new non-null lambda keeps
        // the old one on the view, matching equals and hashCode.
        if ((this.onCheckedChanged_OnCheckedChangeListener == null) != (that.onCheckedChanged_OnCheckedChangeListener == null)) {
            view.setOnCheckedChanged(this.onCheckedChanged_OnCheckedChangeListener);
        }
        if ((this.description_StringAttributeData != null) ? !this.description_StringAttributeData.equals(
                that.description_StringAttributeData) : that.description_StringAttributeData != null) {
            view.setDescription(this.description_StringAttributeData.c(view.getContext()));
        }
    }

    @Override
    public void s(float heightFraction, float widthFraction, int height, int width, SwitchActionItemView view) {
        // Visibility changes are not handled.
    }

    @Override
    public void t(int state, SwitchActionItemView view) {
        // Visibility state changes are not handled.
    }

    @Override
    public void u(final SwitchActionItemView object) {
        // Listeners are cleared on unbind so a recycled view cannot report toggles to a model that
        // is gone.
        object.setOnCheckedChanged(null);
        object.setOnClick(null);
    }

    @Override
    public String toString() {
        return "SwitchListItemViewModel_{" + "checked_Boolean=" + this.checked_Boolean
                + ", title_StringAttributeData=" + this.title_StringAttributeData + ", description_StringAttributeData=" + this.description_StringAttributeData
                + ", hideBottomLine_Boolean=" + this.hideBottomLine_Boolean + ", badgeVisible_Boolean=" + false + "}" + super.toString();
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Zero terms keep slots for attributes this model doesn't store, such as the badge; they
        // don't change which models compare equal.
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + (this.checked_Boolean ? 1 : 0);
        // Listeners count only as present or absent, so swapping lambdas doesn't make the model
        // look changed.
        result = 31 * result + (this.onCheckedChanged_OnCheckedChangeListener != null ? 1 : 0);
        result = 31 * result + ((this.title_StringAttributeData != null) ? this.title_StringAttributeData.hashCode() : 0);
        result = 31 * result + ((this.description_StringAttributeData != null) ? this.description_StringAttributeData.hashCode() : 0);
        result = 31 * result + 0;
        result = 31 * result + (this.hideBottomLine_Boolean ? 1 : 0);
        result = 31 * result + 0;
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof SwitchListItemModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        final SwitchListItemModel that = (SwitchListItemModel) o;
        if (this.checked_Boolean != that.checked_Boolean) {
            return false;
        }
        if ((this.onCheckedChanged_OnCheckedChangeListener == null) != (that.onCheckedChanged_OnCheckedChangeListener == null)) {
            return false;
        }
        if ((this.title_StringAttributeData != null) ? !this.title_StringAttributeData.equals(that.title_StringAttributeData) : that.title_StringAttributeData != null) {
            return false;
        }
        if ((this.description_StringAttributeData != null) ? !this.description_StringAttributeData.equals(that.description_StringAttributeData)
                : that.description_StringAttributeData != null) {
            return false;
        }
        return hideBottomLine_Boolean == that.hideBottomLine_Boolean;
    }
}
