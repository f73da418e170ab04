/*
 * Reducer returning the bookmark view state copied with no fields changed.
 */
package app.bookmark.state

import ai.syrania.browser.android.ui.bookmark.BookmarkViewState

object ClearState : (BookmarkViewState) -> BookmarkViewState {
  override fun invoke(currentState: BookmarkViewState): BookmarkViewState = currentState.copy()
}
