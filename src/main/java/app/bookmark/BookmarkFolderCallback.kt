/*
 * Hands the folder name typed into the new-folder dialog back to its caller, along with that
 * dialog.
 */
package app.bookmark

import ai.syrania.browser.android.ui.bookmarknewfolderdialog.BookmarkNewFolderDialogFragment

interface BookmarkFolderCallback {
	fun onFolderNamed(fragment: BookmarkNewFolderDialogFragment, name: String)
}
