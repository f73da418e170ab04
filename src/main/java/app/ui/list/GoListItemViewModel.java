package app.ui.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.airbnb.epoxy.c0_2;
import com.airbnb.epoxy.f0_2;
import com.airbnb.epoxy.o_2;
import com.airbnb.epoxy.s0_2;
import com.airbnb.epoxy.t_2;

import java.util.BitSet;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Epoxy model for a titled list row with optional value, description, click action and badge; only
 * the title is required.
 */
public class GoListItemViewModel extends t_2<GoListItemView> implements
        f0_2<GoListItemView>, GoListItemViewModelBuilder {

    /**
     * Only bit 1 (title) is ever set or read; the other attributes fall back to their field
     * defaults.
     */
    public final BitSet assignedAttributes = new BitSet(6);
    public s0_2 value = new s0_2(null);
    public s0_2 title = new s0_2();
    public s0_2 description = new s0_2(null);
    public Function0<Unit> onClick = null;
    public boolean badgeVisible = false;

    @Override
    public View h(ViewGroup parent) {
        GoListItemView view = new GoListItemView(parent.getContext());
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    @Override
    public void a(GoListItemView view, int position) {
        v("The model was changed during the bind call.", position);
    }

    @Override
    public void b(c0_2 holder, GoListItemView view, int position) {
        v("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void c(o_2 controller) {
        controller.addInternal(this);
        d(controller);
        // Adding a model whose title was never set fails here, after registration with the
        // controller.
        if(!assignedAttributes.get(1)) {
            throw new IllegalStateException("A value is required for setTitle");
        }
    }

    @Override
    public void e(GoListItemView view) {
        view.setValue(value.c(view.getContext()));
        view.setTitle(title.c(view.getContext()));
        // The bottom line is always shown; no setter exists, so the value is fixed at false.
        view.setHideBottomLine(false);
        view.setDescription(description.c(view.getContext()));
        view.setOnClick(onClick);
        view.setBadgeVisible(badgeVisible);
    }

    @Override
    public void f(GoListItemView view, t_2 previousModel) {
        if(!(previousModel instanceof GoListItemViewModel)) {
            // With no same-type previous model the full bind in e runs, including the fixed
            // bottom-line state.
            e(view);
            return;
        }

        GoListItemViewModel that = (GoListItemViewModel) previousModel;
        if(value != null ? !value.equals(that.value) : that.value != null) {
            Context context = view.getContext();
            view.setValue(value.c(context));
        }
        if(title != null ? !title.equals(that.title) : that.title != null) {
            Context context = view.getContext();
            view.setTitle(title.c(context));
        }
        if(description != null ? !description.equals(that.description) : that.description != null) {
            Context context = view.getContext();
            view.setDescription(description.c(context));
        }
        // Only the presence of a click action is compared, so replacing one non-null lambda with
        // another keeps the old one on the view.
        if((onClick == null) != (that.onClick == null)) {
            view.setOnClick(onClick);
        }
        if(badgeVisible != that.badgeVisible) {
            view.setBadgeVisible(badgeVisible);
        }
    }

    @Override
    public GoListItemViewModelBuilder setIdText(CharSequence idText) {
        m(idText);
        return this;
    }

    /**
     * A value is required for setTitle
     */
    @Override
    public GoListItemViewModelBuilder setTitleRes(int text) {
        p();
        assignedAttributes.set(1);
        // The resource id is stored with null format args, and the text is resolved against the
        // view's context at bind time.
        title.a(text, null);
        return this;
    }

    @Override
    public GoListItemViewModelBuilder setValueRes(int text) {
        p();
        value.a(text, null);
        return this;
    }

    @Override
    public GoListItemViewModelBuilder setDescriptionRes(int text) {
        p();
        description.a(text, null);
        return this;
    }

    @Override
    public GoListItemViewModelBuilder setOnClick(Function0<Unit> onClick) {
        p();
        this.onClick = onClick;
        return this;
    }

    @Override
    public GoListItemViewModelBuilder setBadgeVisible(boolean badgeVisible) {
        p();
        this.badgeVisible = badgeVisible;
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if(o == this) return true;
        if(!(o instanceof GoListItemViewModel)) return false;
        if(!super.equals(o)) return false;
        GoListItemViewModel that = (GoListItemViewModel) o;
        Objects.requireNonNull(that);

        if(value != null ? !value.equals(that.value) : that.value != null) return false;
        if(title != null ? !title.equals(that.title) : that.title != null) return false;
        if(description != null ? !description.equals(that.description) : that.description != null)
            return false;
        // Matches the presence-only comparison in f; hashCode likewise adds only 1 or 0 for
        // onClick.
        if((onClick == null) != (that.onClick == null)) return false;
        if(badgeVisible != that.badgeVisible) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + 0;
        result = 31 * result + (0);
        result = 31 * result + (0);
        result = 31 * result + (0);
        result = 31 * result + (value != null ? value.hashCode() : 0);
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (description != null ? description.hashCode() : 0);
        result = 31 * result + (onClick != null ? 1 : 0);
        // The zero stands in the slot of the always-false bottom-line flag, so it never affects
        // the hash.
        result = 31 * result + (0);
        result = 31 * result + (badgeVisible ? 1 : 0);
        return result;
    }

    @Override
    public t_2<GoListItemView> l(long id) {
        super.l(id);
        return this;
    }

    @Override
    public String toString() {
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
    public void s(float visibility, float fullVisibility, int width, int height,
                  GoListItemView view) {

    }

    @Override
    public void t(int visibility, GoListItemView view) {

    }

    @Override
    public void u(GoListItemView view) {
        view.setOnClick(null);

        // The value view is cleared and hidden on unbind, so a recycled row does not show a stale
        // value when the next model sets none.
        TextView valueView = view.valueView;
        if(valueView != null) {
            valueView.setText(null);
            valueView.setVisibility(View.GONE);
        }
    }

    @Override
    public int i() {
        throw new UnsupportedOperationException(
                "Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public int k() {
        return 0;
    }

    @Override
    public int j(int spanSize, int sh, int ipr) {
        return spanSize;
    }
}
