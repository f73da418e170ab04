/*
 * Holds the state of one download-progress row in an Epoxy list and pushes it onto a
 * FileDownloadProgressListItemView. Each builder-style setter calls onMutation and then stores its
 * value, and addTo refuses a model whose title or description was never given. On a rebind, bind
 * with a previous model of the same class compares the fields one by one and calls only the view
 * setters whose values differ; any other previous model falls back to bindAll. equals and hashCode
 * cover the same fields and treat the three plain callbacks only as null or non-null. unbind
 * detaches the listeners from the recycled view.
 */
package app.ui.list;

import android.view.View;
import android.view.ViewGroup;

import app.download.KeyListenerPair;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.StringAttributeData;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import java.util.BitSet;

public class FileDownloadProgressListItemViewModel extends EpoxyModel implements GeneratedModel, FileDownloadProgressListItemModelBuilder {
    /**
     * Marks which required attributes were supplied: bit 5 for title and bit 6 for description,
     * both checked in addTo; no other bit is set in this class.
     */
    public final BitSet touchedFields;
    public long fileDownloadId;
    public int progress;
    /**
     * Click listener paired with a key and compared with equals, so a new key counts as a change;
     * the three plain Function0 callbacks below are compared only by whether they are null.
     */
    public KeyListenerPair<String, Function0<Unit>> keyedOnClick;
    public boolean hideDeleteButton;
    public boolean checked;
    /**
     * Both texts start as empty holders that the setters fill in place, so they stay non-null
     * unless a caller reassigns these public fields; the null branches in equals, bind and
     * hashCode only matter in that case.
     */
    public StringAttributeData title;
    public StringAttributeData description;
    public Function0<Unit> onClickDeleteButton;
    public Function0<Unit> onCompleteDownload;
    public Function0<Unit> onLongClick;

    public FileDownloadProgressListItemViewModel() {
        this.touchedFields = new BitSet(10);
        this.fileDownloadId = 0L;
        this.progress = 0;
        this.keyedOnClick = null;
        this.hideDeleteButton = false;
        this.checked = false;
        this.title = new StringAttributeData();
        this.description = new StringAttributeData();
        this.onClickDeleteButton = null;
        this.onCompleteDownload = null;
        this.onLongClick = null;
    }

    public FileDownloadProgressListItemModelBuilder hideDeleteButton(boolean hideDeleteButton) {
        // Every setter calls onMutation before it writes, so Epoxy can check that the model is not
        // changed after it has been added to a controller.
        this.onMutation();
        this.hideDeleteButton = hideDeleteButton;
        return this;
    }

    public FileDownloadProgressListItemModelBuilder key(CharSequence key) {
        // Forwards to the CharSequence form of id; Epoxy matches rows between builds by this id,
        // not by the field values.
        super.id(key);
        return this;
    }

    public FileDownloadProgressListItemModelBuilder keyedOnClick(KeyListenerPair<String, Function0<Unit>> keyedOnClick) {
        this.onMutation();
        this.keyedOnClick = keyedOnClick;
        return this;
    }

    public FileDownloadProgressListItemModelBuilder onClickDeleteButton(Function0<Unit> onClickDeleteButton) {
        this.onMutation();
        this.onClickDeleteButton = onClickDeleteButton;
        return this;
    }

    public FileDownloadProgressListItemModelBuilder onCompleteDownload(Function0<Unit> onCompleteDownload) {
        this.onMutation();
        this.onCompleteDownload = onCompleteDownload;
        return this;
    }

    // The given listener is not stored; the long-click listener is always cleared.
    public FileDownloadProgressListItemModelBuilder clearOnLongClick(Function0<Unit> unused) {
        this.onMutation();
        this.onLongClick = null;
        return this;
    }

    public FileDownloadProgressListItemModelBuilder progress(int progress) {
        this.onMutation();
        this.progress = progress;
        return this;
    }

    public FileDownloadProgressListItemModelBuilder title(CharSequence title) {
        this.onMutation();
        // The bit is set before the null check, so a null title still marks the field as given
        // even though the call then throws.
        this.touchedFields.set(5);
        if (title != null) {
            this.title.setValue(title);
            return this;
        }
        throw new IllegalArgumentException("title cannot be null");
    }

    @Override
    public void handlePostBind(Object obj, int position) {
        // Runs after the view is bound and repeats the check from handlePreBind, catching a model
        // that was changed while bind was running.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, Object obj, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void addTo(EpoxyController controller) {
        // The required-field checks run only after the model has been handed to the controller and
        // registered for debug validation. Title is checked first, so a model missing both fields
        // reports the title.
        super.addTo(controller);
        addWithDebugValidation(controller);
        if (!this.touchedFields.get(5)) {
            throw new IllegalStateException("A value is required for setTitle");
        } else if (!this.touchedFields.get(6)) {
            throw new IllegalStateException("A value is required for setDescription");
        }
    }

