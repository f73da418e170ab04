/*
 * Describes one tab card for an Epoxy list. Each builder setter calls onMutation, stores its value
 * in a public field and, for the optional attributes, sets a bit in changedFlags. addTo requires a
 * title. Binding copies the values onto a TabCardView: all of them, or only those that differ when
 * the previous model for the view is also a TabCardViewModel. unbind clears callbacks and
 * thumbnail state on the view. equals and hashCode cover the same values and compare callbacks by
 * presence only.
 */
package app.tabs.ui;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.StringAttributeData;

import app.thumbnails.ThumbnailStorage;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import java.util.BitSet;
import java.util.Objects;

/**
 * A convenience class for creating TabCards.
 */
public class TabCardViewModel
				extends EpoxyModel<TabCardView>
				implements GeneratedModel<TabCardView>,
																TabCardViewModelBuilder {
    /**
     * Records which optional attributes went through their setters, so bind can tell an explicit
     * null from an attribute never set. The diff bind also reads the previous model's bits. Only
     * indices 1 to 5 are assigned below.
     */
    public final BitSet changedFlags = new BitSet(9);
    // Bits marking which attributes were explicitly set.
    private static final int FLAG_CARD_TRANSITION_NAME = 1;
    /**
     * Each index is one above the previous, giving 1 to 5, so a new attribute needs a new constant
     * after FLAG_TITLE_TEXT.
     */
    private static final int FLAG_THUMBNAIL_TRANSITION_NAME = FLAG_CARD_TRANSITION_NAME + 1;
    private static final int FLAG_THUMBNAIL_ID = FLAG_THUMBNAIL_TRANSITION_NAME + 1;
    private static final int FLAG_THUMBNAIL_STORAGE = FLAG_THUMBNAIL_ID + 1;
    private static final int FLAG_TITLE_TEXT = FLAG_THUMBNAIL_STORAGE + 1;


    /**
     * isSecret has no flag, so its default false is bound like any set value.
     */
    public  boolean isSecret = false;
    public  String cardTransitionName;
    public  String thumbnailTransitionName;
    public  String thumbnailId;
    public  ThumbnailStorage thumbnailStorage;
    /**
     * Starts as an empty StringAttributeData rather than null, so bind can always call toString on
     * it. addTo still demands that setTitleText ran.
     */
    public StringAttributeData titleText = new StringAttributeData();
    /**
     * bind, equals and hashCode look only at whether each callback is null, never at which
     * function it is.
     */
    public  Function1<? super View, Unit> onOpenTab;
    public  Function0<Unit> onCloseTab;
    public  Function0<Unit> onSwipeCloseTab;

    public TabCardViewModel() {
    }

    @Override
    public void handlePreBind(@NonNull EpoxyViewHolder holder, @NonNull TabCardView object, int position) {
        // Checks the model against the state recorded by addWithDebugValidation in addTo, so a
        // setter called after adding is reported with the item position.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void handlePostBind(@NonNull TabCardView object, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }


    @Override
    public void addTo(@NonNull EpoxyController modelCollector) {
        super.addTo(modelCollector);
        addWithDebugValidation(modelCollector);
        // The title check runs after the model has been handed to the controller, so a missing
        // title throws from addTo rather than later at bind time.
        if (!changedFlags.get(FLAG_TITLE_TEXT)) {
            throw new IllegalStateException("A value is required for setTitleText");
        }
    }


    @Override
    public void bind(@NonNull TabCardView object, @NonNull EpoxyModel<?> previousModel) {
        // A diff against a different model type has nothing to compare, so every attribute is
        // written.
        if (!(previousModel instanceof TabCardViewModel)) {
            bind(object);
            return;
        }

        TabCardViewModel that = (TabCardViewModel) previousModel;
        // If this model set the name, it is pushed when the previous model never set it or held a
        // different value, compared null-safely. If only the previous model set it, the view is
        // reset to null. If neither set it, the view is left alone. Example: previous set "a",
        // this model never called the setter, so setCardTransitionName(null) runs.
        if (changedFlags.get(FLAG_CARD_TRANSITION_NAME)) {
            if (!that.changedFlags.get(FLAG_CARD_TRANSITION_NAME) || (cardTransitionName != null ? !cardTransitionName.equals(that.cardTransitionName) : that.cardTransitionName != null)) {
                object.setCardTransitionName(cardTransitionName);
            }
        } else if (that.changedFlags.get(FLAG_CARD_TRANSITION_NAME)) {
            object.setCardTransitionName(null);
        }

        if (changedFlags.get(FLAG_THUMBNAIL_TRANSITION_NAME)) {
            if (!that.changedFlags.get(FLAG_THUMBNAIL_TRANSITION_NAME) || (thumbnailTransitionName != null ? !thumbnailTransitionName.equals(that.thumbnailTransitionName) : that.thumbnailTransitionName != null)) {
                object.setThumbnailTransitionName(thumbnailTransitionName);
            }
        } else if (that.changedFlags.get(FLAG_THUMBNAIL_TRANSITION_NAME)) {
            object.setThumbnailTransitionName(null);
        }

				// Only a change between null and non-null calls the setter. Replacing one non-null
				// lambda with another leaves the view holding the callback it already has.
				if ((onSwipeCloseTab == null) != (that.onSwipeCloseTab == null)) {
    object.setOnSwipeCloseTab(onSwipeCloseTab);
				}

				// With no flag to consult, isSecret is compared directly.
				if (isSecret != that.isSecret) {
    object.setIsSecret(isSecret);
}

				if ((onOpenTab == null) != (that.onOpenTab == null)) {
    object.setOnOpenTab(onOpenTab);
}

				// The attribute data is compared first and is resolved against the view's context
				// only when it differs.
				if (titleText != null ? !titleText.equals(that.titleText) : that.titleText != null) {
    object.setTitleText(titleText.toString(object.getContext()));
}

				// Same set, unset and reset rule as the transition names above.
				if (changedFlags.get(FLAG_THUMBNAIL_STORAGE)) {
    if (!that.changedFlags.get(FLAG_THUMBNAIL_STORAGE) || (thumbnailStorage != null ? !thumbnailStorage.equals(that.thumbnailStorage) : that.thumbnailStorage != null)) {
        object.setThumbnailStorage(thumbnailStorage);
								}
				} else if (that.changedFlags.get(FLAG_THUMBNAIL_STORAGE)) {
    object.setThumbnailStorage(null);
				}

				if (changedFlags.get(FLAG_THUMBNAIL_ID)) {
    if (!that.changedFlags.get(FLAG_THUMBNAIL_ID) || (thumbnailId != null ? !thumbnailId.equals(that.thumbnailId) : that.thumbnailId != null)) {
        object.setThumbnailId(thumbnailId);
								}
				} else if (that.changedFlags.get(FLAG_THUMBNAIL_ID)) {
    object.setThumbnailId(null);
				}

				if ((onCloseTab == null) != (that.onCloseTab == null)) {
    object.setOnCloseTab(onCloseTab);
}

    }


    /**
     * Full bind writes every attribute, and unset flagged ones as null, so a recycled view keeps
     * no value from its earlier model.
     */
    public void bind(@NonNull TabCardView object) {
        if (changedFlags.get(FLAG_CARD_TRANSITION_NAME)) {
            object.setCardTransitionName(cardTransitionName);
} else {
    object.setCardTransitionName(null);
}
        if (changedFlags.get(FLAG_THUMBNAIL_TRANSITION_NAME)) {
            object.setThumbnailTransitionName(thumbnailTransitionName);
} else {
    object.setThumbnailTransitionName(null);
}
    object.setOnSwipeCloseTab(onSwipeCloseTab);
    object.setIsSecret(isSecret);
    object.setOnOpenTab(onOpenTab);
    // toString resolves the stored text, or a string resource if one was set, using the view's
    // context.
    object.setTitleText(titleText.toString(object.getContext()));
				if (changedFlags.get(FLAG_THUMBNAIL_STORAGE)) {
    object.setThumbnailStorage(thumbnailStorage);
				} else {
    object.setThumbnailStorage(null);
				}
				if (changedFlags.get(FLAG_THUMBNAIL_ID)) {
    object.setThumbnailId(thumbnailId);
				} else {
    object.setThumbnailId(null);
				}
    object.setOnCloseTab(onCloseTab);
    }

    /**
     * Visibility events have no effect on this card.
     */
    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight,
            int visibleWidth, @NonNull TabCardView object) {
    }

    @Override
    public void onVisibilityStateChanged(int position, @NonNull TabCardView object) {
    }

    /**
     * Drops view references and thumbnail state so a recycled view carries no pending request or
     * loaded image into its next bind. Title and isSecret are not reset here because every bind
     * writes them.
     */
    @Override
    public void unbind(@NonNull TabCardView object) {
        object.setCardTransitionName(null);
        object.setThumbnailTransitionName(null);
        object.setThumbnailId(null);
        object.setThumbnailStorage(null);
        object.setOnOpenTab(null);
        object.setOnCloseTab(null);
        object.setOnSwipeCloseTab(null);
        object.disposables.clear();
        object.thumbnailRequest = null;
        object.loadedThumbnail = null;
        object.unbind();
    }
    /**
     * Each flagged setter sets its bit and calls onMutation before writing the field, then returns
     * this for chaining.
     */
    public TabCardViewModelBuilder setCardTransitionName(@Nullable String cardTransitionName) {
        changedFlags.set(FLAG_CARD_TRANSITION_NAME);
        onMutation();
        this.cardTransitionName = cardTransitionName;
        return this;
    }

				@Override
				public EpoxyModel<TabCardView> id(long id) {
				// Delegates to the base id and returns this; setModelId below is the builder-typed
				// form of the same call.
				super.id(id);
				return this;
}

				@Override
				public TabCardViewModelBuilder setModelId(long id) {
				super.id(id);
				return this;
}

				/**
				 * No flag is set, so a later bind writes isSecret whether or not this was called.
				 */
				public TabCardViewModelBuilder setIsSecret(boolean isSecret) {
    onMutation();
    this.isSecret = isSecret;
    return this;
}

    public TabCardViewModelBuilder setThumbnailTransitionName(@Nullable String thumbnailTransitionName) {
        changedFlags.set(FLAG_THUMBNAIL_TRANSITION_NAME);
        onMutation();
        this.thumbnailTransitionName = thumbnailTransitionName;
        return this;
    }


    public TabCardViewModelBuilder setThumbnailId(@Nullable String thumbnailId) {
        changedFlags.set(FLAG_THUMBNAIL_ID);
        onMutation();
        this.thumbnailId = thumbnailId;
        return this;
    }

    public TabCardViewModelBuilder setThumbnailStorage(ThumbnailStorage thumbnailStorage) {
        changedFlags.set(FLAG_THUMBNAIL_STORAGE);
        onMutation();
        this.thumbnailStorage = thumbnailStorage;
        return this;
    }

    /**
     * The flag set here is what satisfies the check in addTo. A null argument is rejected with
     * IllegalArgumentException.
     */
    public TabCardViewModelBuilder setTitleText(@NonNull CharSequence titleText) {
        onMutation();
        changedFlags.set(FLAG_TITLE_TEXT);
        if (titleText == null) {
            throw new IllegalArgumentException("titleText cannot be null");
    }
        // setValue with a char sequence replaces any string resource set earlier.
        this.titleText.setValue(titleText);
        return this;
    }

				public TabCardViewModelBuilder setOnOpenTab(
								Function1<? super View, Unit> onOpenTab) {
				onMutation();
				this.onOpenTab = onOpenTab;
				return this;
}

    /**
     * Takes a raw Function0 and stores it in the Function0<Unit> field.
     */
    @Override
				public TabCardViewModelBuilder setOnCloseTab(
								Function0 onCloseTab) {
				onMutation();
				this.onCloseTab = onCloseTab;
				return this;
}

    public TabCardViewModelBuilder setOnSwipeCloseTab(
								Function0 onSwipeCloseTab) {
				onMutation();
				this.onSwipeCloseTab = onSwipeCloseTab;
				return this;
}

				@NonNull
				@Override
				public View buildView(@NonNull ViewGroup parent) {
				// The view is built in code, filling the parent's width and wrapping its height,
				// which is why getDefaultLayout below has no layout to return.
				TabCardView view = new TabCardView(parent.getContext());
				view.setLayoutParams(
								new ViewGroup.MarginLayoutParams(
																ViewGroup.LayoutParams.MATCH_PARENT,
																ViewGroup.LayoutParams.WRAP_CONTENT));
				return view;
}

    /**
     * Compares every bound value, with callbacks by presence only. The requireNonNull after the
     * instanceof check cannot fail.
     */
    public boolean equals(Object o) {
								if (o == this) {
            return true;
        }
    if (!(o instanceof TabCardViewModel)) {
								return false;
								}
    if (!super.equals(o)) {
								return false;
								}
TabCardViewModel that = (TabCardViewModel) o;
				Objects.requireNonNull(that);
				if (isSecret != that.isSecret) {
            return false;
				}
				if (cardTransitionName != null ? !cardTransitionName.equals(that.cardTransitionName)
																: that.cardTransitionName != null) {
            return false;
        }
				if (thumbnailTransitionName != null ? !thumbnailTransitionName.equals(
																that.thumbnailTransitionName) : that.thumbnailTransitionName != null) {
            return false;
        }
				if (thumbnailId != null ? !thumbnailId.equals(that.thumbnailId)
																: that.thumbnailId != null) {
            return false;
        }
				if (thumbnailStorage != null ? !thumbnailStorage.equals(that.thumbnailStorage)
																: that.thumbnailStorage != null) {
            return false;
        }
				if (titleText != null ? !titleText.equals(that.titleText)
																: that.titleText != null) {
            return false;
        }
				if ((onOpenTab == null) != (that.onOpenTab == null)) {
            return false;
				}
				if ((onCloseTab == null) != (that.onCloseTab == null)) {
            return false;
				}
				if ((onSwipeCloseTab == null) != (that.onSwipeCloseTab == null)) {
            return false;

        }

				return true;
}

				@Override
				public int hashCode() {
				// Folds each term as 31 * result + term, in the same field order equals uses.
				// Example: with result r so far, isSecret true gives 31 * r + 1.
				int result = super.hashCode();
				// four fixed zero terms
				result = 31 * result + 0;
				result = 31 * result + 0;
				result = 31 * result + 0;
				result = 31 * result + 0;
				result = 31 * result + (isSecret ? 1 : 0);
				result = 31 * result + (cardTransitionName != null
																? cardTransitionName.hashCode()
																: 0);
				result = 31 * result + (thumbnailTransitionName != null
																? thumbnailTransitionName.hashCode()
																: 0);
				result = 31 * result + (thumbnailId != null ? thumbnailId.hashCode() : 0);
				result = 31 * result + (thumbnailStorage != null ? thumbnailStorage.hashCode() : 0);
				result = 31 * result + (titleText != null ? titleText.hashCode() : 0);
				// Callbacks add only 1 or 0, which keeps the hash consistent with equals.
				result = 31 * result + (onOpenTab != null ? 1 : 0);
				result = 31 * result + (onCloseTab != null ? 1 : 0);
				result = 31 * result + (onSwipeCloseTab != null ? 1 : 0);
				return result;
}

				/**
				 * Callbacks are left out, and the base model's string is appended after the
				 * closing brace.
				 */
				public String toString() {
				return "TabCardViewModel_{"
								+ "isSecret_Boolean=" + isSecret
								+ ", cardTransitionName_String=" + cardTransitionName
								+ ", thumbnailTransitionName_String=" + thumbnailTransitionName
								+ ", thumbnailId_String=" + thumbnailId
								+ ", thumbnailStorage_ThumbnailStorage=" + thumbnailStorage
								+ ", titleText_StringAttributeData=" + titleText
								+ "}" + super.toString();
}

				/**
				 * Layouts are not used because buildView creates the view directly.
				 */
				@Override
				public int getDefaultLayout() {
				throw new UnsupportedOperationException("Layout resources are unsupported for views "
																+ "created programmatically.");
}

				/**
				 * Each card spans every column of a grid, so it takes a full row.
				 */
				@Override
				public int getSpanSize(int totalSpanCount, int position, int itemCount) {
				return totalSpanCount;
}

				/**
				 * Every instance reports the same constant view type, 0.
				 */
				@Override
				public int getViewType() {
				return 0;
}

}
