package app.feed2;

import kotlin.jvm.functions.Function0;

/**
 * Setters of HomeShortcutsHeaderViewModel that a list builder chains; each returns the builder for the next call.
 */
public interface HomeShortcutsHeaderViewModelBuilder {
    HomeShortcutsHeaderViewModelBuilder setEnabled(boolean enabled);

    HomeShortcutsHeaderViewModelBuilder setTitle(CharSequence title);

    HomeShortcutsHeaderViewModelBuilder setMoreVisible(boolean moreVisible);

    HomeShortcutsHeaderViewModelBuilder setOnAddClick(Function0 onAddClick);

    HomeShortcutsHeaderViewModelBuilder setOnMoreClick(Function0 onMoreClick);
}
