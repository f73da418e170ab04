package downloadhistory.toolbar

import ai.syrania.browser.android.R
import ai.syrania.browser.android.ui.filedownloadhistory.FileDownloadHistoryFragment
import ai.syrania.browser.android.ui.filedownloadhistory.FileDownloadHistoryViewModel
import android.content.Context
import android.view.View
import modes.ModeWithHook

/**
 * Reuses the single-deletion layout; here delete also returns to Default.
 */
class DeletionToolbar(
    fragment: FileDownloadHistoryFragment,
    val viewModel: FileDownloadHistoryViewModel,
) : ModeWithHook() {

    private val View.closeButton: View get() = findViewById(R.id.closeButton)
    private val View.cancelButton: View get() = findViewById(R.id.cancelButton)
    private val View.deleteButton: View get() = findViewById(R.id.deleteButton)

    override fun createView(context: Context): View {
        return View.inflate(context, R.layout.toolbar_download_history_single_deletion, null).apply {
            closeButton.setOnClickListener {
                viewModel.setMode(ToolbarMode.Default)
            }

            cancelButton.setOnClickListener {
                viewModel.setMode(ToolbarMode.Default)
            }

            // Deletion is started first, then the mode returns to Default in the same click.
            deleteButton.setOnClickListener {
                viewModel.deleteSelected()
                viewModel.setMode(ToolbarMode.Default)
            }
        }
    }

    /**
     * Back is always consumed and cancels without deleting.
     */
    override fun isBackHandled(): Boolean {
        viewModel.setMode(ToolbarMode.Default)
        return true
    }
}
