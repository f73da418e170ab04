package app.feed2;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;

import java.util.Objects;

/**
 * A stateless model: equality and the hash depend only on the base class, and every bind hook does
 * nothing.
 */
public class HomeNativeAdPlaceholderViewModel extends EpoxyModel implements GeneratedModel {

  @Override
  public void a(Object obj, int i) {
    v("The model was changed during the bind call.", i);
  }

  @Override
  public void b(EpoxyViewHolder holder, Object obj, int i) {
    v("The model was changed between being added to the controller and being bound.", i);
  }

  public HomeNativeAdPlaceholderViewModel() {
  }

  @Override
  public void c(EpoxyController controller) {
    super.addTo(controller);
    d(controller);
  }

  @Override
  public void e(Object o) {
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
    if (!super.equals(o)) {
      return false;
    }
    HomeNativeAdPlaceholderViewModel that = (HomeNativeAdPlaceholderViewModel) o;
    Objects.requireNonNull(that);
    return true;
  }

  @Override
  public void f(Object o, EpoxyModel previouslyBoundModel) {
    final PlaceholderFrameView placeholderFrameView = (PlaceholderFrameView) o;
    if (!(previouslyBoundModel instanceof HomeNativeAdPlaceholderViewModel)) {
      return;
    }
    HomeNativeAdPlaceholderViewModel that = (HomeNativeAdPlaceholderViewModel) previouslyBoundModel;
  }

  @Override
  public View h(ViewGroup parent) {
    PlaceholderFrameView v = new PlaceholderFrameView(parent.getContext());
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
    return result;
  }

  @Override
  public int i() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public int j(int widthSpec, int totalHeight, int position) {
    return widthSpec;
  }

  @Override
  public int k() {
    return 0;
  }

  @Override
  public EpoxyModel l(long id) {
    super.l(id);
    return this;
  }

  @Override
  public void s(float progress, float magnitude, int state, int edge, Object o) {
    final PlaceholderFrameView placeholderFrameView = (PlaceholderFrameView) o;
  }

  @Override
  public void t(int event, Object o) {
    final PlaceholderFrameView placeholderFrameView = (PlaceholderFrameView) o;
  }

  @Override
  public String toString() {
    return "HomeNativeAdPlaceholderViewModel_{"
        + "}"
        + super.toString();
  }

  @Override
  public void u(Object o) {
    final PlaceholderFrameView placeholderFrameView = (PlaceholderFrameView) o;
  }
}
