/*
 * Describes one alert row for an Epoxy list. Builder setters store the text, addTo checks that
 * text was given, and bind pushes it into an AlertListItemView that buildView creates in code. The
 * text is held as StringAttributeData, so either a literal or a string resource can be supplied;
 * it is resolved against the view's context only at bind time. equals and hashCode cover the text,
 * which lets the controller's diffing treat rows with equal text as unchanged, and the
 * two-argument bind sets the text only when it differs from the previous model's. Setters must run
 * before the model is added.
 */
package app.ui.list;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.StringAttributeData;

import java.util.BitSet;

public class AlertListItemViewModel extends EpoxyModel implements GeneratedModel, AlertListItemViewModelBuilder {
    /**
     * Bit 0 records that text was supplied through setText or setTextRes; addTo throws when it is
     * clear.
     */
    public final BitSet setFields = new BitSet(1);
    public StringAttributeData text;

    public AlertListItemViewModel() {
        this.text = new StringAttributeData();
    }

    @Override
    public AlertListItemViewModelBuilder setText(CharSequence text) {
        // onMutation runs before any field changes so the base class can reject edits to a model
        // already added to a controller.
        onMutation();
        setFields.set(0);
        if (text == null) {
            throw new IllegalArgumentException("text cannot be null");
        }
        this.text.setValue(text);
        return this;
    }

    @Override
    public AlertListItemViewModelBuilder setTextRes(final int n) {
        onMutation();
        this.setFields.set(0);
        // Stores a resource id with no format arguments; it becomes a string only in bind, through
        // toString with the view's context.
        this.text.setValue(n, null);
        return this;
    }

    @Override
    public AlertListItemViewModelBuilder setIdText(CharSequence idText) {
        id(idText);
        return this;
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, final Object view, int position) {
        final AlertListItemView alertListItemView = (AlertListItemView)view;
        // Fails with the given message if the model was mutated after addTo; this pairs with
        // addWithDebugValidation in addTo.
        this.validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void handlePostBind(final Object view, final int position) {
        final AlertListItemView alertListItemView = (AlertListItemView)view;
        this.validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // Returning the full span count makes the item take a whole row in a grid layout.
        return totalSpanCount;
    }

    @Override
    public int getViewType() {
        return 0;
    }

    @Override
    public void addTo(final EpoxyController controller) {
        // The required-text check runs after the model is registered with the controller, so a
        // missing setText surfaces as an IllegalStateException from addTo itself rather than at
        // bind time.
        super.addTo(controller);
        this.addWithDebugValidation(controller);
        if (!this.setFields.get(0)) {
            throw new IllegalStateException("A value is required for setText");
        }
    }

    @Override
    public void bind(Object view) {
        final AlertListItemView alertListItemView = (AlertListItemView)view;
        alertListItemView.setText(this.text.toString(alertListItemView.getContext()));
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof AlertListItemViewModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        final AlertListItemViewModel alertListItemViewModel = (AlertListItemViewModel)o;
        final StringAttributeData text = this.text;
        final StringAttributeData text2 = alertListItemViewModel.text;
        if (text != null) {
            if (!text.equals(text2)) {
                return false;
            }
        }
        else if (text2 != null) {
            return false;
        }
        return true;
    }

    @Override
    public void bind(final Object view, final EpoxyModel previousModel) {
        final AlertListItemView alertListItemView = (AlertListItemView)view;
        // A previous model of another type gives no state to compare, so the text is set
        // unconditionally.
        if (!(previousModel instanceof AlertListItemViewModel)) {
            alertListItemView.setText(this.text.toString(alertListItemView.getContext()));
        }
        else {
            final AlertListItemViewModel alertListItemViewModel = (AlertListItemViewModel)previousModel;
            final StringAttributeData text = this.text;
            // When the old and new text are equal, the view already shows the right text and
            // setting it again is skipped.
            if (text != null) {
                if (text.equals(alertListItemViewModel.text)) {
                    return;
                }
            }
            else if (alertListItemViewModel.text == null) {
                return;
            }
            alertListItemView.setText(this.text.toString(alertListItemView.getContext()));
        }
    }

    public View buildView(final ViewGroup viewGroup) {
        final AlertListItemView alertListItemView = new AlertListItemView(viewGroup.getContext());
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        alertListItemView.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
        return alertListItemView;
    }

    @Override
    public int hashCode() {
        final int intValue = super.hashCode();
        int hashCode;
        if (this.text != null) {
            hashCode = this.text.hashCode();
        }
        else {
            hashCode = 0;
        }
        // Works out to superHash times 31^5 plus the text hash, in wrapping int arithmetic; for
        // example, a super hash of 1 and a text hash of 2 give 28629151 + 2 = 28629153.
        return ((((intValue * 31 + 0) * 31 + 0) * 31 + 0) * 31 + 0) * 31 + hashCode;
    }

    @Override
    public int getDefaultLayout() {
        // This item is built by buildView rather than inflated, so any request for a layout
        // resource fails.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public EpoxyModel id(final long n) {
        super.id(n);
        return this;
    }

    @Override
    public void onVisibilityChanged(final float n, final float n2, final int n3, final int n4, final Object view) {
        final AlertListItemView alertListItemView = (AlertListItemView)view;
    }

    @Override
    public void onVisibilityStateChanged(final int n, final Object view) {
        final AlertListItemView alertListItemView = (AlertListItemView)view;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("AlertListItemViewModel_{text_StringAttributeData=");
        sb.append(this.text);
        sb.append("}");
        sb.append(super.toString());
        return sb.toString();
    }

    @Override
    public void unbind(final Object view) {
        final AlertListItemView alertListItemView = (AlertListItemView)view;
    }

}
