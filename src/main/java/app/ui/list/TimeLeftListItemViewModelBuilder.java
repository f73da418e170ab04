package app.ui.list;

/**
 * Setters of TimeLeftListItemViewModel that a list builder chains; each returns the builder for the next call.
 */
public interface TimeLeftListItemViewModelBuilder {
    TimeLeftListItemViewModelBuilder setIdText(CharSequence idText);

    TimeLeftListItemViewModelBuilder setText(CharSequence text);
}
