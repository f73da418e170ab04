package app.ui.list;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Setters of SwitchListItemModel that a list builder chains; each returns the builder for the next call.
 */
public interface SwitchListItemModelBuilder {
    SwitchListItemModelBuilder key(CharSequence key);

    SwitchListItemModelBuilder setChecked(boolean checked);

    SwitchListItemModelBuilder setOnCheckedChanged(Function1<? super Boolean, Unit> onCheckedChanged);

    SwitchListItemModelBuilder setTitle(int titleRes);

    SwitchListItemModelBuilder setTitle(CharSequence title);

    SwitchListItemModelBuilder setDescription(int descriptionRes);

    SwitchListItemModelBuilder setHideBottomLine(boolean hideBottomLine);
}
