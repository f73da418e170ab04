package app.ui.list;

/**
 * Setters of ListHeaderViewModel that a list builder chains; each returns the builder for the next call.
 */
public interface ListHeaderViewModelBuilder {
    ListHeaderViewModelBuilder setTitleRes(int resId);

    ListHeaderViewModelBuilder setTitle(CharSequence title);

    ListHeaderViewModelBuilder setIdString(CharSequence key);
}
