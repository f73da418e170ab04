package app.feed2;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.c0_2;
import com.airbnb.epoxy.o_2;
import com.airbnb.epoxy.t_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Header model for the shortcuts area; the view is built in code and no attribute is required.
 */
public class HomeShortcutsHeaderViewModel extends t_2 implements com.airbnb.epoxy.f0_2, HomeShortcutsHeaderViewModelBuilder {
    public boolean enabled = false;
    public boolean moreVisible = false;
    public Function0<Unit> onAddClick = null;
    public Function0<Unit> onMoreClick = null;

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
        // No required attributes, so registering and running d() is the only setup.
        d(controller);
    }

    @Override
    public void e(final Object boundView) {
        ShortcutsHeaderView view = (ShortcutsHeaderView) boundView;
        view.setEnabled(enabled);
        view.setMoreVisible(moreVisible);
        view.setOnMoreClick(onMoreClick);
        view.setOnAddClick(onAddClick);
    }

    @Override
    public void f(final Object boundView, final t_2 previousModel) {
        ShortcutsHeaderView view = (ShortcutsHeaderView) boundView;
        if (!(previousModel instanceof HomeShortcutsHeaderViewModel)) {
            view.setEnabled(enabled);
            view.setMoreVisible(moreVisible);
            view.setOnMoreClick(onMoreClick);
            view.setOnAddClick(onAddClick);
            return;
        }
        HomeShortcutsHeaderViewModel that = (HomeShortcutsHeaderViewModel)previousModel;
        // The booleans are compared by value, but the click callbacks only by whether they are
        // null.
        if (this.enabled != that.enabled) {
            view.setEnabled(enabled);
        }
        if (this.moreVisible != that.moreVisible) {
            view.setMoreVisible(moreVisible);
        }
        // A new non-null lambda that replaces an old non-null one is not rebound, so the view
        // keeps the first handler.
        if ((this.onMoreClick == null) != (that.onMoreClick == null)) {
            view.setOnMoreClick(onMoreClick);
        }
        if ((this.onAddClick == null) != (that.onAddClick == null)) {
            view.setOnAddClick(onAddClick);
        }
    }

    @Override
    public void u(final Object boundView) {
        ShortcutsHeaderView view = (ShortcutsHeaderView) boundView;
        // Only the click listeners are cleared on unbind; enabled and moreVisible are set again on
        // the next bind.
        view.setOnAddClick(null);
        view.setOnMoreClick(null);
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
        if (!(o instanceof HomeShortcutsHeaderViewModel)) return false;
        if (!super.equals(o)) return false;
        HomeShortcutsHeaderViewModel that = (HomeShortcutsHeaderViewModel)o;
        if (enabled != that.enabled) return false;
        if (moreVisible != that.moreVisible) return false;
        if ((onAddClick == null) != (that.onAddClick == null)) {
            return false;
        }
        if ((onMoreClick == null) != (that.onMoreClick == null)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // four constant zero terms
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + (enabled ? 1 : 0);
        result = 31 * result + (moreVisible ? 1 : 0);
        result = 31 * result + (onAddClick != null ? 1 : 0);
        result = 31 * result + (onMoreClick != null ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "HomeShortcutsHeaderViewModel_{" +
                "enabled_Boolean=" + enabled +
                ", moreVisible_Boolean=" + moreVisible +
                "}" + super.toString();
    }

    @Override
    public int i() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public int j(final int totalSpanCount, final int position, final int itemCount) {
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
        ShortcutsHeaderView view = new ShortcutsHeaderView(parent.getContext());
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    public HomeShortcutsHeaderViewModelBuilder setEnabled(final boolean enabled) {
        // p() must come before the write so that changing the model after it is added is caught by
        // v().
        this.p();
        this.enabled = enabled;
        return this;
    }

    public HomeShortcutsHeaderViewModelBuilder setTitle(final CharSequence title) {
        // The title is passed to m() and is not a field of this model.
        this.m(title);
    return this;
    }

    public HomeShortcutsHeaderViewModelBuilder setMoreVisible(final boolean moreVisible) {
        this.p();
        this.moreVisible = moreVisible;
        return this;
    }

    public HomeShortcutsHeaderViewModelBuilder setOnAddClick(final Function0 onAddClick) {
        this.p();
        this.onAddClick = onAddClick;
        return this;
    }

    public HomeShortcutsHeaderViewModelBuilder setOnMoreClick(final Function0 onMoreClick) {
        this.p();
        this.onMoreClick = onMoreClick;
        return this;
    }

}
