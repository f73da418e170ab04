/*
 * Shows an ActionCell as the home search bar and carries a secret-theme flag and a click callback.
 * bind, or the diffing bind against the previous model, copies the flag and the callback onto the
 * cell. handlePostBind then installs a DispatchingClickListener on the cell after the state check,
 * and unbind removes the callback when the cell is recycled.
 */
package app.feed2;

import app.ui.list.DispatchingClickListener;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import android.view.View;
import android.view.ViewGroup;

import java.util.Objects;

/**
 * Model class corresponding to <code>ActionCell</code>.
 */
public class HomeSearchBarViewModel extends EpoxyModel implements GeneratedModel {
  /**
   * When this model replaces another of the same type, the cell's theme is set again only if this
   * value differs.
   */
  public boolean useSecretTheme = false;

  /**
   * The callback is compared, hashed and diffed only by whether it is null, so when one non-null
   * lambda replaces another, the diffing bind leaves the earlier one on the cell.
   */
  public Function0<Unit> onClick = null;

  @Override
  public void handlePostBind(Object obj, int i) {
    final ActionCell actionCell = (ActionCell) obj;
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i);
    // A new DispatchingClickListener wrapping the cell is set on every bind, after validation, and
    // it replaces any listener from an earlier bind.
    actionCell.setOnClickListener(new DispatchingClickListener(actionCell));
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, Object obj, int i) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", i);
  }

  public HomeSearchBarViewModel() {
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public void bind(Object o) {
    final ActionCell actionCell = (ActionCell) o;
    actionCell.setUseSecretTheme(useSecretTheme);
    actionCell.setOnClick(onClick);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof HomeSearchBarViewModel)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    HomeSearchBarViewModel that = (HomeSearchBarViewModel) o;
    // requireNonNull cannot fail after the instanceof check, so equality rests on the base fields,
    // the theme flag and whether the callback is null.
    Objects.requireNonNull(that);
    if (useSecretTheme != that.useSecretTheme) {
      return false;
    }
    return (onClick == null) == (that.onClick == null);
  }

  @Override
  public void bind(Object o, EpoxyModel previouslyBoundModel) {
    final ActionCell actionCell = (ActionCell) o;
    if (!(previouslyBoundModel instanceof HomeSearchBarViewModel)) {
      actionCell.setUseSecretTheme(useSecretTheme);
      actionCell.setOnClick(onClick);
      return;
    }
    HomeSearchBarViewModel that = (HomeSearchBarViewModel) previouslyBoundModel;
    if (useSecretTheme != that.useSecretTheme) {
      actionCell.setUseSecretTheme(useSecretTheme);
    }
    if ((onClick == null) != (that.onClick == null)) {
      actionCell.setOnClick(onClick);
    }
  }

  @Override
  public View buildView(ViewGroup parent) {
    ActionCell v = new ActionCell(parent.getContext());
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT));
    return v;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (0);
    result = 31 * result + (0);
    result = 31 * result + (0);
    result = 31 * result + (0);
    // The four zero terms come first. With base hash 0, the theme set and a callback present, the
    // result is 0*31+1 = 1, then 1*31+1 = 32.
    result = 31 * result + (useSecretTheme ? 1 : 0);
    result = 31 * result + (onClick != null ? 1 : 0);
    return result;
  }

  @Override
  public int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public int getSpanSize(int widthSpec, int totalHeight, int position) {
    return widthSpec;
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
  public void onVisibilityChanged(float progress, float magnitude, int state, int edge, Object o) {
    final ActionCell actionCell = (ActionCell) o;
  }

  @Override
  public void onVisibilityStateChanged(int event, Object o) {
    final ActionCell actionCell = (ActionCell) o;
  }

  @Override
  public String toString() {
    return "HomeSearchBarViewModel_{"
        + "useSecretTheme_Boolean=" + useSecretTheme
        + "}"
        + super.toString();
  }

  @Override
  public void unbind(Object o) {
    final ActionCell actionCell = (ActionCell) o;
    // Only the callback is cleared; the theme and the dispatching click listener stay on the cell
    // until the next bind overwrites them.
    actionCell.setOnClick(null);
  }
}
