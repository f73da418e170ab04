/*
 * Describes a full-width CarouselRecyclerView as an Epoxy model. It carries a rows-and-columns
 * shape, a list of child models, an optional initial page and four keyed listeners. Builder
 * setters store each value after onMutation, and addTo refuses a model that lacks the shape or the
 * child list. A full bind hands every value to the view. The bind that receives the previous model
 * compares field by field and reapplies only what changed, and after binding the view applies its
 * initial page. unbind strips the listeners, the nested controller and the drag helper, and resets
 * the view's initial-page flag so the view can be reused.
 */
package app.feed2;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.ItemTouchHelper;

import app.download.KeyListenerPair;

import app.callback.StringBuilders;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;

import java.util.BitSet;
import java.util.List;
import java.util.Objects;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public class HomeShortcutsCarouselModel extends EpoxyModel
    implements GeneratedModel, HomeShortcutsCarouselModelBuilder {
    /**
     * Set only through setRowsColumns, which rejects null and sets bit 6 of setFlags; it is handed
     * to the view on bind.
     */
    public Pair<Integer, Integer> rowsColumns;
    /**
     * Holds the carousel's child models. setModels sets bit 7 for any list it gets, null included,
     * and the list is compared with equals during diffing.
     */
    public List<? extends EpoxyModel<?>> models;
    /**
     * Only bits 6 and 7 are used here, for rowsColumns and models, and addTo throws if either one
     * is clear.
     */
    public final BitSet setFlags = new BitSet(8);
    /**
     * Optional: it stays null unless setInitialPage is called, and no check requires it.
     */
    public Integer initialPage = null;
    /**
     * The listener fields are optional and default to null. equals, hashCode and the diffing bind
     * compare them with KeyListenerPair.equals, so a new pair that equals the old one is not
     * pushed to the view again.
     */
    public KeyListenerPair<?, Function2<Integer, Integer, Unit>> onModelMoved = null;
    public KeyListenerPair<?, Function1<Integer, Unit>> onDragStart = null;
    public KeyListenerPair<?, Function0<Unit>> onDragRelease = null;
    public KeyListenerPair<?, Function1<Integer, Unit>> onPageChanged = null;

    public HomeShortcutsCarouselModel() {
        super();
    }

    @Override
    public HomeShortcutsCarouselModelBuilder setInitialPage(Integer num) {
        // onMutation comes first so Epoxy can refuse the change if the model is already added.
        onMutation();
        this.initialPage = num;
        return this;
    }

    public HomeShortcutsCarouselModelBuilder setModels(List<? extends EpoxyModel<?>> list) {
        // The flag is set before onMutation and null is accepted, so setModels(null) still passes
        // the addTo check.
        this.setFlags.set(7);
        onMutation();
        this.models = list;
        return this;
    }

    public HomeShortcutsCarouselModelBuilder setOnDragRelease(KeyListenerPair<?, Function0<Unit>> keyListenerPair) {
        onMutation();
        this.onDragRelease = keyListenerPair;
        return this;
    }

    public HomeShortcutsCarouselModelBuilder setOnDragStart(KeyListenerPair<?, Function1<Integer, Unit>> keyListenerPair) {
        onMutation();
        this.onDragStart = keyListenerPair;
        return this;
    }

    public HomeShortcutsCarouselModelBuilder setOnModelMoved(KeyListenerPair<?, Function2<Integer, Integer, Unit>> keyListenerPair) {
        onMutation();
        this.onModelMoved = keyListenerPair;
        return this;
    }

    public HomeShortcutsCarouselModelBuilder setOnPageChanged(KeyListenerPair<?, Function1<Integer, Unit>> keyListenerPair) {
        onMutation();
        this.onPageChanged = keyListenerPair;
        return this;
    }

    public HomeShortcutsCarouselModelBuilder setRowsColumns(Pair<Integer, Integer> pair) {
        // A null pair fails before any flag or field changes, so a rejected call leaves the model
        // as it was.
        if (pair != null) {
            this.setFlags.set(6);
            onMutation();
            this.rowsColumns = pair;
            return this;
        } else {
            throw new IllegalArgumentException("rowsColumns cannot be null");
        }
    }

    @Override
    public int getDefaultLayout() {
        // The view comes from buildView, so there is no layout resource id to return.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public EpoxyModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public void handlePostBind(Object view, int position) {
        CarouselRecyclerView carouselRecyclerView = (CarouselRecyclerView) view;
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        // Runs only after the state check and after bind has handed over the models and
        // initialPage; unbind later sets initialPageApplied back to false for the view's next use.
        carouselRecyclerView.applyInitialPage();
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, Object view, int position) {
        CarouselRecyclerView carouselRecyclerView = (CarouselRecyclerView) view;
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);

        // rowsColumns is checked before models, so when both are missing the error names
        // setRowsColumns.
        if (!this.setFlags.get(6)) {
            throw new IllegalStateException("A value is required for setRowsColumns");
        } else if (!this.setFlags.get(7)) {
            throw new IllegalStateException("A value is required for setModels");
        }
    }

    @Override
    public void bind(Object obj) {
        // Delegates to the typed full bind below.
        bind((CarouselRecyclerView) obj);
    }

    @Override
    public boolean equals(Object o10) {
        if (o10 == this) {
            return true;
        } else if (!(o10 instanceof HomeShortcutsCarouselModel)) {
            return false;
        } else if (!super.equals(o10)) {
            return false;
        } else {
            HomeShortcutsCarouselModel homeShortcutsCarouselModel = (HomeShortcutsCarouselModel) o10;
            Objects.requireNonNull(homeShortcutsCarouselModel);

            // Compares initialPage, the four listeners, rowsColumns and models after super.equals.
            // The same values feed hashCode, which keeps the two consistent.
            if (this.initialPage != null ? !this.initialPage.equals(homeShortcutsCarouselModel.initialPage) : homeShortcutsCarouselModel.initialPage != null) {
                return false;
            } else if (this.onModelMoved != null ? !this.onModelMoved.equals(homeShortcutsCarouselModel.onModelMoved) : homeShortcutsCarouselModel.onModelMoved != null) {
                return false;
            } else if (this.onDragStart != null ? !this.onDragStart.equals(homeShortcutsCarouselModel.onDragStart) : homeShortcutsCarouselModel.onDragStart != null) {
                return false;
            } else if (this.onDragRelease != null ? !this.onDragRelease.equals(homeShortcutsCarouselModel.onDragRelease) : homeShortcutsCarouselModel.onDragRelease != null) {
                return false;
            } else if (this.onPageChanged != null ? !this.onPageChanged.equals(homeShortcutsCarouselModel.onPageChanged) : homeShortcutsCarouselModel.onPageChanged != null) {
                return false;
            } else if (this.rowsColumns != null ? !this.rowsColumns.equals(homeShortcutsCarouselModel.rowsColumns) : homeShortcutsCarouselModel.rowsColumns != null) {
                return false;
            } else if (this.models != null ? !this.models.equals(homeShortcutsCarouselModel.models) : homeShortcutsCarouselModel.models != null) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public void bind(Object obj, EpoxyModel previousModel) {
        CarouselRecyclerView carouselRecyclerView = (CarouselRecyclerView) obj;

        // A previous model of another class leaves nothing to reuse, so everything is bound.
        // Otherwise each value is pushed only when it differs; for example, a new models list that
        // equals the old one by List.equals leaves the view's models untouched.
        if (!(previousModel instanceof HomeShortcutsCarouselModel)) {
            bind(carouselRecyclerView);
        } else {
            HomeShortcutsCarouselModel homeShortcutsCarouselModel = (HomeShortcutsCarouselModel) previousModel;
            Objects.requireNonNull(homeShortcutsCarouselModel);

            // These calls run in the same order as the full bind, minus the long-click reset.
            if (this.onDragStart != null ? !this.onDragStart.equals(homeShortcutsCarouselModel.onDragStart) : homeShortcutsCarouselModel.onDragStart != null) {
                carouselRecyclerView.setOnDragStart(this.onDragStart);
            }

            if (this.rowsColumns != null ? !this.rowsColumns.equals(homeShortcutsCarouselModel.rowsColumns) : homeShortcutsCarouselModel.rowsColumns != null) {
                carouselRecyclerView.setRowsColumns(this.rowsColumns);
            }
            if (this.onModelMoved != null ? !this.onModelMoved.equals(homeShortcutsCarouselModel.onModelMoved) : homeShortcutsCarouselModel.onModelMoved != null) {
                carouselRecyclerView.setOnModelMoved(this.onModelMoved);
            }
            if (this.models != null ? !this.models.equals(homeShortcutsCarouselModel.models) : homeShortcutsCarouselModel.models != null) {
                carouselRecyclerView.setModels(this.models);
            }
            if (this.initialPage != null ? !this.initialPage.equals(homeShortcutsCarouselModel.initialPage) : homeShortcutsCarouselModel.initialPage != null) {
                carouselRecyclerView.setInitialPage(this.initialPage);
            }
            if (this.onDragRelease != null ? !this.onDragRelease.equals(homeShortcutsCarouselModel.onDragRelease) : homeShortcutsCarouselModel.onDragRelease != null) {
                carouselRecyclerView.setOnDragRelease(this.onDragRelease);
            }
            if (this.onPageChanged != null ? !this.onPageChanged.equals(homeShortcutsCarouselModel.onPageChanged) : homeShortcutsCarouselModel.onPageChanged != null) {
                carouselRecyclerView.setOnPageChanged(this.onPageChanged);
            }
        }
    }

    @Override
    public View buildView(ViewGroup viewGroup) {
        CarouselRecyclerView view = new CarouselRecyclerView(viewGroup.getContext());
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));

        return view;
    }

    @Override
    public int hashCode() {
        int hashCode = super.hashCode();

        // The leading zero terms add nothing, so the running value is the super hash times 31 to
        // the fourth before initialPage is mixed in.
        int result = (((((31 * hashCode) + 0) * 31 + 0) * 31 + 0) * 31 + 0) * 31 + (this.initialPage != null ? this.initialPage.hashCode() : 0);
        int result2 = result * 31;

        KeyListenerPair<?, Function2<Integer, Integer, Unit>> hashCode2 = this.onModelMoved;

        int result3 = (result2 + (hashCode2 != null ? hashCode2.hashCode() : 0)) * 31;
        KeyListenerPair<?, Function1<Integer, Unit>> hashCode3 = this.onDragStart;

        int result4 = (result3 + (hashCode3 != null ? hashCode3.hashCode() : 0)) * 31;
        KeyListenerPair<?, Function0<Unit>> hashCode4 = this.onDragRelease;

        int result5 = (result4 + (hashCode4 != null ? hashCode4.hashCode() : 0)) * 31;
        KeyListenerPair<?, Function1<Integer, Unit>> hashCode5 = this.onPageChanged;

        // The extra zero after onPageChanged sits in the same slot where toString prints
        // keyedOnLongClick as null. With every field null, the hash is the super hash times 31 to
        // the twelfth, wrapping on overflow.
        int result6 = (((result5 + (hashCode5 != null ? hashCode5.hashCode() : 0)) * 31) + 0) * 31;
        Pair<Integer, Integer> hashCode6 = this.rowsColumns;

        int result7 = (result6 + (hashCode6 != null ? hashCode6.hashCode() : 0)) * 31;
        List<? extends EpoxyModel<?>> hashCode7 = this.models;

        return result7 + (hashCode7 != null ? hashCode7.hashCode() : 0);
    }

    @Override
    public int getViewType() {
        return 0;
    }

    @Override
    public HomeShortcutsCarouselModelBuilder setTitle(CharSequence charSequence) {
        // The text is used only as the model's Epoxy id through id(CharSequence) and is not stored
        // in any field.
        id(charSequence);
        return this;
    }

    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // Takes every span, so the carousel fills a whole grid row.
        return totalSpanCount;
    }

    @Override
    public void onVisibilityChanged(float visibleHeightFraction, float visibleWidthFraction, int visibleHeight, int visibleWidth, Object obj) {
        CarouselRecyclerView carouselRecyclerView = (CarouselRecyclerView) obj;
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, Object obj) {
        CarouselRecyclerView carouselRecyclerView = (CarouselRecyclerView) obj;
    }

    @Override
    public String toString() {
        // Lists each value in the same order that hashCode uses, followed by the base model's
        // string.
        StringBuilder builder = StringBuilders.startBuilder("HomeShortcutsCarouselModel_{initialPage_Integer=");
        builder.append(this.initialPage);
        builder.append(", onModelMoved_KeyedListener=");
        builder.append(this.onModelMoved);
        builder.append(", onDragStart_KeyedListener=");
        builder.append(this.onDragStart);
        builder.append(", onDragRelease_KeyedListener=");
        builder.append(this.onDragRelease);
        builder.append(", onPageChanged_KeyedListener=");
        builder.append(this.onPageChanged);
        builder.append(", keyedOnLongClick_KeyedListener=");
        builder.append((Object) null);
        builder.append(", rowsColumns_Pair=");
        builder.append(this.rowsColumns);
        builder.append(", models_List=");
        builder.append(this.models);
        builder.append("}");
        builder.append(super.toString());
        return builder.toString();
    }

    @Override
    public void unbind(Object obj) {
        CarouselRecyclerView carouselRecyclerView = (CarouselRecyclerView) obj;
        // Every listener on the view is set to null, keyed long click included, so a recycled view
        // keeps no callbacks from this model.
        carouselRecyclerView.setOnModelMoved(null);
        carouselRecyclerView.setOnDragStart(null);
        carouselRecyclerView.setOnDragRelease(null);
        carouselRecyclerView.setOnPageChanged(null);
        carouselRecyclerView.setKeyedOnLongClick(null);

        // Any pending build is cancelled before the controller reference is dropped, so no late
        // build touches a recycled view.
        // swapAdapter with true detaches the adapter and lets the pool recycle the current views.
        carouselRecyclerView.clear();
        // After clear, the view holds no controller until it is bound again.
        carouselRecyclerView.controller = null;
        ItemTouchHelper helper = carouselRecyclerView.itemTouchHelper;

        // ItemTouchHelper.attachToRecyclerView(null) removes the helper's callbacks from the
        // RecyclerView it was attached to, and the null check covers views that never got a
        // helper.
        if (helper != null) {
            helper.attachToRecyclerView(null);
        }

        carouselRecyclerView.itemTouchHelper = null;
        // Reset to false so that the next binding of this view starts without the applied mark.
        carouselRecyclerView.initialPageApplied = false;
    }

    /**
     * Full bind: the long-click listener is cleared first, then every value is set in the same
     * order the diffing bind uses, including null listeners and a null initialPage.
     */
    public void bind(CarouselRecyclerView carouselRecyclerView) {
        carouselRecyclerView.setKeyedOnLongClick(null);
        carouselRecyclerView.setOnDragStart(this.onDragStart);
        carouselRecyclerView.setRowsColumns(this.rowsColumns);
        carouselRecyclerView.setOnModelMoved(this.onModelMoved);
        carouselRecyclerView.setModels(this.models);
        carouselRecyclerView.setInitialPage(this.initialPage);
        carouselRecyclerView.setOnDragRelease(this.onDragRelease);
        carouselRecyclerView.setOnPageChanged(this.onPageChanged);
    }
}
