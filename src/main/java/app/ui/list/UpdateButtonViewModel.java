package app.ui.list;

import ai.syrania.browser.android.R;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;

import app.callback.StringBuilders;

import com.airbnb.epoxy.f0_2;
import com.airbnb.epoxy.s0_2;
import com.airbnb.epoxy.t_2;

import java.util.BitSet;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Epoxy model for an ActionButton that spans the full row width. Equality and diffing compare the
 * text, and for onClick only whether one is set, so swapping one non-null callback for another
 * does not rebind the listener.
 */
public class UpdateButtonViewModel
    extends t_2
    implements f0_2, UpdateButtonModelBuilder
{

    /**
     * This flag tracks which properties have been assigned so we know which ones were skipped.
     */
    public final BitSet assignedFlags = new BitSet(2);
    /**
     * Null until setOnClick4 is called; null clears the button's click handler when bound.
     */
    public Function0<Unit> onClick;
    public s0_2 text_StringAttributeData = new s0_2();

    public UpdateButtonViewModel() {
        onClick = null;
    }

    @Override
    public void a(Object object, int position) {
        // The view here is the ActionButton itself, and the inner button with id actionButton must
        // exist or the listener cannot be attached.
        ActionButton view = (ActionButton) object;
        v("The model was changed during the bind call.", position);
        final AppCompatButton actionButton;
        actionButton = (AppCompatButton) view.findViewById(R.id.actionButton);
        // Re-attaching on every bind keeps the inner button's listener on the view it belongs to,
        // even after the view has been recycled.
        actionButton.setOnClickListener(new DispatchingClickListener(view));
    }

    @Override
    public void b(com.airbnb.epoxy.c0_2 holder, Object object, int position) {
        v("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void c(com.airbnb.epoxy.o_2 controller) {
        controller.addInternal(this);
        d(controller);

        // Bit 0 is set only by setTextRes; setText goes through m() and never sets it, so a model
        // built with setText alone fails here.
        if (!assignedFlags.get(0)) {
            throw new IllegalStateException("A value is required for setText");
        }
    }

    @Override
    public void e(Object object) {
        ActionButton view = (ActionButton) object;
        view.setOnClick(onClick);
        view.setText(text_StringAttributeData.c(view.getContext()));
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof UpdateButtonViewModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        UpdateButtonViewModel that = (UpdateButtonViewModel) o;
        if (null != this.text_StringAttributeData ? !this.text_StringAttributeData.equals(that.text_StringAttributeData) : null != that.text_StringAttributeData) {
            return false;
        }
        // Only the presence of onClick takes part in equality. Two models whose callbacks differ
        // but are both set compare equal.
        if ((null == this.onClick) != (null == that.onClick)) {
            return false;
        }
        return true;
    }

    @Override
    public void f(Object object, t_2 previousModel) {
        ActionButton view = (ActionButton) object;
        if (!(previousModel instanceof UpdateButtonViewModel)) {
            e(view);
            return;
        }
        UpdateButtonViewModel previousUpdateButtonVM = (UpdateButtonViewModel) previousModel;
        // The handler is rebound only when it switches between null and non-null. A changed
        // callback that was set before and is still set is not pushed to the view.
        if ((null == this.onClick) != (null == previousUpdateButtonVM.onClick)) {
            view.setOnClick(onClick);
        }
        if (null != this.text_StringAttributeData ? !this.text_StringAttributeData.equals(previousUpdateButtonVM.text_StringAttributeData) : null != previousUpdateButtonVM.text_StringAttributeData) {
            view.setText(text_StringAttributeData.c(view.getContext()));
        }
    }

    @Override
    public View h(ViewGroup parent) {
        ActionButton action = new ActionButton(parent.getContext());
        action.setLayoutParams(new ViewGroup.MarginLayoutParams(
             ViewGroup.MarginLayoutParams.MATCH_PARENT,
             ViewGroup.MarginLayoutParams.WRAP_CONTENT));
        return action;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // The fixed zero terms keep the hash shape shared by the other list models; only the
        // fields after them change the result.
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + (null == this.text_StringAttributeData ? 0 : this.text_StringAttributeData.hashCode());
        // Hashes onClick as 0 or 1 to match equals, which looks only at presence.
        result = 31 * result + ((null == this.onClick) ? 0 : 1);
        return result;
    }

    @Override
    public int i() {
        // Views come from h(), so asking for a layout id is an error.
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
        return StringBuilders.of("UpdateButtonViewModel_{text_StringAttributeData=").append(text_StringAttributeData).append("}")
             .append(super.toString()).toString();
    }

    @Override
    public void u(Object object) {
        ((ActionButton) object).setOnClick(null);
    }

    public UpdateButtonModelBuilder setText(CharSequence text) {
        // m() takes the CharSequence as the model id, not as button text, and does not set the
        // required text flag.
        m(text);
        return this;
    }

    public UpdateButtonModelBuilder setOnClick4(Function0 onClick) {
        p();
        this.onClick = onClick;
        return this;
    }

    public UpdateButtonModelBuilder setTextRes(int textRes) {
        p();
        // Marks the text as assigned, which lets the check in c() pass.
        assignedFlags.set(0);
        text_StringAttributeData.a(textRes, null);
        return this;
    }

    @Override
    public int j(int totalSpanCount, int position, int itemCount) {
        // Returning the full span count keeps the item on a row by itself in a grid.
        return totalSpanCount;
    }

    @Override
    public int k() {
        return 0;
    }
}
