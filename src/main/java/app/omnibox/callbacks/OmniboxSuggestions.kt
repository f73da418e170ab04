/*
 * State reducer that returns a copy of the omnibox state with its bookmark list replaced by the
 * captured list, leaving every other field as it was.
 */
package app.omnibox.callbacks

import ai.syrania.browser.android.data.bookmark.BookmarkEntity
import ai.syrania.browser.android.ui.omnibox.OmniboxState

class OmniboxSuggestions(
    private val bookmarks: List<BookmarkEntity>,
) : (OmniboxState) -> OmniboxState {

    override fun invoke(omniboxState: OmniboxState) = omniboxState.copy(
        bookmarks = bookmarks,
    )
}
