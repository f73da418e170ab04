package download

import ai.syrania.browser.android.ui.askfiledownloadbottomsheet.AskFileDownloadBottomSheetDialogFragment
import android.view.View

/**
 * Click listener of the download bottom sheet's buttons: [kind] 0 is cancel, 1 is download. The
 * choice goes to the sheet's listener, which dismisses the sheet.
 */
class AskFileDownloadClickListener(
    private val fragment: AskFileDownloadBottomSheetDialogFragment,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        val listener = fragment.listener ?: return
        if (kind == 0) {
            listener.onCancel(fragment)
        } else {
            listener.onChoice(fragment, fragment.request)
        }
    }
}
