/*
 * Epoxy model for a ListSpaceView built in code, whose height is set in dp. The height is
 * optional: bit 0 of assignedAttributes marks that it was set, and both bind paths use 20 when it
 * was not. The diffing bind writes a height only when the value the view should show may differ
 * from what the previous model left. equals and hashCode look only at the raw heightInDP field and
 * the base model state.
 */
package app.ui.list;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;

import java.util.BitSet;
import java.util.Objects;

public class ListSpaceViewModel extends EpoxyModel<ListSpaceView>
        implements GeneratedModel<ListSpaceView>,
        ListSpaceViewModelBuilder {

    public final BitSet assignedAttributes = new BitSet(1);
    /**
     * Used only when bit 0 is set; otherwise it keeps Java's default 0 and bind applies 20.
     */
    public int heightInDP;

    @Override
    public View buildView(ViewGroup parent) {
        ListSpaceView view = new ListSpaceView(parent.getContext());
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    @Override
    public void handlePostBind(ListSpaceView view, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, ListSpaceView view, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        // No attribute is required here, so adding never throws for a missing height.
        addWithDebugValidation(controller);
    }

    @Override
    public void bind(ListSpaceView view) {
        // The assigned bit, not the field value, decides between the stored height and the default
        // of 20.
        if(assignedAttributes.get(0)) {
            view.setHeightInDP(heightInDP);
        } else {
            // default height when none was set
            view.setHeightInDP(20);
        }
    }

    @Override
    public void bind(ListSpaceView view, EpoxyModel previousModel) {
        if(!(previousModel instanceof ListSpaceViewModel)) {
            bind(view);
            return;
        }

        ListSpaceViewModel that = (ListSpaceViewModel) previousModel;
        // Cases: both set to 12 gives no call; this unset with the previous set to 12 resets the
        // view to 20; both unset does nothing because the view already shows 20; this set to 20
        // with the previous unset compares 20 with 0 and writes 20 again.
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
        id(idText);
        return this;
    }

    @Override
    public ListSpaceViewModelBuilder setHeightInDP(int heightInDP) {
        // The bit is marked first, so even a height of 0 counts as set and overrides the default
        // of 20.
        assignedAttributes.set(0);
        onMutation();
        this.heightInDP = heightInDP;
        return this;
    }

    /**
     * Same effect as setHeightInDP, but it returns the concrete model type, so a chain can go on
     * with methods that are not on the builder interface.
     */
    public ListSpaceViewModel setHeightInDPFluent(int height) {
        assignedAttributes.set(0);
        onMutation();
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
        // Compares only the raw heightInDP value, not whether bit 0 is set.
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
        // The height is added directly in the last step, so height 8 contributes 31 * r + 8.
        result = 31 * result + heightInDP;
        return result;
    }

    @Override
    public EpoxyModel<ListSpaceView> id(long id) {
        super.id(id);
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
    public void onVisibilityChanged(float visibility, float fullVisibility, int width, int height,
                  ListSpaceView view) {

    }

    @Override
    public void onVisibilityStateChanged(int visibility, ListSpaceView view) {

    }

    @Override
    public void unbind(ListSpaceView view) {

    }

    @Override
    public int getDefaultLayout() {
        // The view is always created in buildView, so no layout resource exists to return.
        throw new UnsupportedOperationException(
                "Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public int getViewType() {
        return 0;
    }

    @Override
    public int getSpanSize(int spanSize, int sh, int ipr) {
        // Returns the total span count Epoxy passes in, so the spacer takes a full row in a grid.
        return spanSize;
    }
}
