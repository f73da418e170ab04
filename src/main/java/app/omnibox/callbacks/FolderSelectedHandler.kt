/*
 * Forwards a selected bookmark-folder breadcrumb to the fragment's view model, which navigates
 * using only the breadcrumb's id.
 */
package app.omnibox.callbacks

import ai.syrania.browser.android.ui.omnibox.OmniboxFragment
import app.bookmark2.BookmarkFolderBreadCrumb

class FolderSelectedHandler(
    private val fragment: OmniboxFragment,
) : (BookmarkFolderBreadCrumb) -> Unit {

    override fun invoke(breadcrumb: BookmarkFolderBreadCrumb) {
        fragment.viewModel.navigateTo(breadcrumb.id)
    }
}
