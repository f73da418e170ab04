package app.browser.observers

import ai.syrania.browser.android.ui.browsertab.BrowserTabFragment
import app.callbacks.TabHistoryCallable

internal class TabHistoryLoader(
    private val fragment: BrowserTabFragment,
    private val tabId: Long
) : () -> Unit {
    override fun invoke() {
        val viewModel = fragment.viewModel
        val repository = viewModel.fileDownloadHistoryManager
        // The history query runs in the background; the disposable is registered so the view model
        // can cancel it.
        val callable = TabHistoryCallable(repository, tabId)
        viewModel.addDisposable(
            ph.a_2(callable)
                .c(HistoryResultMapper(viewModel, tabId))
                .j(jh.a_2.d, jh.a_2.e)
        )
    }
}
