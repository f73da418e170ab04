/*
 * Drives an ActionButton that shows a string resource and runs a click callback. setTextRes is
 * required and checked in addTo, while the callback is optional and compared only by whether it is
 * null. Both the full and the diffing bind push the callback and text to the view. After each
 * bind, handlePostBind attaches a DispatchingClickListener built on the whole ActionButton to its
 * inner button, and unbind clears the callback so a recycled view holds no old function.
 */
package app.ui.list;

import ai.syrania.browser.android.R;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;

import app.callback.StringBuilders;

import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.StringAttributeData;
import com.airbnb.epoxy.EpoxyModel;

import java.util.BitSet;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class UpdateButtonViewModel
    extends EpoxyModel
    implements GeneratedModel, UpdateButtonModelBuilder
{

    /**
     * This flag tracks which properties have been assigned so we know which ones were skipped.
     */
    public final BitSet assignedFlags = new BitSet(2);
    public Function0<Unit> onClick;
    public StringAttributeData text_StringAttributeData = new StringAttributeData();

    public UpdateButtonViewModel() {
        onClick = null;
    }

    @Override
    public void handlePostBind(Object object, int position) {
        // Runs after every bind, so the listener on the inner button is replaced each time the
        // model is bound.
        ActionButton view = (ActionButton) object;
        // Validation comes first, so a model changed during bind throws before any listener is
        // attached.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        final AppCompatButton actionButton;
        // Looks up the child with id actionButton inside the bound view, and the cast expects that
        // child to be an AppCompatButton.
        actionButton = (AppCompatButton) view.findViewById(R.id.actionButton);
        actionButton.setOnClickListener(new DispatchingClickListener(view));
    }

    @Override
    public void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder holder, Object object, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void addTo(com.airbnb.epoxy.EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);

        // Bit 0 is set only by setTextRes, and the click callback is not required.
        if (!assignedFlags.get(0)) {
            throw new IllegalStateException("A value is required for setText");
        }
    }

    @Override
    public void bind(Object object) {
        ActionButton view = (ActionButton) object;
        // The callback goes to the view before the text, and the diffing bind keeps the same
        // order.
        view.setOnClick(onClick);
        view.setText(text_StringAttributeData.toString(view.getContext()));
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
        if ((null == this.onClick) != (null == that.onClick)) {
            return false;
        }
        return true;
    }

    @Override
    public void bind(Object object, EpoxyModel previousModel) {
        ActionButton view = (ActionButton) object;
        if (!(previousModel instanceof UpdateButtonViewModel)) {
            bind(view);
            return;
        }
        UpdateButtonViewModel previousUpdateButtonVM = (UpdateButtonViewModel) previousModel;
        // Rebinds the callback only on a change between null and non-null, in line with equals and
        // hashCode.
        if ((null == this.onClick) != (null == previousUpdateButtonVM.onClick)) {
            view.setOnClick(onClick);
        }
        if (null != this.text_StringAttributeData ? !this.text_StringAttributeData.equals(previousUpdateButtonVM.text_StringAttributeData) : null != previousUpdateButtonVM.text_StringAttributeData) {
            view.setText(text_StringAttributeData.toString(view.getContext()));
        }
    }

    @Override
    public View buildView(ViewGroup parent) {
        ActionButton action = new ActionButton(parent.getContext());
        action.setLayoutParams(new ViewGroup.MarginLayoutParams(
             ViewGroup.MarginLayoutParams.MATCH_PARENT,
             ViewGroup.MarginLayoutParams.WRAP_CONTENT));
        return action;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        // With a base hash h and null text, the result is h times 31 to the sixth plus 0 or 1 for
        // the callback, wrapped to int.
        result = 31 * result + (null == this.text_StringAttributeData ? 0 : this.text_StringAttributeData.hashCode());
        result = 31 * result + ((null == this.onClick) ? 0 : 1);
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
        return StringBuilders.startBuilder("UpdateButtonViewModel_{text_StringAttributeData=").append(text_StringAttributeData).append("}")
             .append(super.toString()).toString();
    }

    /**
     * Clearing the callback on recycle stops a reused button from calling a function from the
     * earlier model.
     */
    @Override
    public void unbind(Object object) {
        ((ActionButton) object).setOnClick(null);
    }

    public UpdateButtonModelBuilder setIdText(CharSequence idText) {
        id(idText);
        return this;
    }

    public UpdateButtonModelBuilder setOnClick4(Function0 onClick) {
        // Calling onMutation first lets Epoxy flag changes made after the model was added to a
        // controller.
        onMutation();
        this.onClick = onClick;
        return this;
    }

    public UpdateButtonModelBuilder setTextRes(int textRes) {
        onMutation();
        assignedFlags.set(0);
        // Stores a resource id with no format arguments, which is turned into a string against the
        // view's context at bind time.
        text_StringAttributeData.setValue(textRes, null);
        return this;
    }

    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // The button spans the full row in a grid.
        return totalSpanCount;
    }

    @Override
    public int getViewType() {
        return 0;
    }
}
