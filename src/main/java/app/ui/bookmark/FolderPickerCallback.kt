/*
 * Host hooks: the picker either reports a cancel or the chosen folder id.
 */
package app.ui.bookmark

interface FolderPickerCallback {

    fun onCancel()
    fun onFolderSelected(folderId: String)
}
