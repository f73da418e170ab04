package app.ui.list;

/**
 * Setters of CenterTextListItemViewModel that a list builder chains; each returns the builder for the next call.
 */
public interface CenterTextListItemModelBuilder {
    CenterTextListItemModelBuilder setTextSize(Integer textSize_Integer);

    CenterTextListItemModelBuilder setTextColor(Integer textColor_Integer);

    CenterTextListItemModelBuilder setBold(Boolean bold_Boolean);

    CenterTextListItemModelBuilder setTextRes(int i);

    CenterTextListItemModelBuilder setText(CharSequence charSequence);

    CenterTextListItemModelBuilder setIdText(CharSequence idText);

    CenterTextListItemModelBuilder setOnClick(kotlin.jvm.functions.Function0 onClick);

    CenterTextListItemModelBuilder setOnTextClick(kotlin.jvm.functions.Function0 onTextClick);
}
