package app.ui.list;

import app.download.KeyListenerPair;
import app.favicon.FaviconLoader;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Setters of ContentDeleteActionListItemViewModel that a list builder chains; each returns the builder for the next call.
 */
public interface ContentDeleteActionListItemViewModelBuilder {
    ContentDeleteActionListItemViewModelBuilder setTitle(CharSequence title);

    ContentDeleteActionListItemViewModelBuilder setDescription(CharSequence description);

    ContentDeleteActionListItemViewModelBuilder setFaviconUrl(CharSequence faviconUrl);

    ContentDeleteActionListItemViewModelBuilder setOnClickDeleteButton(Function0<Unit> onClickDeleteButton);

    ContentDeleteActionListItemViewModelBuilder setOnLongClick(Function0<Unit> onLongClick);

    ContentDeleteActionListItemViewModelBuilder setFaviconGlideHelper(FaviconLoader faviconGlideHelper);

    ContentDeleteActionListItemViewModelBuilder setKeyedOnClick(KeyListenerPair<String, Function0<Unit>> keyedOnClick);

    ContentDeleteActionListItemViewModelBuilder setChecked(boolean checked);

    ContentDeleteActionListItemViewModelBuilder setHideDeleteButton(boolean hideDeleteButton);

    ContentDeleteActionListItemViewModelBuilder setIdString(CharSequence key);

    ContentDeleteActionListItemViewModelBuilder setIdLong(long id);
}
