package app.ui.list;

/**
 * Setters of InputCodeListItemViewModel that a list builder chains; each returns the builder for the next call.
 */
public interface InputCodeListItemModelBuilder {
    InputCodeListItemModelBuilder setIsValid(boolean isValid_Boolean);

    InputCodeListItemModelBuilder setCodes(CharSequence charSequence);

    InputCodeListItemModelBuilder setIdText(CharSequence idText);

    InputCodeListItemModelBuilder setOnClick(kotlin.jvm.functions.Function0 onClick);
}
