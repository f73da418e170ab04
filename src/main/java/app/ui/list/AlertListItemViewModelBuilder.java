package app.ui.list;

/**
 * Setters of AlertListItemViewModel that a list builder chains; each returns the builder for the next call.
 */
public interface AlertListItemViewModelBuilder {
    AlertListItemViewModelBuilder setText(CharSequence text);

    AlertListItemViewModelBuilder setTextRes(int n);

    AlertListItemViewModelBuilder setIdText(CharSequence idText);
}
