/*
 * Places a SecretModeIntroView across the full width of an Epoxy list, with no attributes of its
 * own. Binding and unbinding do nothing, so the view shows whatever it sets up itself. Its
 * identity comes only from the id given through setIdText and from the base model state.
 */
package app.ui.list;

import android.view.View;
import android.view.ViewGroup;

import app.callback.StringBuilders;

import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.EpoxyModel;

public class SecretModeIntroViewModel
    extends EpoxyModel
    implements GeneratedModel, SecretModeIntroModelBuilder
{


    public SecretModeIntroViewModel() {
    }

    @Override
    public void handlePostBind(Object object, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder holder, Object object,
                  int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void addTo(com.airbnb.epoxy.EpoxyController controller) {
        super.addTo(controller);
        // There are no required attributes, so adding never throws here.
        addWithDebugValidation(controller);

    }

    @Override
    public void bind(Object object) {
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof SecretModeIntroViewModel)) {
            return false;
        }
        // With no fields of its own, equality rests entirely on the base model's comparison.
        if (!super.equals(o)) {
            return false;
        }
        return true;
    }

    @Override
    public void bind(Object object, EpoxyModel previousModel) {
    }

    @Override
    public View buildView(ViewGroup parent) {
        // Width matches the parent and height wraps the content, so the intro fills one full row.
        SecretModeIntroView intro = new SecretModeIntroView(parent.getContext());
        intro.setLayoutParams(new ViewGroup.MarginLayoutParams(
             ViewGroup.MarginLayoutParams.MATCH_PARENT,
             ViewGroup.MarginLayoutParams.WRAP_CONTENT));
        return intro;
    }

    @Override
    public int hashCode() {
        // The four constant steps only multiply by 31, giving super.hashCode() times 923521 with
        // int overflow; a base hash of 2 yields 1847042.
        int result = super.hashCode();
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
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
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight,
                  int visibleWidth, Object view) {
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, Object view) {
    }

    @Override
    public String toString() {
        return StringBuilders.startBuilder("SecretModeIntroViewModel_{}").append(super.toString()).toString();
    }

    @Override
    public void unbind(Object object) {
    }

    public SecretModeIntroModelBuilder setIdText(CharSequence idText) {
        id(idText);
        return this;
    }

    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // Taking every span keeps the intro on a row of its own in a grid.
        return totalSpanCount;
    }

    @Override
    public int getViewType() {
        return 0;
    }
}
