package app.ui.list;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.c0_2;
import com.airbnb.epoxy.f0_2;
import com.airbnb.epoxy.o_2;
import com.airbnb.epoxy.t_2;

import java.util.BitSet;
import java.util.Objects;

/**
 * Epoxy model for a vertical spacer; the height is optional and defaults to 20 dp.
 */
public class ListSpaceViewModel extends t_2<ListSpaceView>
        implements f0_2<ListSpaceView>,
        ListSpaceViewModelBuilder {

    /**
     * Bit 0 marks an explicit height, so the 20 dp default can differ from an explicit heightInDP
     * of 0.
     */
    public final BitSet assignedAttributes = new BitSet(1);
    public int heightInDP;

    @Override
    public View h(ViewGroup parent) {
        ListSpaceView view = new ListSpaceView(parent.getContext());
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    @Override
    public void a(ListSpaceView view, int position) {
        v("The model was changed during the bind call.", position);
    }

    @Override
    public void b(c0_2 holder, ListSpaceView view, int position) {
        v("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void c(o_2 controller) {
        controller.addInternal(this);
        d(controller);
    }

    @Override
    public void e(ListSpaceView view) {
        if(assignedAttributes.get(0)) {
            view.setHeightInDP(heightInDP);
        } else {
            // default height when none was set
            view.setHeightInDP(20);
        }
    }

    @Override
    public void f(ListSpaceView view, t_2 previousModel) {
        if(!(previousModel instanceof ListSpaceViewModel)) {
            e(view);
            return;
        }

        ListSpaceViewModel that = (ListSpaceViewModel) previousModel;
        // An explicit height is reapplied only when it changed; with no explicit height the
        // default is restored only if the previous model had one.
        if(assignedAttributes.get(0)) {
            if(heightInDP != that.heightInDP) {
                view.setHeightInDP(heightInDP);
            }
        } else if(that.assignedAttributes.get(0)) {
            view.setHeightInDP(20);
        }
    }

    @Override
    public ListSpaceViewModelBuilder setIdText(CharSequence idText) {
        m(idText);
        return this;
    }

    @Override
    public ListSpaceViewModelBuilder setHeightInDP(int heightInDP) {
        assignedAttributes.set(0);
        p();
        this.heightInDP = heightInDP;
        return this;
    }

    /**
     * Same as setHeightInDP but returns the concrete model type for chaining.
     */
    public ListSpaceViewModel setHeightInDPFluent(int height) {
        assignedAttributes.set(0);
        p();
        heightInDP = height;
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if(o == this) return true;
        if(!(o instanceof ListSpaceViewModel)) return false;
        if(!super.equals(o)) return false;
        ListSpaceViewModel that = (ListSpaceViewModel) o;
        Objects.requireNonNull(that);
        // Equality and hashCode use heightInDP alone, so an unset model (0) equals one explicitly
        // set to 0 even though they bind 20 and 0.
        if(heightInDP != that.heightInDP) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + 0;
        result = 31 * result + (0);
        result = 31 * result + (0);
        result = 31 * result + (0);
        result = 31 * result + heightInDP;
        return result;
    }

    @Override
    public t_2<ListSpaceView> l(long id) {
        super.l(id);
        return this;
    }

    @Override
    public String toString() {
        return "ListSpaceViewModel_{"
               + "heightInDP_Int="
               + heightInDP
               + "}"
               + super.toString();
    }

    @Override
    public void s(float visibility, float fullVisibility, int width, int height,
                  ListSpaceView view) {

    }

    @Override
    public void t(int visibility, ListSpaceView view) {

    }

    @Override
    public void u(ListSpaceView view) {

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