    @Override
    public void bind(Object obj) {
        bindAll((FileDownloadProgressListItemView) obj);
    }

    /**
     * Sets every attribute without comparing. It is used for a first bind and whenever the
     * previous model was of another class. Title and description are turned into text through the
     * view's Context at this point, not when the setters are called.
     */
    public void bindAll(FileDownloadProgressListItemView fileDownloadProgressListItemView) {
        fileDownloadProgressListItemView.setOnClickDeleteButton(this.onClickDeleteButton);
        fileDownloadProgressListItemView.setOnLongClick(this.onLongClick);
        fileDownloadProgressListItemView.setFileDownloadId(this.fileDownloadId);
        fileDownloadProgressListItemView.setOnCompleteDownload(this.onCompleteDownload);
        fileDownloadProgressListItemView.setHideDeleteButton(this.hideDeleteButton);
        fileDownloadProgressListItemView.setProgress(this.progress);
        fileDownloadProgressListItemView.setChecked(this.checked);
        fileDownloadProgressListItemView.setTitle(this.title.toString(fileDownloadProgressListItemView.getContext()));
        fileDownloadProgressListItemView.setKeyedOnClick(this.keyedOnClick);
        fileDownloadProgressListItemView.setDescription(this.description.toString(fileDownloadProgressListItemView.getContext()));
    }

    public FileDownloadProgressListItemModelBuilder checked(boolean checked) {
        this.onMutation();
        this.checked = checked;
        return this;
    }

    public FileDownloadProgressListItemModelBuilder description(CharSequence description) {
        this.onMutation();
        this.touchedFields.set(6);
        if (description != null) {
            this.description.setValue(description);
            return this;
        }
        throw new IllegalArgumentException("description cannot be null");
    }

    public FileDownloadProgressListItemModelBuilder fileDownloadId(long fileDownloadId) {
        this.onMutation();
        this.fileDownloadId = fileDownloadId;
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof FileDownloadProgressListItemViewModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        FileDownloadProgressListItemViewModel that = (FileDownloadProgressListItemViewModel) o;
        if (this.fileDownloadId != that.fileDownloadId) {
            return false;
        }
        if (this.progress != that.progress) {
            return false;
        }
        if (this.keyedOnClick != null ? !this.keyedOnClick.equals(that.keyedOnClick) : that.keyedOnClick != null) {
            return false;
        }
        if (this.hideDeleteButton != that.hideDeleteButton) {
            return false;
        }
        if (this.checked != that.checked) {
            return false;
        }
        if (this.title != null ? !this.title.equals(that.title) : that.title != null) {
            return false;
        }
        if (this.description != null ? !this.description.equals(that.description) : that.description != null) {
            return false;
        }
        // Callbacks match by null-ness only: two models holding different non-null lambdas for
        // onClickDeleteButton are equal here, and hashCode gives the same +1 for both.
        if ((this.onClickDeleteButton == null) != (that.onClickDeleteButton == null)) {
            return false;
        }
        if ((this.onCompleteDownload == null) != (that.onCompleteDownload == null)) {
            return false;
        }
        return (this.onLongClick == null) == (that.onLongClick == null);
    }

