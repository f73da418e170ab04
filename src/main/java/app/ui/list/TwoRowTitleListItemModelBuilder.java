package app.ui.list;

/**
 * Setters of TwoRowTitleListItemViewModel that a list builder chains; each returns the builder for the next call.
 */
public interface TwoRowTitleListItemModelBuilder {
    TwoRowTitleListItemModelBuilder setKey(CharSequence key);

    TwoRowTitleListItemModelBuilder setTextRes(int textRes);
}
