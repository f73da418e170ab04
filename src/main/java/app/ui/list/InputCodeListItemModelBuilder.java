package app.ui.list;

/**
 * Setters of InputCodeListItemViewModel that a list builder chains; each returns the builder for the next call.
 */
public interface InputCodeListItemModelBuilder {
    InputCodeListItemModelBuilder setIsValid(boolean isValid_Boolean);

    InputCodeListItemModelBuilder setCodes(CharSequence charSequence);

    InputCodeListItemModelBuilder setCodesText(CharSequence charSequence);

    InputCodeListItemModelBuilder setOnClick(kotlin.jvm.functions.Function0 onClick);
}
