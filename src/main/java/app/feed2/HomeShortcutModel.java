/*
 * Describes one home-screen shortcut tile for an Epoxy list: builder-style setters record the
 * tile's name, url, icon data, flags and click listeners, and binding pushes them onto a
 * HomeShortcutView. A bit set records which tracked attributes were given, so addTo can require a
 * name and url, and binding can tell an explicit icon version from the default. When a previous
 * model is available, bind compares field by field and touches only the view properties that
 * changed. Unbind clears listeners, urls and any icon work so the recycled view carries nothing
 * over.
 */
package app.feed2;

import ai.syrania.browser.android.R;
import ai.syrania.browser.android.widgets.SquareImageView;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.download.KeyListenerPair;
import app.favicon.FaviconLoader;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.StringAttributeData;

import java.util.BitSet;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public class HomeShortcutModel extends EpoxyModel<HomeShortcutView>
        implements GeneratedModel<HomeShortcutView>,
        HomeShortcutModelBuilder {
    /**
     * Bit 4 marks iconVersion, bit 7 name and bit 8 url; no other bit is set anywhere in this
     * class.
     */
    public final BitSet setFields = new BitSet(9);
    public FaviconLoader faviconGlideHelper = null;
    public boolean draggable = false;
    public boolean selected = false;
    public int iconVersion;
    /**
     * Keyed listener pairs are compared with equals during diffing, so an equal pair leaves the
     * view's current listener untouched.
     */
    public KeyListenerPair<?, Function0<Unit>> keyedOnClick = null;
    public KeyListenerPair<?, Function0<Boolean>> keyedOnLongClick = null;
    /**
     * Turned into text with the view's context at bind time, not when set.
     */
    public StringAttributeData name = new StringAttributeData();
    public StringAttributeData url = new StringAttributeData();
    public String customIconUrl = null;

    public HomeShortcutModelBuilder setKey(CharSequence charSequence) {
        // The key becomes the Epoxy id, which identifies this tile across list updates.
        id(charSequence);
        return this;
    }

    public HomeShortcutModelBuilder setKeyedOnClick(KeyListenerPair value) {
        // onMutation comes before the write so the base model can check for changes made after the
        // model was added to a controller.
        onMutation();
        this.keyedOnClick = value;
        return this;
    }

    public HomeShortcutModelBuilder setKeyedOnLongClick(KeyListenerPair value) {
        onMutation();
        this.keyedOnLongClick = value;
        return this;
    }

    public HomeShortcutModelBuilder setName(CharSequence value) {
        setName2(value);
        return this;
    }

    /**
     * Mutation tracking and bit 7 come before the null check; a null value throws
     * IllegalArgumentException and leaves the previous name in place.
     */
    public HomeShortcutModel setName2(CharSequence value) {
        onMutation();
        this.setFields.set(7);
        if (value == null) {
            throw new IllegalArgumentException("name cannot be null");
        } else {
            this.name.setValue(value);
            return this;
        }
    }

    public HomeShortcutModelBuilder setSelected(boolean value) {
        onMutation();
        this.selected = value;
        return this;
    }

    public HomeShortcutModelBuilder setUrl(CharSequence value) {
        setUrl2(value);
        return this;
    }

    /**
     * Same order as setName2 but with bit 8: a null url throws and the previous url stays.
     */
    public HomeShortcutModel setUrl2(CharSequence value) {
        onMutation();
        this.setFields.set(8);
        if (value == null) {
            throw new IllegalArgumentException("url cannot be null");
        } else {
            this.url.setValue(value);
            return this;
        }
    }

    public HomeShortcutModelBuilder setFaviconGlideHelper(FaviconLoader faviconGlideHelper) {
        onMutation();
        this.faviconGlideHelper = faviconGlideHelper;
        return this;
    }

    /** Marks bit 4, so the view is given this icon version on bind. */
    public HomeShortcutModelBuilder setIconVersion(int value) {
        onMutation();
        this.setFields.set(4);
        this.iconVersion = value;
        return this;
    }

    public HomeShortcutModelBuilder setDraggable(boolean value) {
        onMutation();
        this.draggable = value;
        return this;
    }

    public HomeShortcutModelBuilder setCustomIconUrl(String customIconUrl) {
        onMutation();
        this.customIconUrl = customIconUrl;
        return this;
    }

    public View buildView(ViewGroup viewGroup) {
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, so the tile fills its row
        // horizontally and sizes to its content vertically.
        FrameLayout view = new HomeShortcutView(viewGroup.getContext());
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
        return view;
    }

    /**
     * Full bind with no previous state: every property is pushed, including icon version 0 when
     * none was set, so a recycled view keeps no stale value.
     */
    public void bindTo(HomeShortcutView view) {
        view.setDraggable(draggable);
        view.setName(name.toString(view.getContext()));
        view.setKeyedOnLongClick(keyedOnLongClick);
        view.setSelected(selected);
        if (this.setFields.get(4)) {
            view.setIconVersion(iconVersion);
        } else {
            view.setIconVersion(0);
        }
        view.setCustomIconUrl(customIconUrl);
        view.setKeyedOnClick(keyedOnClick);
        view.setFaviconGlideHelper(faviconGlideHelper);
        view.setUrl(url.toString(view.getContext()));
    }

    /**
     * Diffing bind: each property is pushed only when it differs from the previous model. For
     * example, a previous draggable of true and this model's false calls setDraggable(false) and
     * nothing else for that field. Any other kind of previous model falls back to bindTo.
     */
    public void bind(HomeShortcutView view, EpoxyModel previousModel) {
        if (previousModel instanceof HomeShortcutModel) {
            HomeShortcutModel that = (HomeShortcutModel) previousModel;
            if (this.draggable != that.draggable) {
                view.setDraggable(this.draggable);
            }

            if (this.name != null ? !this.name.equals(that.name) : that.name != null) {
                view.setName(this.name.toString(view.getContext()));
            }

            if (this.keyedOnLongClick != null ? !this.keyedOnLongClick.equals(that.keyedOnLongClick) : that.keyedOnLongClick != null) {
                view.setKeyedOnLongClick(this.keyedOnLongClick);
            }
            if (this.selected != that.selected) {
                view.setSelected(this.selected);
            }
            // With no version set here but one set before, the view is reset to 0; for example, a
            // previous version 3 followed by an unset one calls setIconVersion(0). If neither
            // model set it, nothing is touched.
            if (this.setFields.get(4)) {
                if (this.iconVersion != that.iconVersion) {
                    view.setIconVersion(this.iconVersion);
                }
            } else if (that.setFields.get(4)) {
                view.setIconVersion(0);
            }
            if (this.customIconUrl != null ? !this.customIconUrl.equals(that.customIconUrl) : that.customIconUrl != null) {
                view.setCustomIconUrl(this.customIconUrl);
            }
            if (this.keyedOnClick != null ? !this.keyedOnClick.equals(that.keyedOnClick) : that.keyedOnClick != null) {
                view.setKeyedOnClick(this.keyedOnClick);
            }
            if (this.faviconGlideHelper != null ? !this.faviconGlideHelper.equals(that.faviconGlideHelper) : that.faviconGlideHelper != null) {
                view.setFaviconGlideHelper(this.faviconGlideHelper);
            }
            if (this.url != null ? !this.url.equals(that.url) : that.url != null) {
                view.setUrl(this.url.toString(view.getContext()));
            }
        } else {
            this.bindTo(view);
        }

    }

    public void onVisibilityStateChanged(int position, HomeShortcutView view) {
    }

    public void onVisibilityChanged(float heightRatio, float widthRatio, int position, int count, HomeShortcutView view) {
    }

    public void unbind(HomeShortcutView home) {
        home.setCustomIconUrl(null);
        home.setKeyedOnClick(null);
        home.setKeyedOnLongClick(null);
        home.url = null;
        home.customIconUrl = null;
        // The helper must be read while the view still holds it, so it can clear iconView before
        // setFaviconGlideHelper(null) below detaches it.
        FaviconLoader helper = home.getFaviconGlideHelper();
        if (helper != null) {
            SquareImageView iconView = home.findViewById(R.id.iconView);
            // checkNotNullExpressionValue throws if the view has no child with this id.
            Intrinsics.checkNotNullExpressionValue(iconView, "iconView");
            helper.clear(iconView);
        }
        // Without its helper, a recycled view loads no icon until the next bind has set its url.
        home.setFaviconGlideHelper(null);
    }

    public EpoxyModel id(long value) {
        super.id(value);
        return this;
    }

    /**
     * Runs before binding: compares the model with the state recorded when it was added and
     * reports a change at this position.
     */
    public void handlePreBind(EpoxyViewHolder holder, HomeShortcutView view, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.",
                position);
    }

    public int getViewType() {
        return 0;
    }

    /**
     * Adds the model first and validates afterwards: a missing name (bit 7) or url (bit 8) throws
     * IllegalStateException, with name checked before url.
     */
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        this.addWithDebugValidation(controller);
        if (!this.setFields.get(7)) {
            throw new IllegalStateException("A value is required for setName");
        } else if (!this.setFields.get(8)) {
            throw new IllegalStateException("A value is required for setUrl");
        }
    }

    public int getDefaultLayout() {
        // The view comes from buildView rather than a layout resource, so asking for a layout id
        // is an error.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    /**
     * Equality covers every bound property plus the base model's state, which Epoxy's list diffing
     * relies on; setFields is not compared, so an unset icon version equals an explicit 0.
     */
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof HomeShortcutModel)) {
            return false;
        } else if (!super.equals(o)) {
            return false;
        } else {
            HomeShortcutModel that = (HomeShortcutModel) o;
            Objects.requireNonNull(that);
            if (this.faviconGlideHelper != null ? !this.faviconGlideHelper.equals(that.faviconGlideHelper) : that.faviconGlideHelper != null) {
                return false;
            } else if (this.draggable != that.draggable) {
                return false;
            } else if (this.selected != that.selected) {
                return false;
            } else if (this.customIconUrl != null ? !this.customIconUrl.equals(that.customIconUrl) : that.customIconUrl != null) {
                return false;
            } else if (this.iconVersion != that.iconVersion) {
                return false;
            } else if (this.keyedOnClick != null ? !this.keyedOnClick.equals(that.keyedOnClick) : that.keyedOnClick != null) {
                return false;
            } else if (this.keyedOnLongClick != null ? !this.keyedOnLongClick.equals(that.keyedOnLongClick) : that.keyedOnLongClick != null) {
                return false;
            } else if (this.name != null ? !this.name.equals(that.name) : that.name != null) {
                return false;
            } else {
                return this.url != null ? this.url.equals(that.url) : that.url == null;
            }
        }
    }

    public int hashCode() {
        // Standard 31-multiplier combination starting from the base hash; it has to stay
        // consistent with equals, so a field added there needs a term here.
        int result = super.hashCode();
        // four fixed slots that always contribute 0
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + (this.faviconGlideHelper != null ? this.faviconGlideHelper.hashCode() : 0);
        result = 31 * result + (this.draggable ? 1 : 0);
        result = 31 * result + (this.selected ? 1 : 0);
        result = 31 * result + (this.customIconUrl != null ? this.customIconUrl.hashCode() : 0);
        // iconVersion is added as its raw int; int overflow in the running value wraps silently,
        // as usual for hash codes.
        result = 31 * result + this.iconVersion;
        result = 31 * result + (this.keyedOnClick != null ? this.keyedOnClick.hashCode() : 0);
        result = 31 * result + (this.keyedOnLongClick != null ? this.keyedOnLongClick.hashCode() : 0);
        result = 31 * result + (this.name != null ? this.name.hashCode() : 0);
        result = 31 * result + (this.url != null ? this.url.hashCode() : 0);
        return result;
    }

    public String toString() {
        // Lists every property that equals compares, followed by the base model's own text.
        return "HomeShortcutViewModel_{faviconGlideHelper_FaviconGlideHelper=" + this.faviconGlideHelper + ", draggable_Boolean=" + this.draggable + ", selected_Boolean=" + this.selected + ", customIconUrl_String=" + this.customIconUrl + ", iconVersion_Int=" + this.iconVersion + ", keyedOnClick_KeyedListener=" + this.keyedOnClick + ", keyedOnLongClick_KeyedListener=" + this.keyedOnLongClick + ", name_StringAttributeData=" + this.name + ", url_StringAttributeData=" + this.url + "}" + super.toString();
    }

    /**
     * Runs after binding: repeats the state check to catch changes made during the bind call
     * itself.
     */
    public void handlePostBind(HomeShortcutView object, int n) {
        HomeShortcutView holder = (HomeShortcutView) object;
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", n);
    }

    /**
     * Binding without a previous model always takes the full bindTo path.
     */
    public void bind(HomeShortcutView object) {
        bindTo((HomeShortcutView) object);
    }
}
