package app.feed2;

/**
 * Setters of HomeEmptyShortcutsViewModel that a list builder chains; each returns the builder for the next call.
 */
public interface HomeEmptyShortcutsViewModelBuilder {
    HomeEmptyShortcutsViewModelBuilder setTitle(CharSequence title);
}
