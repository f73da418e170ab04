package app.ui.list;

/**
 * Setters of ListImageViewModel that a list builder chains; each returns the builder for the next call.
 */
public interface ListImageViewModelBuilder {
    ListImageViewModelBuilder setPaddingOnConfiguration(int i);

    ListImageViewModelBuilder setIdText(CharSequence idText);

    ListImageViewModelBuilder setTitle(CharSequence title);
}
