/*
 * Epoxy model for one ContentDeleteActionView row. Chained setters store the row's title,
 * description, favicon URL and loader, the checked and hide-delete flags, and three callbacks, and
 * each setter calls onMutation. addTo insists that the four text and loader attributes were set.
 * Epoxy then calls buildView once per recycled view and bind to copy state onto it. When the view
 * last showed another model of this class, bind pushes only properties that differ; otherwise
 * applyTo sets all of them. equals and hashCode drive that diffing and count the two plain
 * callbacks only by whether they are present.
 */
package app.ui.list;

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

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import java.util.BitSet;

public class ContentDeleteActionListItemViewModel extends EpoxyModel<ContentDeleteActionView> implements GeneratedModel<ContentDeleteActionView>, ContentDeleteActionListItemViewModelBuilder {
    /**
     * Records which required setters ran: bit 0 for the favicon loader, 4 for title, 5 for
     * description and 6 for favicon URL. addTo checks exactly these four bits, so every other
     * attribute is optional and keeps its field default.
     */
    public final BitSet attributeSet = new BitSet(9);
    public FaviconLoader faviconGlideHelper;
    /**
     * Optional listener paired with a key; bind and equals compare it with equals, unlike the two
     * plain callbacks below, which are compared only by null-ness.
     */
    public KeyListenerPair<String, Function0<Unit>> keyedOnClick = null;
    public boolean checked = false;
    public boolean hideDeleteButton = false;
    public StringAttributeData title = new StringAttributeData();
    public StringAttributeData description = new StringAttributeData();
    public StringAttributeData faviconUrl = new StringAttributeData();
    /**
     * Callbacks count only by presence, so replacing one non-null lambda with another is not seen
     * as a change by equals, hashCode or the diffing bind.
     */
    public Function0<Unit> onClickDeleteButton = null;
    public Function0<Unit> onLongClick = null;

    public ContentDeleteActionListItemViewModel() {
    }

    public ContentDeleteActionListItemViewModelBuilder setTitle(CharSequence title) {
        // Each setter calls onMutation, which lets Epoxy throw if the model is changed after it
        // was added to a controller.
        onMutation();
        this.attributeSet.set(4);
        if (title == null) {
            throw new IllegalArgumentException("title cannot be null");
        }
        // Plain text value; the resource id is cleared
        this.title.setValue(title);
        return this;
    }

    public ContentDeleteActionListItemViewModelBuilder setDescription(CharSequence description) {
        onMutation();
        this.attributeSet.set(5);
        if (description == null) {
            throw new IllegalArgumentException("description cannot be null");
        }
        this.description.setValue(description);
        return this;
    }

    public ContentDeleteActionListItemViewModelBuilder setFaviconUrl(CharSequence faviconUrl) {
        onMutation();
        this.attributeSet.set(6);
        if (faviconUrl == null) {
            throw new IllegalArgumentException("faviconUrl cannot be null");
        }
        this.faviconUrl.setValue(faviconUrl);
        return this;
    }

    public ContentDeleteActionListItemViewModelBuilder setOnClickDeleteButton(Function0<Unit> onClickDeleteButton) {
        onMutation();
        this.onClickDeleteButton = onClickDeleteButton;
        return this;
    }

    public ContentDeleteActionListItemViewModelBuilder setOnLongClick(Function0<Unit> onLongClick) {
        onMutation();
        this.onLongClick = onLongClick;
        return this;
    }

    public ContentDeleteActionListItemViewModelBuilder setFaviconGlideHelper(FaviconLoader faviconGlideHelper) {
        // Here the null check runs before bit 0 is set, so a rejected loader leaves the
        // requirement unmet and addTo still fails.
        if (faviconGlideHelper == null) {
            throw new IllegalArgumentException("faviconGlideHelper cannot be null");
        }
        this.attributeSet.set(0);
        onMutation();
        this.faviconGlideHelper = faviconGlideHelper;
        return this;
    }

    public ContentDeleteActionListItemViewModelBuilder setKeyedOnClick(KeyListenerPair<String, Function0<Unit>> keyedOnClick) {
        onMutation();
        this.keyedOnClick = keyedOnClick;
        return this;
    }

    public ContentDeleteActionListItemViewModelBuilder setChecked(boolean checked) {
        onMutation();
        this.checked = checked;
        return this;
    }

