/*
 * Shows one line of text in a programmatically created BulletListItemView through Epoxy. Callers
 * set the text with setTextRes, which flags it as assigned and stores a string resource, and addTo
 * rejects the model if that flag is unset. Binding resolves the resource against the view's
 * context, and the diffing bind rewrites the text only when it differs from the previous model.
 * Setters call onMutation so Epoxy can detect changes after the model was added, and the pre- and
 * post-bind hooks check that state again.
 */
package app.ui.list;

import android.view.View;
import android.view.ViewGroup;

import app.callback.StringBuilders;

import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.StringAttributeData;
import com.airbnb.epoxy.EpoxyModel;

import java.util.BitSet;

public class BulletListItemViewModel
    extends EpoxyModel
    implements GeneratedModel, BulletListItemViewModelBuilder
{

    /**
     * This flag tracks which properties have been assigned so we know which ones were skipped.
     */
    public final BitSet assignedFlags = new BitSet(1);
    /**
     * Holds the text as a string resource id that is resolved to a string only at bind time, so it
     * follows the view's context.
     */
    public StringAttributeData text_StringAttributeData = new StringAttributeData();

    public BulletListItemViewModel() {
    }

    @Override
    public void handlePostBind(Object object, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder holder, Object object, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void addTo(com.airbnb.epoxy.EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);

        // Bit 0 is set only by setTextRes, so a model added without text fails here, after
        // super.addTo has already run.
        if (!assignedFlags.get(0)) {
            throw new IllegalStateException("A value is required for setText");
        }
    }

    @Override
    public void bind(Object object) {
        BulletListItemView view = (BulletListItemView) object;
        view.setText(text_StringAttributeData.toString(view.getContext()));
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
    public void bind(Object object, EpoxyModel previousModel) {
        BulletListItemView view = (BulletListItemView) object;
        // A previous model of another class gives no fields to compare, so the full bind runs
        // instead.
        if (!(previousModel instanceof BulletListItemViewModel)) {
            bind(view);
            return;
        }
        BulletListItemViewModel previousBulletListItemVM = (BulletListItemViewModel) previousModel;
        if (null != this.text_StringAttributeData ? !this.text_StringAttributeData.equals(previousBulletListItemVM.text_StringAttributeData) : null != previousBulletListItemVM.text_StringAttributeData) {
            view.setText(text_StringAttributeData.toString(view.getContext()));
        }
    }

    @Override
    public View buildView(ViewGroup parent) {
        BulletListItemView item = new BulletListItemView(parent.getContext());
        item.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT));
        return item;
    }

    @Override
    public int hashCode() {
        // The four constant steps only multiply by 31, so the hash is super.hashCode() times 31 to
        // the fifth plus the text's hash, with int overflow wrapping; for example, a base hash of
        // 1 and null text give 28629151.
        int result = super.hashCode();
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + (null == this.text_StringAttributeData ? 0 : this.text_StringAttributeData.hashCode());
        return result;
    }

    @Override
    public int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public EpoxyModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight,
                  int visibleWidth, Object view) {
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, Object view) {
    }

    @Override
    public String toString() {
        return StringBuilders.startBuilder("BulletListItemViewModel_{text_StringAttributeData=").append(text_StringAttributeData).append("}")
             .append(super.toString()).toString();
    }

    @Override
    public void unbind(Object object) {
    }

    public BulletListItemViewModelBuilder setIdText(CharSequence idText) {
        id(idText);
        return this;
    }

    public BulletListItemViewModelBuilder setTextRes(int textRes) {
        onMutation();
        assignedFlags.set(0);
        // The null format arguments make this a plain string resource, and calling the setter
        // again replaces the earlier value.
        text_StringAttributeData.setValue(textRes, null);
        return this;
    }

    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // Returning the full span count makes the item fill a whole row in a grid layout.
        return totalSpanCount;
    }

    @Override
    public int getViewType() {
        return 0;
    }
}
