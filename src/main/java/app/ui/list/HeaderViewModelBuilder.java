package app.ui.list;

/**
 * Setters of HeaderViewModel that a list builder chains; each returns the builder for the next call.
 */
public interface HeaderViewModelBuilder {
    HeaderViewModelBuilder setIdText(CharSequence idText);

    HeaderViewModelBuilder setTitle(CharSequence title);
}
