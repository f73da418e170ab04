package app.ui.list;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.c0_2;
import com.airbnb.epoxy.f0_2;
import com.airbnb.epoxy.o_2;
import com.airbnb.epoxy.s0_2;
import com.airbnb.epoxy.t_2;

import java.util.BitSet;
import java.util.Objects;

/**
 * Epoxy model for a single line of text; setText must be called before the model is added.
 */
public class TimeLeftListItemViewModel extends t_2<TimeLeftListItemView>
        implements f0_2<TimeLeftListItemView>,
        TimeLeftListItemViewModelBuilder {

    /**
     * Bit 0 records whether setText was called; c throws if it was not.
     */
    public final BitSet assignedAttributes = new BitSet(1);
    public s0_2 text = new s0_2();

    @Override
    public View h(ViewGroup parent) {
        TimeLeftListItemView view = new TimeLeftListItemView(parent.getContext());
        view.setLayoutParams(
                new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    @Override
    public void a(TimeLeftListItemView view, int position) {
        v("The model was changed during the bind call.", position);
    }

    @Override
    public void b(c0_2 holder, TimeLeftListItemView view, int position) {
        v("The model was changed between being added to the controller and being bound.",
                position);
    }

    @Override
    public void c(o_2 controller) {
        controller.addInternal(this);
        d(controller);
        if(!assignedAttributes.get(0)) {
            throw new IllegalStateException("A value is required for setText");
        }
    }

    @Override
    public void e(TimeLeftListItemView view) {
        view.setText(text.c(view.getContext()));
    }

    @Override
    public void f(TimeLeftListItemView view, t_2 previousModel) {
        if(!(previousModel instanceof TimeLeftListItemViewModel)) {
            view.setText(text.c(view.getContext()));
            return;
        }

        TimeLeftListItemViewModel that = (TimeLeftListItemViewModel) previousModel;
        // Text is compared through s0_2.equals, so the view is updated only when the stored text
        // data differs.
        if(text != null ? !text.equals(that.text) : that.text != null) {
            view.setText(text.c(view.getContext()));
        }
    }

    @Override
    public TimeLeftListItemViewModelBuilder setIdText(CharSequence idText) {
        m(idText);
        return this;
    }

    /**
     * A value is required for setText
     */
    @Override
    public TimeLeftListItemViewModelBuilder setText(CharSequence text) {
        p();
        // The bit is set before the null check, so a rejected null still marks text as assigned.
        assignedAttributes.set(0);
        if(text == null) {
            throw new IllegalArgumentException("text cannot be null");
        }
        // The literal text goes in d and e is reset to 0, so a literal value replaces any earlier
        // resource-based state.
        this.text.d = text;
        this.text.e = 0;
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if(o == this) return true;
        if(!(o instanceof TimeLeftListItemViewModel)) return false;
        if(!super.equals(o)) return false;
        TimeLeftListItemViewModel that = (TimeLeftListItemViewModel) o;
        Objects.requireNonNull(that);
        if(text != null ? !text.equals(that.text) : that.text != null) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + 0;
        result = 31 * result + (0);
        result = 31 * result + (0);
        result = 31 * result + (0);
        result = 31 * result + (text != null ? text.hashCode() : 0);
        return result;
    }

    @Override
    public t_2<TimeLeftListItemView> l(long id) {
        super.l(id);
        return this;
    }

    @Override
    public String toString() {
        return "TimeLeftListItemViewModel_{"
               + "text_StringAttributeData="
               + text
               + "}"
               + super.toString();
    }

    @Override
    public void s(float visibility, float fullVisibility, int width, int height,
                  TimeLeftListItemView view) {

    }

    @Override
    public void t(int visibility, TimeLeftListItemView view) {

    }

    @Override
    public void u(TimeLeftListItemView view) {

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
