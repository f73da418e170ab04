package app.ui.list;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Setters of TextDeleteActionListItemViewModel that a list builder chains; each returns the builder for the next call.
 */
public interface TextDeleteActionListItemViewModelBuilder {
    TextDeleteActionListItemViewModelBuilder setChecked(boolean b);

    TextDeleteActionListItemViewModelBuilder setIsCheckable(boolean isCheckable);

    TextDeleteActionListItemViewModelBuilder setIdText(CharSequence idText);

    TextDeleteActionListItemViewModelBuilder setIsDeletable(boolean isDeletable);

    TextDeleteActionListItemViewModelBuilder setOnCheckedChange(Function1 onCheckedChange);

    TextDeleteActionListItemViewModelBuilder setOnClickDeleteButton(Function0 onClickDeleteButton);

    TextDeleteActionListItemViewModelBuilder setOnLongClick(Function0 onLongClick);

    TextDeleteActionListItemViewModelBuilder setTitle(CharSequence title);

    TextDeleteActionListItemViewModelBuilder setTitleRes(int n);

    TextDeleteActionListItemViewModelBuilder setModelId(long l);
}
