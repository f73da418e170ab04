package app.ui.list;

import android.view.View;
import android.view.ViewGroup;

import app.callback.StringBuilders;

import com.airbnb.epoxy.f0_2;
import com.airbnb.epoxy.s0_2;
import com.airbnb.epoxy.t_2;

import java.util.BitSet;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Epoxy model for IconListItemView. Only the title is required; icon and lineSpace default to 0,
 * and description and action title start empty.
 */
public class IconListItemViewModel
    extends t_2
    implements f0_2, FeedStateCache
{

    /**
     * This flag tracks which properties have been assigned so we know which ones were skipped.
     */
    public final BitSet assignedFlags = new BitSet(6);
    public int icon_Int;
    public float lineSpace_Float;
    public Function0<Unit> onClick;
    public s0_2 title_StringAttributeData = new s0_2();
    /**
     * Built with null, so when nothing is set the bound description comes from the empty attribute
     * data.
     */
    public s0_2 description_StringAttributeData = new s0_2(null);
    public s0_2 actionTitle_StringAttributeData = new s0_2(null);

    public IconListItemViewModel() {
        icon_Int = 0;
        lineSpace_Float = 0.0f;
        onClick = null;
    }

    @Override
    public void a(Object object, int position) {
        v("The model was changed during the bind call.", position);
    }

    @Override
    public void b(com.airbnb.epoxy.c0_2 holder, Object object, int position) {
        v("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void c(com.airbnb.epoxy.o_2 controller) {
        controller.addInternal(this);
        d(controller);

        // Only setTitle sets bit 2. Every other property is optional.
        if (!assignedFlags.get(2)) {
            throw new IllegalStateException("A value is required for setTitle");
        }
    }

    @Override
    public void e(Object object) {
        bindTo((IconListItemView) object);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof IconListItemViewModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        IconListItemViewModel that = (IconListItemViewModel) o;
        if (icon_Int != that.icon_Int) {
            return false;
        }
        // Float.compare treats 0.0f and -0.0f as different and NaN as equal to itself, keeping
        // equals consistent with hashCode.
        if (Float.compare(that.lineSpace_Float, lineSpace_Float) != 0) {
            return false;
        }
        if (null != this.title_StringAttributeData ? !this.title_StringAttributeData.equals(that.title_StringAttributeData) : null != that.title_StringAttributeData) {
            return false;
        }
        if (null != this.description_StringAttributeData ? !this.description_StringAttributeData.equals(that.description_StringAttributeData) : null != that.description_StringAttributeData) {
            return false;
        }
        if (null != this.actionTitle_StringAttributeData ? !this.actionTitle_StringAttributeData.equals(that.actionTitle_StringAttributeData) : null != that.actionTitle_StringAttributeData) {
            return false;
        }
        if ((null == this.onClick) != (null == that.onClick)) {
            return false;
        }
        return true;
    }

    @Override
    public void f(Object object, t_2 previousModel) {
        IconListItemView view = (IconListItemView) object;
        // With no previous model of the same type, this falls back to binding every field.
        if (!(previousModel instanceof IconListItemViewModel)) {
            bindTo(view);
            return;
        }
        IconListItemViewModel previousIconListItemVM = (IconListItemViewModel) previousModel;
        if (icon_Int != previousIconListItemVM.icon_Int) {
            view.setIcon(icon_Int);
        }
        if (null != this.actionTitle_StringAttributeData ? !this.actionTitle_StringAttributeData.equals(previousIconListItemVM.actionTitle_StringAttributeData) : null != previousIconListItemVM.actionTitle_StringAttributeData) {
            view.setActionTitle(actionTitle_StringAttributeData.c(view.getContext()));
        }
        // The arguments are swapped compared with equals, but the test for != 0 gives the same
        // result either way.
        if (Float.compare(previousIconListItemVM.lineSpace_Float, lineSpace_Float) != 0) {
            view.setLineSpace(lineSpace_Float);
        }
        if (null != this.title_StringAttributeData ? !this.title_StringAttributeData.equals(previousIconListItemVM.title_StringAttributeData) : null != previousIconListItemVM.title_StringAttributeData) {
            view.setTitle(title_StringAttributeData.c(view.getContext()));
        }
        if (null != this.description_StringAttributeData ? !this.description_StringAttributeData.equals(previousIconListItemVM.description_StringAttributeData) : null != previousIconListItemVM.description_StringAttributeData) {
            view.setDescription(description_StringAttributeData.c(view.getContext()));
        }
        // As in equals, the callback is rebound only when its presence changes, not when a
        // different non-null callback replaces it.
        if ((null == this.onClick) != (null == previousIconListItemVM.onClick)) {
            view.setOnClick(onClick);
        }
    }

    @Override
    public View h(ViewGroup parent) {
        IconListItemView item = new IconListItemView(parent.getContext());
        item.setLayoutParams(new ViewGroup.MarginLayoutParams(
             ViewGroup.MarginLayoutParams.MATCH_PARENT,
             ViewGroup.MarginLayoutParams.WRAP_CONTENT));
        return item;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + icon_Int;
        // Hashes +0.0f as 0; -0.0f gets its raw bits, which matches Float.compare in equals.
        result = 31 * result + (lineSpace_Float != +0.0f ? Float.floatToIntBits(lineSpace_Float) : 0);
        result = 31 * result + (null == this.title_StringAttributeData ? 0 : this.title_StringAttributeData.hashCode());
        result = 31 * result + (null == this.description_StringAttributeData ? 0 : this.description_StringAttributeData.hashCode());
        result = 31 * result + (null == this.actionTitle_StringAttributeData ? 0 : this.actionTitle_StringAttributeData.hashCode());
        result = 31 * result + ((null == this.onClick) ? 0 : 1);
        return result;
    }

    @Override
    public int i() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public t_2 l(long id) {
        super.l(id);
        return this;
    }

    @Override
    public void s(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight,
                  int visibleWidth, Object view) {
    }

    @Override
    public void t(int visibilityState, Object view) {
    }

    @Override
    public String toString() {
        return StringBuilders.of("IconListItemViewModel_{icon_Int=").append(icon_Int)
             .append(", lineSpace_Float=").append(lineSpace_Float)
             .append(", title_StringAttributeData=").append(title_StringAttributeData)
             .append(", description_StringAttributeData=").append(description_StringAttributeData)
             .append(", actionTitle_StringAttributeData=").append(actionTitle_StringAttributeData).append("}")
             .append(super.toString()).toString();
    }

    @Override
    public void u(Object object) {
        ((IconListItemView) object).setOnClick(null);
    }

    public FeedStateCache setIcon(int icon) {
        p();
        icon_Int = icon;
        return this;
    }

    public FeedStateCache setId(CharSequence id) {
        // This sets the Epoxy id from the CharSequence and does not touch any displayed text.
        m(id);
        return this;
    }

    public FeedStateCache setLineSpace(float lineSpace) {
        p();
        lineSpace_Float = lineSpace;
        return this;
    }

    public FeedStateCache setOnClick5(Function0 onClick) {
        p();
        this.onClick = onClick;
        return this;
    }

    public FeedStateCache setTitle(CharSequence title) {
        p();
        assignedFlags.set(2);
        // Setting the literal CharSequence and resetting the resource id e to 0 means the text
        // wins over any earlier resource.
        title_StringAttributeData.d = title;
        title_StringAttributeData.e = 0;

        return this;
    }

    public FeedStateCache setActionTitleRes(int actionTitleRes) {
        p();
        actionTitle_StringAttributeData.a(actionTitleRes, null);
        return this;
    }

    public FeedStateCache setDescriptionRes(int descriptionRes) {
        p();
        description_StringAttributeData.a(descriptionRes, null);
        return this;
    }

    // The argument is ignored; the description is always cleared.
    public FeedStateCache clearDescription(CharSequence description) {
        p();
        description_StringAttributeData.d = null;
        description_StringAttributeData.e = 0;
        return this;
    }

    /**
     * Pushes every property, including a null onClick, so a recycled view keeps nothing from its
     * previous item.
     */
    public void bindTo(IconListItemView object) {
        object.setIcon(icon_Int);
        object.setActionTitle(actionTitle_StringAttributeData.c(object.getContext()));
        object.setLineSpace(lineSpace_Float);
        object.setTitle(title_StringAttributeData.c(object.getContext()));
        object.setDescription(description_StringAttributeData.c(object.getContext()));
        object.setOnClick(onClick);
    }

    @Override
    public int j(int totalSpanCount, int position, int itemCount) {
        return totalSpanCount;
    }

    @Override
    public int k() {
        return 0;
    }
}
