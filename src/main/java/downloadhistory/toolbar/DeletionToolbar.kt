/*
 * Provides a confirmation toolbar on the single-deletion layout. Its close, cancel and delete
 * buttons all go through DeleteConfirmClickListener, told apart only by the index 0, 1 or 2 passed
 * along with this toolbar.
 */
package downloadhistory.toolbar

import ai.syrania.browser.android.R
import ai.syrania.browser.android.ui.filedownloadhistory.FileDownloadHistoryFragment
import ai.syrania.browser.android.ui.filedownloadhistory.FileDownloadHistoryViewModel
import android.content.Context
import android.view.View
import modes.ModeWithHook

class DeletionToolbar(
    fragment: FileDownloadHistoryFragment,
    val viewModel: FileDownloadHistoryViewModel,
) : ModeWithHook() {

    private val View.closeButton: View get() = findViewById(R.id.closeButton)
    private val View.cancelButton: View get() = findViewById(R.id.cancelButton)
    private val View.deleteButton: View get() = findViewById(R.id.deleteButton)

    override fun createView(context: Context): View {
        return View.inflate(context, R.layout.toolbar_download_history_single_deletion, null).apply {
            closeButton.setOnClickListener(DeleteConfirmClickListener(this@DeletionToolbar, 0))

            cancelButton.setOnClickListener(DeleteConfirmClickListener(this@DeletionToolbar, 1))

            // Deletes the entry or group the row's delete button marked, then returns to Default.
            deleteButton.setOnClickListener(DeleteConfirmClickListener(this@DeletionToolbar, 2))
        }
    }

    /**
     * A back press skips the listener and sets Default mode directly, always reporting the press
     * as handled.
     */
    override fun isBackHandled(): Boolean {
        viewModel.setMode(ToolbarMode.Default)
        return true
    }
}
