package app.ui.list;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Setters of TextListItemViewModel that a list builder chains; each returns the builder for the next call.
 */
public interface TextListItemModelBuilder {
    TextListItemModelBuilder key(CharSequence key);

    TextListItemModelBuilder onClick(Function0<Unit> onClick);

    TextListItemModelBuilder titleRes(int stringRes);

    TextListItemModelBuilder title(CharSequence title);

    TextListItemModelBuilder actionText(CharSequence actionText);

    TextListItemModelBuilder actionTextMaxSize(Integer num);

    TextListItemModelBuilder description(CharSequence description);
}
