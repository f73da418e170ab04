/*
 * Shows the bookmark menu dialog under the tag "bookmark_menu". The current state decides whether
 * the list has entries and whether the root folder is open. The fragment becomes the dialog's
 * target, and dismissOnPause is set in its arguments when they exist.
 */
package app.bookmark.state

import ai.syrania.browser.android.ui.bookmark.BookmarkFragment
import ai.syrania.browser.android.ui.bookmark.BookmarkViewState
import ai.syrania.browser.android.ui.bookmarkmenudialog.BookmarkMenuDialogFragment
import app.dialog.DialogHelper

internal class BookmarkMenuOpener(private val fragment: BookmarkFragment) : (BookmarkViewState) -> Unit {
    override fun invoke(currentState: BookmarkViewState) {
        BookmarkMenuDialogFragment.newInstance(
                currentState.bookmarkList.isNotEmpty(),
                currentState.isRoot)
                .apply { DialogHelper.setTarget(this, fragment) }
                .apply { arguments?.putBoolean("dismissOnPause", true) }
                .run { DialogHelper.show(this, fragment.requireFragmentManager(), "bookmark_menu") }
    }
}
