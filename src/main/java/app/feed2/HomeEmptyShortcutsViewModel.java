package app.feed2;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.c0_2;
import com.airbnb.epoxy.o_2;
import com.airbnb.epoxy.t_2;

/**
 * Placeholder model with no attributes; it only inflates an EmptyShortcutsView.
 */
public class HomeEmptyShortcutsViewModel extends t_2 implements com.airbnb.epoxy.f0_2, HomeEmptyShortcutsViewModelBuilder {

    @Override
    public void a(final Object boundView, final int position) {
        v("The model was changed during the bind call.", position);
    }

    @Override
    public void b(final c0_2 holder, final Object boundView, final int position) {
        v("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void c(final o_2 controller) {
        controller.addInternal(this);
        // With no required attributes, registering with the controller is all the setup needed.
        d(controller);
    }

    @Override
    public void e(final Object boundView) {
    }

    @Override
    public void f(final Object boundView, final t_2 previousModel) {
        // There is nothing to diff, so a bind against any previous model leaves the view
        // unchanged.
        if (!(previousModel instanceof HomeEmptyShortcutsViewModel)) {
            return;
        }
        HomeEmptyShortcutsViewModel that = (HomeEmptyShortcutsViewModel)previousModel;
    }

    @Override
    public void u(final Object boundView) {
    }

    @Override
    public void t(final int visibilityState, final Object boundView) {
    }

    @Override
    public void s(final float percentVisibleHeight, final float percentVisibleWidth, final int visibleHeight, final int visibleWidth, final Object boundView) {
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof HomeEmptyShortcutsViewModel)) return false;
        // Equality rests only on the base model, since there are no fields of its own.
        if (!super.equals(o)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // The four zero terms scale the super hash by 31^4 and add nothing else.
        int result = super.hashCode();
        // four constant zero terms
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        return result;
    }

    @Override
    public String toString() {
        return "HomeEmptyShortcutsViewModel_{" +
                "}" + super.toString();
    }

    @Override
    public int i() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public int j(final int totalSpanCount, final int position, final int itemCount) {
        // The placeholder always spans the whole grid row.
        return totalSpanCount;
    }

    @Override
    public int k() {
        return 0;
    }

    @Override
    public t_2 l(final long id) {
        super.l(id);
        return this;
    }

    @Override
    public View h(final ViewGroup parent) {
        EmptyShortcutsView view = new EmptyShortcutsView(parent.getContext());
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    public HomeEmptyShortcutsViewModelBuilder setTitle(final CharSequence title) {
        // The title goes to m(), and the view does not read it.
        this.m(title);
    return this;
    }

}
