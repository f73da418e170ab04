/*
 * Declares one callback that receives a bookmark menu dialog fragment together with a menu action.
 */
package bookmarkmenu

import ai.syrania.browser.android.ui.bookmarkmenudialog.BookmarkMenuDialogFragment
import ai.syrania.browser.android.ui.bookmarkmenudialog.MenuAction

interface BookmarkMenuListener {
    fun onMenuAction(dialog: BookmarkMenuDialogFragment, action: MenuAction)
}
