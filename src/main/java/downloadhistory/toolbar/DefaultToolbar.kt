/*
 * Builds the download-history toolbar in its default state, where buttons open the file-type menu,
 * go back through the fragment, or switch the view model to Search or MultiDeletion mode.
 * createView caches the file-type label and two buttons so that onEnter can refresh them from
 * view-model state. onShow shows the title and toolbar and starts loading the history. If the
 * state is still initializing, the load is pushed 250 ms later through InitRetryAction. A back
 * press navigates back, or finishes the activity when there is nothing to go back to, and always
 * sends an analytics event.
 */
package downloadhistory.toolbar

import ai.syrania.browser.android.R
import ai.syrania.browser.android.ui.filedownloadhistory.FileDownloadHistoryFragment
import ai.syrania.browser.android.ui.filedownloadhistory.FileDownloadHistoryViewModel
import analytics2.AnalyticsEvents
import analytics2.EventKey
import app.extensions.runAfterDelay
import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import com.airbnb.mvrx.withState
import modes.ModeWithHook

class DefaultToolbar(
    val fragment: FileDownloadHistoryFragment,
    val viewModel: FileDownloadHistoryViewModel,
) : ModeWithHook() {

    /**
     * These stay null until createView runs, and onEnter uses safe calls, so it leaves them
     * untouched before then.
     */
    private var fileTypeText: AppCompatTextView? = null
    private var searchButton: AppCompatButton? = null
    private var multiDeleteButton: AppCompatButton? = null

    /**
     * Each getter calls findViewById on every access, so it only works on the inflated toolbar
     * layout.
     */
    private val View.backButton: View get() = findViewById(R.id.backButton)
    private val View.fileTypeButton: View get() = findViewById(R.id.fileTypeButton)
    private val View.fileTypeButtonText: AppCompatTextView get() = findViewById(R.id.fileTypeButtonText)
    private val View.searchButton: AppCompatButton get() = findViewById(R.id.searchButton)
    private val View.multiDeleteModeButton: AppCompatButton get() = findViewById(R.id.multiDeleteModeButton)

    override fun createView(context: Context): View {
        return View.inflate(context, R.layout.toolbar_download_history_default, null).apply {
            fileTypeButton.setOnClickListener {
                fragment.showFileTypeMenu()
            }

            backButton.setOnClickListener {
                fragment.onToolbarBackClick()
            }

            searchButton.setOnClickListener {
                viewModel.setMode(ToolbarMode.Search)
            }

            multiDeleteModeButton.setOnClickListener {
                viewModel.setMode(ToolbarMode.MultiDeletion)
            }

            fileTypeText = fileTypeButtonText
            // The qualifier is needed because, inside apply, the bare name resolves to the View
            // extension getter rather than this field.
            this@DefaultToolbar.searchButton = searchButton
            multiDeleteButton = multiDeleteModeButton
        }
    }

    override fun onShow() {
        fragment.run {
            setTitleVisible(true)
            setToolbarVisible(true)
        }

        withState(viewModel) { state ->
            if (state.isInitializing) {
                // The load is retried only once: InitRetryAction calls loadHistory without
                // checking isInitializing again.
                runAfterDelay(250L, InitRetryAction(this@DefaultToolbar))
            } else {
                viewModel.loadHistory()
            }
        }
    }

    override fun onEnter() {
        withState(viewModel) { state ->
            fileTypeText?.text = fragment.getString(state.fileType.getStringRes())
            // With an empty list, both search and multi-delete stay disabled until a later onEnter
            // sees entries.
            searchButton?.isEnabled = state.historyList.isNotEmpty()
            multiDeleteButton?.isEnabled = state.historyList.isNotEmpty()
        }
    }

    override fun isBackHandled(): Boolean {
        // If the fragment has no navigationController, nothing navigates, but the event is still
        // sent and true is returned.
        fragment.navigationController?.apply {
            if (!navigateBack()) {
                fragment.activity?.finish()
            }
        }

        // The event is sent on every back press, whether the press went back a screen or finished
        // the activity.
        AnalyticsEvents.Events.factory.createEvent(12, EventKey.previous_btn).send()

        return true
    }
}
