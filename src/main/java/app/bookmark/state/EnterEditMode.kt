/*
 * Reducer that puts the bookmark view into edit mode, leaving every other field unchanged.
 */
package app.bookmark.state

import ai.syrania.browser.android.ui.bookmark.BookmarkViewState
import app.bookmark.click.BookmarkMode

internal object EnterEditMode : (BookmarkViewState) -> BookmarkViewState {
  override fun invoke(currentState: BookmarkViewState): BookmarkViewState = currentState
    .copy(mode = BookmarkMode.Edit)
}
