package app.ui.list;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Setters of LinkListItemViewModel that a list builder chains; each returns the builder for the next call.
 */
public interface LinkListItemViewModelBuilder {
    LinkListItemViewModelBuilder setTextRes(int resId);

    LinkListItemViewModelBuilder setLink(CharSequence link);

    LinkListItemViewModelBuilder setOnClick(Function1<? super String, Unit> onClick);

    LinkListItemViewModelBuilder setIdString(CharSequence key);
}
