/*
 * Handles a tap on a breadcrumb entry. It reads the fragment's model state and passes that state,
 * with the tapped entry, to OpenBreadcrumbFolderAction.
 */
package app.ui.bookmark

import ai.syrania.browser.android.ui.bookmarkfolderpicker.BookmarkFolderPickerFragment
import app.bookmark2.BookmarkFolderBreadCrumb
import com.airbnb.mvrx.withState

class BreadcrumbClickHandler(
    private val fragment: BookmarkFolderPickerFragment
) : Function1<BookmarkFolderBreadCrumb, Unit> {
    override fun invoke(breadcrumb: BookmarkFolderBreadCrumb) {
        fragment
            .model
            .let { model ->
                withState(
                    model,
                    OpenBreadcrumbFolderAction(
                        breadcrumb,
                        model
                    )
                )
            }
    }
}
