package app.ui.list;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Setters of EditTextListItemModel that a list builder chains; each returns the builder for the next call.
 */
public interface EditTextListItemModelBuilder {
    EditTextListItemModelBuilder key(CharSequence key);

    EditTextListItemModelBuilder setOnTextChange(Function1<? super String, Unit> onTextChange);

    EditTextListItemModelBuilder setTitle(CharSequence title);

    EditTextListItemModelBuilder setText(CharSequence text);
}
