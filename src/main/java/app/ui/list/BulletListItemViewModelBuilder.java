package app.ui.list;

/**
 * Setters of BulletListItemViewModel that a list builder chains; each returns the builder for the next call.
 */
public interface BulletListItemViewModelBuilder {
    BulletListItemViewModelBuilder setIdText(CharSequence idText);

    BulletListItemViewModelBuilder setTextRes(int textRes);
}
