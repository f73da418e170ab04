/*
 * Creates a ListSpinnerView in code as an Epoxy model that carries no display data. Its only state
 * is an optional visibility listener, set through setListener. When Epoxy reports a visibility
 * state change, the model forwards itself, the view and the int value to that listener. Neither
 * bind method touches the view, so rebinding never changes it.
 */
package app.ui.list;

import android.view.View;
import android.view.ViewGroup;

import app.callback.StringBuilders;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

public class ListSpinnerViewModel extends EpoxyModel implements GeneratedModel
    , ListSpinnerViewModelBuilder {

    /**
     * Compared in equals and hashCode only by whether it is null, not by identity.
     */
    public OnModelVisibilityStateChangedListener listener;

    @Override
    public void handlePostBind(Object object, int i) {

        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, Object object, int i) {

        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", i);
    }

    @Override
    public void addTo(EpoxyController modelCollector) {
        super.addTo(modelCollector);
        addWithDebugValidation(modelCollector);
    }

    @Override
    public void bind(Object object) {
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof ListSpinnerViewModel)) return false;
        if (!super.equals(o)) return false;
        ListSpinnerViewModel that = (ListSpinnerViewModel) o;
        // Replacing one non-null listener with another does not count as a change when diffing.
        // Setting or clearing the listener does.
        if ((listener == null) != (that.listener == null)) return false;
        return true;
    }

    @Override
    public void bind(Object object, EpoxyModel previousModel) {
        // The early return and the fall-through both do nothing, because there is no bound data to
        // compare.
        if (!(previousModel instanceof ListSpinnerViewModel)) {
            return;
        }
    }

    @Override
    public View buildView(ViewGroup parent) {
        ListSpinnerView view = new ListSpinnerView(parent.getContext());
        view.setLayoutParams(
                new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + 0;
        result = 31 * result + 0;
        // Contributes 1 or 0 depending only on whether a listener is present, consistent with
        // equals.
        result = 31 * result + (listener != null ? 1 : 0);
        result = 31 * result + 0;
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
    public void onVisibilityChanged(float x, float y, int carouselWidth, int carouselHeight, Object object) {

    }

    @Override
    public void onVisibilityStateChanged(int position, Object object) {
        // The field is read once into a local, so the null check and the call use the same
        // listener.
        OnModelVisibilityStateChangedListener onViewAttachedListener = listener;
        if (onViewAttachedListener != null) {
            // The int Epoxy supplied is passed on unchanged, with the view cast to ListSpinnerView
            // because buildView creates only that type.
            onViewAttachedListener.onVisibilityStateChanged(this, (ListSpinnerView) object, position);

        }
    }

    @Override
    public String toString() {
        return StringBuilders.startBuilder("ListSpinnerViewModel_{}").append(super.toString()).toString();
    }

    @Override
    public void unbind(Object object) {

    }


    /**
     * This only sets the model id from the text; no text is shown by this model.
     */
    public ListSpinnerViewModelBuilder setIdText(CharSequence idText) {
        id(idText);
        return this;
    }

    public ListSpinnerViewModelBuilder setListener(OnModelVisibilityStateChangedListener listener) {
        // onMutation runs first so that changing the listener after the model was added is caught
        // before the field changes.
        onMutation();
        this.listener = listener;
        return this;
    }

    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // The spinner spans every column of a grid, taking a full row.
        return totalSpanCount;
    }

    @Override
    public int getViewType() {
        return 0;
    }
}
