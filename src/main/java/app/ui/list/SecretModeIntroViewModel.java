package app.ui.list;

import android.view.View;
import android.view.ViewGroup;

import app.callback.StringBuilders;

import com.airbnb.epoxy.f0_2;
import com.airbnb.epoxy.t_2;

/**
 * Epoxy model for a full-width SecretModeIntroView with no bindable properties. Bind, partial bind
 * and unbind do nothing, and models of this type compare equal whenever the base state matches.
 */
public class SecretModeIntroViewModel
    extends t_2
    implements f0_2, SecretModeIntroModelBuilder
{


    public SecretModeIntroViewModel() {
    }

    @Override
    public void a(Object object, int position) {
        v("The model was changed during the bind call.", position);
    }

    @Override
    public void b(com.airbnb.epoxy.c0_2 holder, Object object,
                  int position) {
        v("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void c(com.airbnb.epoxy.o_2 controller) {
        controller.addInternal(this);
        // Nothing is required of this model, so unlike the other models no assigned-property check
        // follows.
        d(controller);

    }

    @Override
    public void e(Object object) {
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof SecretModeIntroViewModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        return true;
    }

    @Override
    public void f(Object object, t_2 previousModel) {
    }

    @Override
    public View h(ViewGroup parent) {
        SecretModeIntroView intro = new SecretModeIntroView(parent.getContext());
        intro.setLayoutParams(new ViewGroup.MarginLayoutParams(
             ViewGroup.MarginLayoutParams.MATCH_PARENT,
             ViewGroup.MarginLayoutParams.WRAP_CONTENT));
        return intro;
    }

    @Override
    public int hashCode() {
        // With no fields of its own, the hash depends only on the base model plus fixed zero
        // terms.
        int result = super.hashCode();
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        return result;
    }

    @Override
    public int i() {
        // The view is created in code by h(), so no layout resource exists.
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
        return StringBuilders.of("SecretModeIntroViewModel_{}").append(super.toString()).toString();
    }

    @Override
    public void u(Object object) {
    }

    public SecretModeIntroModelBuilder setText(CharSequence text) {
        // The argument serves only as the model id; the intro view shows no text from this model.
        m(text);
        return this;
    }

    @Override
    public int j(int totalSpanCount, int position, int itemCount) {
        // Takes the full span count so the intro fills a whole grid row.
        return totalSpanCount;
    }

    @Override
    public int k() {
        return 0;
    }
}
