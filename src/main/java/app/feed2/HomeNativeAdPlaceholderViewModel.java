/*
 * Shows an empty PlaceholderFrameView as an Epoxy list item and holds no fields of its own. The
 * view is built in code, and its bind, unbind and visibility hooks only cast the view and change
 * nothing. Equality and hashing come from the EpoxyModel base alone, so two placeholders differ
 * only in what the base class compares, such as the id.
 */
package app.feed2;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;

import java.util.Objects;

public class HomeNativeAdPlaceholderViewModel extends EpoxyModel implements GeneratedModel {

  @Override
  public void handlePostBind(Object obj, int i) {
    // Runs after the view is bound and throws under debug validation if the model's hash no longer
    // matches the one recorded when it was added.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, Object obj, int i) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", i);
  }

  public HomeNativeAdPlaceholderViewModel() {
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public void bind(Object o) {
    final PlaceholderFrameView placeholderFrameView = (PlaceholderFrameView) o;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof HomeNativeAdPlaceholderViewModel)) {
      return false;
    }
    // Only the base fields decide equality; the cast and null check below add no condition, so any
    // two placeholders that pass super.equals are equal.
    if (!super.equals(o)) {
      return false;
    }
    HomeNativeAdPlaceholderViewModel that = (HomeNativeAdPlaceholderViewModel) o;
    Objects.requireNonNull(that);
    return true;
  }

  @Override
  public void bind(Object o, EpoxyModel previouslyBoundModel) {
    final PlaceholderFrameView placeholderFrameView = (PlaceholderFrameView) o;
    if (!(previouslyBoundModel instanceof HomeNativeAdPlaceholderViewModel)) {
      return;
    }
    HomeNativeAdPlaceholderViewModel that = (HomeNativeAdPlaceholderViewModel) previouslyBoundModel;
  }

  @Override
  public View buildView(ViewGroup parent) {
    PlaceholderFrameView v = new PlaceholderFrameView(parent.getContext());
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT));
    return v;
  }

  @Override
  public int hashCode() {
    // The four zero terms scale the base hash by 31^4 without adding state, so a base hash of 1
    // gives 923521; larger values wrap on int overflow.
    int result = super.hashCode();
    result = 31 * result + (0);
    result = 31 * result + (0);
    result = 31 * result + (0);
    result = 31 * result + (0);
    return result;
  }

  @Override
  public int getDefaultLayout() {
    // The view comes from buildView, so any caller that asks for a layout resource id fails here.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public int getSpanSize(int widthSpec, int totalHeight, int position) {
    // Returns its first argument unchanged; Epoxy passes the total span count there, so the item
    // spans a full grid row.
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
    final PlaceholderFrameView placeholderFrameView = (PlaceholderFrameView) o;
  }

  @Override
  public void onVisibilityStateChanged(int event, Object o) {
    final PlaceholderFrameView placeholderFrameView = (PlaceholderFrameView) o;
  }

  @Override
  public String toString() {
    return "HomeNativeAdPlaceholderViewModel_{"
        + "}"
        + super.toString();
  }

  @Override
  public void unbind(Object o) {
    final PlaceholderFrameView placeholderFrameView = (PlaceholderFrameView) o;
  }
}
