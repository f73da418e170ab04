package app.bookmark.state

import ai.syrania.browser.android.ui.bookmark.BookmarkViewState

/**
 * Returns an unchanged copy, so applying it triggers a state emission without altering any field.
 */
internal object ResetSelectionState : (BookmarkViewState) -> BookmarkViewState {
    // Copies the state with every value kept
    override fun invoke(state: BookmarkViewState) = state.copy()
}
