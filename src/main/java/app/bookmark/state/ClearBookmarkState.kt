/*
 * Reducer that returns a field-for-field copy of the bookmark view state.
 */
package app.bookmark.state

import ai.syrania.browser.android.ui.bookmark.BookmarkViewState

internal object ClearBookmarkState : (BookmarkViewState) -> BookmarkViewState {
  override fun invoke(currentState: BookmarkViewState): BookmarkViewState = currentState
    .copy()
}