    @Override
    public void bind(Object obj, EpoxyModel previouslyBoundModel) {
        FileDownloadProgressListItemView fileDownloadProgressListItemView = (FileDownloadProgressListItemView) obj;
        if (!(previouslyBoundModel instanceof FileDownloadProgressListItemViewModel)) {
            bindAll(fileDownloadProgressListItemView);
            return;
        }
        FileDownloadProgressListItemViewModel fileDownloadProgressListItemViewModel = (FileDownloadProgressListItemViewModel) previouslyBoundModel;
        if ((this.onClickDeleteButton == null) != (fileDownloadProgressListItemViewModel.onClickDeleteButton == null)) {
            fileDownloadProgressListItemView.setOnClickDeleteButton(this.onClickDeleteButton);
        }
        if ((this.onLongClick == null) != (fileDownloadProgressListItemViewModel.onLongClick == null)) {
            fileDownloadProgressListItemView.setOnLongClick(this.onLongClick);
        }
        long fileDownloadId = this.fileDownloadId;
        if (fileDownloadId != fileDownloadProgressListItemViewModel.fileDownloadId) {
            fileDownloadProgressListItemView.setFileDownloadId(fileDownloadId);
        }
        if ((this.onCompleteDownload == null) != (fileDownloadProgressListItemViewModel.onCompleteDownload == null)) {
            fileDownloadProgressListItemView.setOnCompleteDownload(this.onCompleteDownload);
        }
        boolean hideDeleteButton = this.hideDeleteButton;
        if (hideDeleteButton != fileDownloadProgressListItemViewModel.hideDeleteButton) {
            fileDownloadProgressListItemView.setHideDeleteButton(hideDeleteButton);
        }
        int progress = this.progress;
        if (progress != fileDownloadProgressListItemViewModel.progress) {
            fileDownloadProgressListItemView.setProgress(progress);
        }
        boolean checked = this.checked;
        if (checked != fileDownloadProgressListItemViewModel.checked) {
            fileDownloadProgressListItemView.setChecked(checked);
        }
        StringAttributeData titleData = this.title;
        if (titleData != null ? !titleData.equals(fileDownloadProgressListItemViewModel.title) : fileDownloadProgressListItemViewModel.title != null) {
            fileDownloadProgressListItemView.setTitle(this.title.toString(fileDownloadProgressListItemView.getContext()));
        }
        KeyListenerPair<String, Function0<Unit>> keyListenerPair = this.keyedOnClick;
        if (keyListenerPair != null ? !keyListenerPair.equals(fileDownloadProgressListItemViewModel.keyedOnClick) : fileDownloadProgressListItemViewModel.keyedOnClick != null) {
            fileDownloadProgressListItemView.setKeyedOnClick(this.keyedOnClick);
        }
        StringAttributeData descriptionData = this.description;
        if (descriptionData != null ? !descriptionData.equals(fileDownloadProgressListItemViewModel.description) : fileDownloadProgressListItemViewModel.description != null) {
            fileDownloadProgressListItemView.setDescription(this.description.toString(fileDownloadProgressListItemView.getContext()));
        }
    }

    @Override
    public View buildView(ViewGroup viewGroup) {
        FileDownloadProgressListItemView fileDownloadProgressListItemView = new FileDownloadProgressListItemView(viewGroup.getContext());
        // -1 is MATCH_PARENT for the width and -2 is WRAP_CONTENT for the height, so each row
        // fills the list's width and sizes its height to its content.
        fileDownloadProgressListItemView.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
        return fileDownloadProgressListItemView;
    }

    @Override
    public int hashCode() {
        // Starts from the superclass hash and folds in four constant zero terms, then each field,
        // multiplying by 31 at every step. The long id is folded by xor-ing its two 32-bit halves.
        // Each callback adds 1 or 0, matching how equals compares them.
        return (((((((((((((super.hashCode() * 31 + 0) * 31 + 0) * 31 + 0) * 31 + 0) * 31 + (int) (this.fileDownloadId ^ (this.fileDownloadId >>> 32))) * 31 + this.progress) * 31 + (this.keyedOnClick != null ? this.keyedOnClick.hashCode() : 0)) * 31 + (this.hideDeleteButton ? 1 : 0)) * 31 + (this.checked ? 1 : 0)) * 31 + (this.title != null ? this.title.hashCode() : 0)) * 31 + (this.description != null ? this.description.hashCode() : 0)) * 31 + (this.onClickDeleteButton != null ? 1 : 0)) * 31 + (this.onCompleteDownload != null ? 1 : 0)) * 31 + (this.onLongClick != null ? 1 : 0);
    }

    @Override
    public int getDefaultLayout() {
        // The view is created in code by buildView, so this model has no layout resource to
        // report.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // Takes every span, so in a grid layout the row covers the full width.
        return totalSpanCount;
    }

    @Override
    public int getViewType() {
        return 0;
    }

    @Override
    public EpoxyModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, Object obj) {
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, Object obj) {
    }

    @Override
    public String toString() {
        return "FileDownloadProgressListItemViewModel_{fileDownloadId_Long=" + this.fileDownloadId + ", progress_Int=" + this.progress + ", keyedOnClick_KeyedListener=" + this.keyedOnClick + ", hideDeleteButton_Boolean=" + this.hideDeleteButton + ", checked_Boolean=" + this.checked + ", title_StringAttributeData=" + this.title + ", description_StringAttributeData=" + this.description + "}" + super.toString();
    }

    @Override
    public void unbind(Object obj) {
        FileDownloadProgressListItemView fileDownloadProgressListItemView = (FileDownloadProgressListItemView) obj;
        // Clears only the four listeners so that a recycled view does not keep calling back into
        // this model. Data fields stay as they are until the next bind overwrites them.
        fileDownloadProgressListItemView.setKeyedOnClick(null);
        fileDownloadProgressListItemView.setOnClickDeleteButton(null);
        fileDownloadProgressListItemView.setOnCompleteDownload(null);
        fileDownloadProgressListItemView.setOnLongClick(null);
    }
}
