package app.buttons.epoxy;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.c0_2;
import com.airbnb.epoxy.f0_2;
import com.airbnb.epoxy.o_2;
import com.airbnb.epoxy.t_2;

import app.callback.StringBuilders;

/**
 * Model with no attributes for a drop slot; binding and diffing do nothing, so instances compare
 * equal apart from the base state.
 */
public class TrashDropViewModel extends t_2 implements f0_2 {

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
        // Adds this model to the controller before the base step runs.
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
        if (!(o instanceof TrashDropViewModel)) {
            return false;
        }
        // No fields of its own, so only the base state is compared.
        if (!super.equals(o)) {
            return false;
        }
        return true;
    }

    @Override
    public void f(Object view, t_2 previousModel) {
        if (previousModel instanceof TrashDropViewModel) {
            TrashDropViewModel previous = (TrashDropViewModel) previousModel;
        }
    }

    @Override
    public View h(ViewGroup parent) {
        // Builds a grid drop slot view filling the parent in both directions; no layout resource
        // is used.
        GridDropSlotView view = new GridDropSlotView(parent.getContext());
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(
                ViewGroup.MarginLayoutParams.MATCH_PARENT,
                ViewGroup.MarginLayoutParams.MATCH_PARENT));
        return view;
    }

    @Override
    public int hashCode() {
        // The zero terms keep the generated hash shape; the value depends only on the base hash.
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
        return StringBuilders.newBuilder("TrashDropViewModel_{}").append(super.toString()).toString();
    }

    @Override
    public void u(Object view) {
    }

    @Override
    public int k() {
        return 0;
    }
}
