/*
 * Provides the toolbar for selecting several history entries to delete. Close and back return to
 * Default mode, and select-all and unselect-all go to the view model. Delete only moves to
 * MultiDeletionConfirm and removes nothing itself. onEnter derives button visibility and
 * enablement from each entry's isShowDelete flag. onHide reads the mode through ModeSelector and
 * clears the selection unless the confirmation step is next.
 */
package downloadhistory.toolbar

import ai.syrania.browser.android.R
import ai.syrania.browser.android.ui.filedownloadhistory.FileDownloadHistoryFragment
import ai.syrania.browser.android.ui.filedownloadhistory.FileDownloadHistoryState
import ai.syrania.browser.android.ui.filedownloadhistory.FileDownloadHistoryViewModel
import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.core.view.isVisible
import com.airbnb.mvrx.withState
import modes.ModeWithHook

class MultiDeletionToolbar(
    fragment: FileDownloadHistoryFragment,
    val viewModel: FileDownloadHistoryViewModel,
) : ModeWithHook() {

    /**
     * These are null until createView assigns them, and every use goes through a safe call.
     */
    private var selectAllButton: AppCompatButton? = null
    private var unselectAllButton: AppCompatButton? = null
    private var deleteButton: AppCompatButton? = null

    private val View.closeButton: View get() = findViewById(R.id.closeButton)
    private val View.selectAllButton: AppCompatButton get() = findViewById(R.id.selectAllButton)
    private val View.unselectAllButton: AppCompatButton get() = findViewById(R.id.unselectAllButton)
    private val View.deleteButton: AppCompatButton get() = findViewById(R.id.deleteButton)

    override fun createView(context: Context): View {
        return View.inflate(context, R.layout.toolbar_download_history_multi_deletion, null).apply {
            closeButton.setOnClickListener {
                viewModel.setMode(ToolbarMode.Default)
            }

            selectAllButton.setOnClickListener {
                viewModel.selectAll()
            }

            unselectAllButton.setOnClickListener {
                viewModel.clearSelection()
            }

            deleteButton.setOnClickListener {
                viewModel.setMode(ToolbarMode.MultiDeletionConfirm)
            }

            // The qualifiers are needed because, inside apply, bare names resolve to the View
            // extension getters.
            this@MultiDeletionToolbar.selectAllButton = selectAllButton
            this@MultiDeletionToolbar.unselectAllButton = unselectAllButton
            this@MultiDeletionToolbar.deleteButton = deleteButton
        }
    }

    override fun onHide() {
        // Keep the selection when moving on to the delete confirmation.
        if (withState(viewModel, ModeSelector) != ToolbarMode.MultiDeletionConfirm) {
            viewModel.clearSelection()
        }
    }

    override fun onEnter() {
        withState(viewModel) { state ->
            if (state.historyList.isEmpty()) {
                viewModel.setMode(ToolbarMode.Default)
            } else {
                // With three entries and two flagged, allSelected is false, so select-all shows
                // and unselect-all hides. With all three flagged, they swap. The empty case is
                // handled above because all() on an empty list would be true.
                val allSelected = state.historyList.all { it.isShowDelete }
                selectAllButton?.isVisible = !allSelected
                unselectAllButton?.isVisible = allSelected
            }
            deleteButton?.isEnabled = state.historyList.any { it.isShowDelete }
        }
    }

    override fun isBackHandled(): Boolean {
        viewModel.setMode(ToolbarMode.Default)
        return true
    }

    /**
     * This is passed to withState so that the call returns state.mode directly.
     */
    private object ModeSelector : (FileDownloadHistoryState) -> ToolbarMode {
        override fun invoke(state: FileDownloadHistoryState): ToolbarMode {
            return state.mode
        }
    }
}
