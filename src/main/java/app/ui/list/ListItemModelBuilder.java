package app.ui.list;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Setters of ListItemViewModel that a list builder chains; each returns the builder for the next call.
 */
public interface ListItemModelBuilder {
    ListItemModelBuilder key(CharSequence key);

    ListItemModelBuilder onClick(Function0<Unit> onClick);

    ListItemModelBuilder titleRes(int stringRes);

    ListItemModelBuilder title(CharSequence title);

    ListItemModelBuilder badgeVisible(boolean bool);

    ListItemModelBuilder descriptionRes(int stringRes);

    ListItemModelBuilder description(CharSequence description);
}
