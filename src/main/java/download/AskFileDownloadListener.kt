/*
 * Callback for the ask-file-download bottom sheet, told either the chosen FileDownloadRequest or a
 * cancel, along with the fragment that raised it.
 */
package download

import ai.syrania.browser.android.ui.askfiledownloadbottomsheet.AskFileDownloadBottomSheetDialogFragment
import app.download2.FileDownloadRequest

interface AskFileDownloadListener {

    fun onChoice(fragment: AskFileDownloadBottomSheetDialogFragment,
                 choice: FileDownloadRequest)

    fun onCancel(fragment: AskFileDownloadBottomSheetDialogFragment)
}
