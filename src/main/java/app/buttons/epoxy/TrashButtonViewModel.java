/*
 * Epoxy model for a trash button row with an optional icon, a badge flag, a required title string
 * resource and an optional long-click callback, shown on a TrashButtonView that spans the parent
 * width and wraps its height. Each setter records its assignment in a bit set and calls
 * onMutation, and addTo rejects a model whose title was never set. A first bind applies every
 * attribute. A rebind against a previous model of this type pushes only the attributes that
 * differ. unbind clears the icon and callback but leaves the title and badge on the view.
 */
package app.buttons.epoxy;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.StringAttributeData;
import com.airbnb.epoxy.EpoxyModel;

import java.util.BitSet;

import kotlin.jvm.functions.Function3;
import app.callback.StringBuilders;

public class TrashButtonViewModel extends EpoxyModel implements GeneratedModel {

    // bit 0: icon was set, bit 2: title was set
    public final BitSet assignedAttributes = new BitSet(4);
    /**
     * Read at bind only when bit 0 is set; otherwise the view's icon is cleared to null.
     */
    public Integer icon = null;
    public boolean badgeVisible = false;
    /**
     * Never null from construction; title(int) stores a string resource id that is resolved
     * against the view's Context only at bind time.
     */
    public StringAttributeData title = new StringAttributeData();
    public Function3<? super TrashButtonView, ? super Integer, ? super Integer, Boolean> onLongClick = null;

    @Override
    public void handlePostBind(Object view, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, Object view, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
        // The title is mandatory: without bit 2 the model fails as soon as it is added, before it
        // can reach any bind.
        if (!assignedAttributes.get(2)) {
            throw new IllegalStateException("A value is required for setTitle");
        }
    }

    @Override
    public void bind(Object view) {
        bindAttributes((TrashButtonView) view);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof TrashButtonViewModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        TrashButtonViewModel that = (TrashButtonViewModel) o;
        if (icon != null ? !icon.equals(that.icon) : that.icon != null) {
            return false;
        }
        if (badgeVisible != that.badgeVisible) {
            return false;
        }
        if (title != null ? !title.equals(that.title) : that.title != null) {
            return false;
        }
        // Only the presence of the long-click callback counts, so two models holding different
        // non-null callbacks compare equal.
        return (onLongClick == null) == (that.onLongClick == null);
    }

    @Override
    public void bind(Object model, EpoxyModel previousModel) {
        TrashButtonView view = (TrashButtonView) model;
        // A null previous model or one of another type gives no basis for a diff, so every
        // attribute is applied.
        if (!(previousModel instanceof TrashButtonViewModel)) {
            bindAttributes(view);
        } else {
            TrashButtonViewModel previous = (TrashButtonViewModel) previousModel;
            // Icon diff, for example: previous set 5 and this sets 5, so no call is made; this
            // sets 7, so setIcon(7) runs; previous set an icon but this never did, so
            // setIcon(null) runs.
            if (assignedAttributes.get(0)) {
                if (previous.assignedAttributes.get(0)) {
                    if (icon != null ? !icon.equals(previous.icon) : previous.icon != null) {
                        view.setIcon(icon);
                    }
                } else {
                    view.setIcon(icon);
                }
            } else if (previous.assignedAttributes.get(0)) {
                view.setIcon(null);
            }
            // As in equals, the callback is re-applied only when it appears or disappears, not
            // when one non-null callback replaces another.
            if ((onLongClick == null) != (previous.onLongClick == null)) {
                view.setOnLongClick(onLongClick);
            }
            if (title != null ? !title.equals(previous.title) : previous.title != null) {
                // The title text is rebuilt with the view's Context only when the stored data
                // differs from the previous model's.
                view.setTitle(title.toString(view.getContext()));
            }
            if (badgeVisible != previous.badgeVisible) {
                view.setBadgeVisible(badgeVisible);
            }
        }
    }

    @Override
    public View buildView(ViewGroup parent) {
        TrashButtonView view = new TrashButtonView(parent.getContext());
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(
                ViewGroup.MarginLayoutParams.MATCH_PARENT,
                ViewGroup.MarginLayoutParams.WRAP_CONTENT));
        return view;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode() * 31;
        // Worked case: with a base hash of 0, no icon, badge true, title hash 0 and no callback,
        // the inner chain is 0, then 0*31+1 = 1, then 1*31 = 31 for partial, and (31+0)*31+0 gives
        // 961.
        int partial = ((((((result + 0) * 31 + 0) * 31 + 0) * 31 + 0) * 31 + (icon != null ? icon.hashCode() : 0))
                * 31 + (badgeVisible ? 1 : 0)) * 31;
        return (partial + (title != null ? title.hashCode() : 0)) * 31 + (onLongClick != null ? 1 : 0);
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
    public void onVisibilityChanged(float visibleHeightPercent, float visibleWidthPercent, int visibleHeight, int visibleWidth,
                  Object view) {
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, Object view) {
    }

    @Override
    public String toString() {
        return StringBuilders.startBuilder("TrashButtonViewModel_{icon_Integer=").append(icon)
                .append(", badgeVisible_Boolean=").append(badgeVisible)
                .append(", title_StringAttributeData=").append(title).append("}").append(super.toString())
                .toString();
    }

    @Override
    public void unbind(Object model) {
        TrashButtonView view = (TrashButtonView) model;
        // Only the icon and long-click are reset here; the title and badge stay on the view until
        // a later bind sets them.
        view.setIcon(null);
        view.setOnLongClick(null);
    }

    public void bindAttributes(TrashButtonView view) {
        // Without bit 0 the icon is cleared explicitly, so a reused view never keeps the icon left
        // by a different model.
        if (assignedAttributes.get(0)) {
            view.setIcon(icon);
        } else {
            view.setIcon(null);
        }
        view.setOnLongClick(onLongClick);
        view.setTitle(title.toString(view.getContext()));
        view.setBadgeVisible(badgeVisible);
    }

    public TrashButtonViewModel icon(Integer icon) {
        // icon(null) still sets bit 0, so bind then calls setIcon(null) deliberately instead of
        // treating the icon as never assigned.
        assignedAttributes.set(0);
        onMutation();
        this.icon = icon;
        return this;
    }

    public TrashButtonViewModel badgeVisible(boolean badgeVisible) {
        assignedAttributes.set(1);
        onMutation();
        this.badgeVisible = badgeVisible;
        return this;
    }

    public TrashButtonViewModel title(int stringRes) {
        onMutation();
        // Setting bit 2 is what satisfies the title check in addTo; the value is kept as a
        // resource id, not as text.
        assignedAttributes.set(2);
        title.setValue(stringRes);
        return this;
    }

    public TrashButtonViewModel onLongClick(Function3<? super TrashButtonView, ? super Integer, ? super Integer, Boolean> onLongClick) {
        assignedAttributes.set(3);
        onMutation();
        this.onLongClick = onLongClick;
        return this;
    }

    @Override
    public int getViewType() {
        return 0;
    }
}
