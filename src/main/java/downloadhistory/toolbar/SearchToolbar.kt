/*
 * Provides the search-mode toolbar. It hides the title, clears and focuses the input with the
 * keyboard shown, and sends each text change to viewModel.searchHistory on the main thread. The
 * subscription lives in a CompositeDisposable that onShow replaces each time and onHide disposes,
 * so text is forwarded only while the toolbar is showing. The back button and back press return to
 * Default mode, and onEnter refreshes the file-type label and the multi-delete button.
 */
package downloadhistory.toolbar

import ai.syrania.browser.android.R
import ai.syrania.browser.android.ui.filedownloadhistory.FileDownloadHistoryFragment
import ai.syrania.browser.android.ui.filedownloadhistory.FileDownloadHistoryViewModel
import ai.syrania.browser.android.widgets.TextInput
import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import com.airbnb.mvrx.withState
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import modes.ModeWithHook

class SearchToolbar(
    val fragment: FileDownloadHistoryFragment,
    val viewModel: FileDownloadHistoryViewModel,
) : ModeWithHook() {

    /**
     * This is a var because a disposed CompositeDisposable disposes anything added to it later, so
     * each onShow needs a fresh one.
     */
    private var disposables = CompositeDisposable()

    private var searchInput: TextInput? = null
    private var fileTypeText: AppCompatTextView? = null
    private var multiDeleteButton: AppCompatButton? = null

    private val View.backButton: View get() = findViewById(R.id.backButton)
    private val View.fileTypeButton: View get() = findViewById(R.id.fileTypeButton)
    private val View.fileTypeButtonText: AppCompatTextView get() = findViewById(R.id.fileTypeButtonText)
    private val View.multiDeleteModeButton: AppCompatButton get() = findViewById(R.id.multiDeleteModeButton)
    private val View.searchTextInput: TextInput get() = findViewById(R.id.searchTextInput)

    override fun createView(context: Context): View {
        return View.inflate(context, R.layout.toolbar_download_history_search, null).apply {
            backButton.setOnClickListener {
                viewModel.setMode(ToolbarMode.Default)
            }

            fileTypeButton.setOnClickListener {
                fragment.showFileTypeMenu()
            }

            multiDeleteModeButton.setOnClickListener {
                viewModel.setMode(ToolbarMode.MultiDeletion)
            }

            searchInput = searchTextInput
            fileTypeText = fileTypeButtonText
            multiDeleteButton = multiDeleteModeButton
        }
    }

    override fun onShow() {
        fragment.run {
            setTitleVisible(false)
            setToolbarVisible(true)
        }

        // Disposing first drops any subscription left from an earlier show, so repeated shows
        // never stack listeners.
        disposables.dispose()
        disposables = CompositeDisposable()

        searchInput?.apply {
            // The input is cleared before the subscription below is attached, so each show starts
            // from an empty query.
            text = ""
            showKeyboard()
            focusEditText()

            // observeOn moves delivery to the main thread, so searchHistory always runs there.
            onTextChanged
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { viewModel.searchHistory(it) }
                .addTo(disposables)
        }
    }

    override fun onHide() {
        // Only the reference is kept after this. Text typed after hiding reaches no search until
        // the next onShow makes a new container.
        disposables.dispose()
        searchInput?.hideKeyboard()
    }

    override fun onEnter() {
        withState(viewModel) { state ->
            fileTypeText?.text = fragment.getString(state.fileType.getStringRes())
            // There is no search button in this mode, so only multi-delete depends on the list
            // being non-empty.
            multiDeleteButton?.isEnabled = state.historyList.isNotEmpty()
        }
    }

    override fun isBackHandled(): Boolean {
        viewModel.setMode(ToolbarMode.Default)
        return true
    }
}
