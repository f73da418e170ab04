package app.ui.list;

import android.view.View;
import android.view.ViewGroup;

import app.callback.StringBuilders;

import com.airbnb.epoxy.f0_2;
import com.airbnb.epoxy.s0_2;
import com.airbnb.epoxy.t_2;

import java.util.BitSet;

/**
 * Epoxy model for a full-width BulletListItemView whose only state is its text.
 */
public class BulletListItemViewModel
    extends t_2
    implements f0_2, FeatureFlagViewModel
{

    /**
     * This flag tracks which properties have been assigned so we know which ones were skipped.
     */
    public final BitSet assignedFlags = new BitSet(1);
    public s0_2 text_StringAttributeData = new s0_2();

    public BulletListItemViewModel() {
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

        // setTextRes is the only setter that sets bit 0. Adding the model without calling it
        // throws here.
        if (!assignedFlags.get(0)) {
            throw new IllegalStateException("A value is required for setText");
        }
    }

    @Override
    public void e(Object object) {
        BulletListItemView view = (BulletListItemView) object;
        view.setText(text_StringAttributeData.c(view.getContext()));
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof BulletListItemViewModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        BulletListItemViewModel that = (BulletListItemViewModel) o;
        if (null != this.text_StringAttributeData ? !this.text_StringAttributeData.equals(that.text_StringAttributeData) : null != that.text_StringAttributeData) {
            return false;
        }
        return true;
    }

    @Override
    public void f(Object object, t_2 previousModel) {
        BulletListItemView view = (BulletListItemView) object;
        // A previous model of another type gives nothing to diff against, so the view is bound in
        // full.
        if (!(previousModel instanceof BulletListItemViewModel)) {
            e(view);
            return;
        }
        BulletListItemViewModel previousBulletListItemVM = (BulletListItemViewModel) previousModel;
        // The text is updated only when its attribute data differs, which avoids redundant setText
        // calls.
        if (null != this.text_StringAttributeData ? !this.text_StringAttributeData.equals(previousBulletListItemVM.text_StringAttributeData) : null != previousBulletListItemVM.text_StringAttributeData) {
            view.setText(text_StringAttributeData.c(view.getContext()));
        }
    }

    @Override
    public View h(ViewGroup parent) {
        BulletListItemView item = new BulletListItemView(parent.getContext());
        item.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT));
        return item;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        // Text is the only field that adds to the hash, in step with equals.
        result = 31 * result + (null == this.text_StringAttributeData ? 0 : this.text_StringAttributeData.hashCode());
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
        return StringBuilders.of("BulletListItemViewModel_{text_StringAttributeData=").append(text_StringAttributeData).append("}")
             .append(super.toString()).toString();
    }

    @Override
    public void u(Object object) {
    }

    public FeatureFlagViewModel setText(CharSequence text) {
        // Like the other models, this routes through m() as an id and does not fill the text.
        m(text);
        return this;
    }

    public FeatureFlagViewModel setTextRes(int textRes) {
        p();
        assignedFlags.set(0);
        text_StringAttributeData.a(textRes, null);
        return this;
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
