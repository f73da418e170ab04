/*
 * Provides the confirmation toolbar for deleting the selected entries. Close, cancel and back set
 * Default mode, and delete calls deleteSelected without changing mode here. onHide clears the
 * selection however the toolbar is left, so marked entries do not carry over into the next mode.
 */
package downloadhistory.toolbar

import ai.syrania.browser.android.R
import ai.syrania.browser.android.ui.filedownloadhistory.FileDownloadHistoryFragment
import ai.syrania.browser.android.ui.filedownloadhistory.FileDownloadHistoryViewModel
import android.content.Context
import android.view.View
import modes.ModeWithHook

class SingleDeletionToolbar(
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

            deleteButton.setOnClickListener {
                viewModel.deleteSelected()
            }
        }
    }

    override fun onHide() {
        // The selection is cleared on every hide, including after a delete, unlike the
        // multi-deletion toolbar's conditional clear.
        viewModel.clearSelection()
    }

    override fun isBackHandled(): Boolean {
        viewModel.setMode(ToolbarMode.Default)
        return true
    }
}
