package app.buttons.epoxy;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.c0_2;
import com.airbnb.epoxy.f0_2;
import com.airbnb.epoxy.o_2;
import com.airbnb.epoxy.t_2;

import app.callback.StringBuilders;

/**
 * Model with no attributes: binding, diffing and unbinding do nothing to the view, so every
 * instance of this type compares equal apart from the base state.
 */
public class ToolbarDropViewModel extends t_2 implements f0_2 {

    @Override
    public void a(Object view, int position) {
        v("The model was changed during the bind call.", position);
    }

    @Override
    public void b(c0_2 holder, Object view, int position) {
        v("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void c(o_2 controller) {
        // Registers this model with the controller before the base step runs, so it is added even
        // if that step throws.
        controller.addInternal(this);
        d(controller);
    }

    @Override
    public void e(Object view) {
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ToolbarDropViewModel)) {
            return false;
        }
        // Only the base state is compared; this class adds no fields of its own.
        if (!super.equals(o)) {
            return false;
        }
        return true;
    }

    @Override
    public void f(Object view, t_2 previousModel) {
        if (previousModel instanceof ToolbarDropViewModel) {
            ToolbarDropViewModel previous = (ToolbarDropViewModel) previousModel;
        }
    }

    @Override
    public View h(ViewGroup parent) {
        // The view is built in code, so the layout resource getter below always throws instead.
        ToolbarDropView view = new ToolbarDropView(parent.getContext());
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(
                ViewGroup.MarginLayoutParams.MATCH_PARENT,
                ViewGroup.MarginLayoutParams.MATCH_PARENT));
        return view;
    }

    @Override
    public int hashCode() {
        // The four zero terms keep the hash at the same shape as the other generated models; the
        // result depends only on the base hash.
        return (((super.hashCode() * 31 + 0) * 31 + 0) * 31 + 0) * 31 + 0;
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
    public void s(float visibleHeightPercent, float visibleWidthPercent, int visibleHeight, int visibleWidth,
                  Object view) {
    }

    @Override
    public void t(int visibilityState, Object view) {
    }

    @Override
    public String toString() {
        return StringBuilders.newBuilder("ToolbarDropViewModel_{}").append(super.toString()).toString();
    }

    @Override
    public void u(Object view) {
    }

    @Override
    public int k() {
        return 0;
    }
}
