package app.ui.list;

/**
 * Setters of ListSpaceViewModel that a list builder chains; each returns the builder for the next call.
 */
public interface ListSpaceViewModelBuilder {
    ListSpaceViewModelBuilder setIdText(CharSequence idText);

    ListSpaceViewModelBuilder setHeightInDP(int heightInDP);
}
