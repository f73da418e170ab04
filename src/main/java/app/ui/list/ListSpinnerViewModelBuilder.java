package app.ui.list;

import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

/**
 * Setters of ListSpinnerViewModel that a list builder chains; each returns the builder for the next call.
 */
public interface ListSpinnerViewModelBuilder {
    ListSpinnerViewModelBuilder setIdText(CharSequence idText);

    ListSpinnerViewModelBuilder setListener(OnModelVisibilityStateChangedListener listener);
}
