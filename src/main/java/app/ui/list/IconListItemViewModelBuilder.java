package app.ui.list;

import kotlin.jvm.functions.Function0;

/**
 * Setters of IconListItemViewModel that a list builder chains; each returns the builder for the next call.
 */
public interface IconListItemViewModelBuilder {
    IconListItemViewModelBuilder setIcon(int icon);

    IconListItemViewModelBuilder setId(CharSequence id);

    IconListItemViewModelBuilder setLineSpace(float lineSpace);

    IconListItemViewModelBuilder setOnClick5(Function0 onClick);

    IconListItemViewModelBuilder setTitle(CharSequence title);

    IconListItemViewModelBuilder setActionTitleRes(int actionTitleRes);

    IconListItemViewModelBuilder setDescriptionRes(int descriptionRes);

    IconListItemViewModelBuilder clearDescription(CharSequence description);
}
