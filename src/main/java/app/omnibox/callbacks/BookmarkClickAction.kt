/*
 * Handles a tap on a bookmark in the omnibox. A folder is opened inside the view model and the
 * search stays focused. Any other bookmark loads its URL. Each branch sends its own analytics
 * event.
 */
package app.omnibox.callbacks

import ai.syrania.browser.android.data.bookmark.BookmarkEntity
import ai.syrania.browser.android.data.bookmark.BookmarkType
import ai.syrania.browser.android.ui.omnibox.OmniboxFragment
import analytics2.AnalyticsEvents
import analytics2.EventKey

class BookmarkClickAction(
    private val fragment: OmniboxFragment,
    private val bookmark: BookmarkEntity,
) : () -> Unit {

    override fun invoke() {
        with(fragment) {
            if (bookmark.type == BookmarkType.Folder) {
                with(viewModel) {
                    navigateToFolder(bookmark)
                }
                // Set only in the folder branch; the URL branch leaves searchFocused unchanged.
                searchFocused = true
                AnalyticsEvents.Events.factory.createEvent(8, EventKey.bookmark_folder).send()
            } else {
                navigateToUrl(bookmark.url)
                AnalyticsEvents.Events.factory.createEvent(8, EventKey.bookmark_url).send()
            }
        }
    }
}
