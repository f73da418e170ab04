package app.filter.widget;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Setters of ExtraFilterItemModel that a list builder chains; each returns the builder for the next call.
 */
public interface ExtraFilterItemModelBuilder {
    ExtraFilterItemModelBuilder setIsSelected(boolean isSelected);

    ExtraFilterItemModelBuilder setIsEnabled(boolean isEnabled);

    ExtraFilterItemModelBuilder setTitle(CharSequence title);

    ExtraFilterItemModelBuilder setIdText(CharSequence idText);

    ExtraFilterItemModelBuilder setOnSelected(Function0<Unit> onSelected);
}
