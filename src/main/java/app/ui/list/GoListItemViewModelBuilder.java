package app.ui.list;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Setters of GoListItemViewModel that a list builder chains; each returns the builder for the next call.
 */
public interface GoListItemViewModelBuilder {
    GoListItemViewModelBuilder setIdText(CharSequence idText);

    GoListItemViewModelBuilder setTitleRes(int text);

    GoListItemViewModelBuilder setValueRes(int text);

    GoListItemViewModelBuilder setDescriptionRes(int text);

    GoListItemViewModelBuilder setOnClick(Function0<Unit> onClick);

    GoListItemViewModelBuilder setBadgeVisible(boolean badgeVisible);
}
