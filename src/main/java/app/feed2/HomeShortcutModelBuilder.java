package app.feed2;

import app.download.KeyListenerPair;
import app.favicon.FaviconLoader;

/**
 * Setters of HomeShortcutModel that a list builder chains; each returns the builder for the next call.
 */
public interface HomeShortcutModelBuilder {
    HomeShortcutModelBuilder setKey(CharSequence charSequence);

    HomeShortcutModelBuilder setKeyedOnClick(KeyListenerPair value);

    HomeShortcutModelBuilder setKeyedOnLongClick(KeyListenerPair value);

    HomeShortcutModelBuilder setName(CharSequence value);

    HomeShortcutModelBuilder setSelected(boolean value);

    HomeShortcutModelBuilder setUrl(CharSequence value);

    HomeShortcutModelBuilder setFaviconGlideHelper(FaviconLoader faviconGlideHelper);

    HomeShortcutModelBuilder setCustomIconUrl(String customIconUrl);
}
