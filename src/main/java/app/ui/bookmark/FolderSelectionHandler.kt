/*
 * Confirms the folder that is currently open. It reports that folder's id to a
 * FolderPickerCallback found for the fragment, if there is one, then navigates back.
 */
package app.ui.bookmark

import ai.syrania.browser.android.ui.bookmarkfolderpicker.BookmarkFolderPickerFragment
import ai.syrania.browser.android.ui.bookmarkfolderpicker.BookmarkFolderPickerState
import app.dialog.DialogHelper

class FolderSelectionHandler(
    private val fragment: BookmarkFolderPickerFragment
) : Function1<BookmarkFolderPickerState, Unit> {
    override fun invoke(state: BookmarkFolderPickerState) {
        // If no listener is found, nothing is reported, but the picker still navigates back.
        DialogHelper.findListener<FolderPickerCallback>(fragment)
            ?.apply {
                this.onFolderSelected(
                    state.currentFolderId
                )
            }

        fragment.navigationController
            ?.navigateBack()
    }
}
