/*
 * Breadcrumb tap handler: sends a folder navigation analytics event, then calls resetState(false)
 * on the view model before calling navigateTo with the tapped crumb's id, so navigation follows
 * the reset.
 */
package app.bookmark.state

import ai.syrania.browser.android.ui.bookmark.BookmarkFragment
import analytics2.AnalyticsEvents
import analytics2.EventKey
import app.bookmark2.BookmarkFolderBreadCrumb

internal class FolderClickAction(private val fragment: BookmarkFragment) : (BookmarkFolderBreadCrumb) -> Unit {
    override fun invoke(bookmarkFolderBreadCrumb: BookmarkFolderBreadCrumb) {
        // Analytics
        AnalyticsEvents.Events.factory
                .createEvent(8, EventKey.folder_navigation_btn)
                .send()

        fragment.viewModel.resetState(false)

        val folderId = bookmarkFolderBreadCrumb.id
        fragment.viewModel.navigateTo(folderId)
    }

}