    public ContentDeleteActionListItemViewModelBuilder setHideDeleteButton(boolean hideDeleteButton) {
        onMutation();
        this.hideDeleteButton = hideDeleteButton;
        return this;
    }

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
        if (!attributeSet.get(6)) {
            throw new IllegalStateException("A value is required for setFaviconUrl");
        }
        if (!attributeSet.get(4)) {
            throw new IllegalStateException("A value is required for setTitle");
        }
        if (!attributeSet.get(5)) {
            throw new IllegalStateException("A value is required for setDescription");
        }
        if (!attributeSet.get(0)) {
            throw new IllegalStateException("A value is required for setFaviconGlideHelper");
        }
    }

    @Override
    public int getDefaultLayout() {
        // Views come from buildView, so there is no layout resource id to give Epoxy.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public View buildView(ViewGroup parent) {
        FrameLayout view = new ContentDeleteActionView(parent.getContext());
        // Width fills the parent and height wraps the content, so the row spans the full list
        // width.
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    @Override
    public void onVisibilityChanged(float progress, float totalProgress, int carriedOverScroll, int viewBoundsHeight, ContentDeleteActionView view) {
    }

    @Override
    public void onVisibilityStateChanged(int carriedOverScroll, ContentDeleteActionView view) {
    }

    @Override
    public void unbind(ContentDeleteActionView view) {
        view.setKeyedOnClick(null);
        view.setOnClickDeleteButton(null);
        view.setOnLongClick(null);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, ContentDeleteActionView view, int position) {
        // Throws to prevent the model from being changed between being added to the controller
        // and being bound.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void bind(ContentDeleteActionView view, EpoxyModel<?> previousModel) {
        if (!(previousModel instanceof ContentDeleteActionListItemViewModel)) {
            applyTo(view);
            return;
        }
        ContentDeleteActionListItemViewModel that = (ContentDeleteActionListItemViewModel) previousModel;
        if ((onClickDeleteButton == null) != (that.onClickDeleteButton == null)) {
            view.setOnClickDeleteButton(onClickDeleteButton);
        }
        if ((onLongClick == null) != (that.onLongClick == null)) {
            view.setOnLongClick(onLongClick);
        }
        if (this.faviconUrl != null ? !this.faviconUrl.equals(that.faviconUrl) : that.faviconUrl != null) {
            // StringAttributeData is resolved against the view's context at bind time, so a stored
            // resource id becomes text only here.
            view.setFaviconUrl(faviconUrl.toString(view.getContext()));
        }
        if (hideDeleteButton != that.hideDeleteButton) {
            view.setHideDeleteButton(hideDeleteButton);
        }
        if (checked != that.checked) {
            view.setChecked(checked);
        }
        if (this.title != null ? !this.title.equals(that.title) : that.title != null) {
            view.setTitle(title.toString(view.getContext()));
        }
        if (this.keyedOnClick != null ? !this.keyedOnClick.equals(that.keyedOnClick) : that.keyedOnClick != null) {
            view.setKeyedOnClick(keyedOnClick);
        }
        if (this.description != null ? !this.description.equals(that.description) : that.description != null) {
            view.setDescription(description.toString(view.getContext()));
        }
        if (this.faviconGlideHelper != null ? !this.faviconGlideHelper.equals(that.faviconGlideHelper) : that.faviconGlideHelper != null) {
            view.setFaviconGlideHelper(faviconGlideHelper);
        }
    }

    @Override
    public void bind(ContentDeleteActionView view) {
        applyTo(view);
    }

    /**
     * Full bind, used for first binds and for rebinds from a model of another type. It sets every
     * property in the same order as the diff path.
     */
    private void applyTo(ContentDeleteActionView view) {
        view.setOnClickDeleteButton(onClickDeleteButton);
        view.setOnLongClick(onLongClick);
        view.setFaviconUrl(faviconUrl.toString(view.getContext()));
        view.setHideDeleteButton(hideDeleteButton);
        view.setChecked(checked);
        view.setTitle(title.toString(view.getContext()));
        view.setKeyedOnClick(keyedOnClick);
        view.setDescription(description.toString(view.getContext()));
        view.setFaviconGlideHelper(faviconGlideHelper);
    }

    @Override
    public void handlePostBind(ContentDeleteActionView view, int position) {
        // Throws to prevent the model from being changed during the bind call.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ContentDeleteActionListItemViewModel)) return false;
        if (!super.equals(o)) return false;

        ContentDeleteActionListItemViewModel that = (ContentDeleteActionListItemViewModel) o;

        if (faviconUrl != null ? !faviconUrl.equals(that.faviconUrl) : that.faviconUrl != null) return false;
        if ((onClickDeleteButton == null) != (that.onClickDeleteButton == null)) return false;
        if ((onLongClick == null) != (that.onLongClick == null)) return false;
        if (hideDeleteButton != that.hideDeleteButton) return false;
        if (checked != that.checked) return false;
        if (title != null ? !title.equals(that.title) : that.title != null) return false;
        if (keyedOnClick != null ? !keyedOnClick.equals(that.keyedOnClick) : that.keyedOnClick != null) return false;
        if (description != null ? !description.equals(that.description) : that.description != null) return false;
        if (faviconGlideHelper != null ? !faviconGlideHelper.equals(that.faviconGlideHelper) : that.faviconGlideHelper != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + (faviconGlideHelper != null ? faviconGlideHelper.hashCode() : 0);
        result = 31 * result + (keyedOnClick != null ? keyedOnClick.hashCode() : 0);
        result = 31 * result + (checked ? 1 : 0);
        result = 31 * result + (hideDeleteButton ? 1 : 0);
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (description != null ? description.hashCode() : 0);
        result = 31 * result + (faviconUrl != null ? faviconUrl.hashCode() : 0);
        result = 31 * result + (onClickDeleteButton != null ? 1 : 0);
        result = 31 * result + (onLongClick != null ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ContentDeleteActionListItemViewModel_{" +
                "faviconGlideHelper_FaviconGlideHelper=" + faviconGlideHelper +
                ", keyedOnClick_KeyedListener=" + keyedOnClick +
                ", checked_Boolean=" + checked +
                ", hideDeleteButton_Boolean=" + hideDeleteButton +
                ", title_StringAttributeData=" + title +
                ", description_StringAttributeData=" + description +
                ", faviconUrl_StringAttributeData=" + faviconUrl +
                "}" + super.toString();
    }

    @Override
    public EpoxyModel<ContentDeleteActionView> id(long id) {
        super.id(id);
        return this;
    }

    /**
     * The base class's id(CharSequence) turns the string key into the model id.
     */
    public ContentDeleteActionListItemViewModelBuilder setIdString(CharSequence key) {
        id(key);
        return this;
    }

    public ContentDeleteActionListItemViewModelBuilder setIdLong(long id) {
        super.id(id);
        return this;
    }

    @Override
    public int getSpanSize(int movement, int position, int totalCount) {
        return movement;
    }

    @Override
    public int getViewType() {
        return 0;
    }

}
