/*
 * A callback that receives the file type chosen in a FileTypeDialogFragment, along with the dialog
 * that reported it.
 */
package app.ui.dialog

import ai.syrania.browser.android.shared.FileType
import ai.syrania.browser.android.ui.filetypedialog.FileTypeDialogFragment

interface FileTypeSelectionListener {
    fun onFileTypeSelected(dialog: FileTypeDialogFragment, fileType: FileType)
}
