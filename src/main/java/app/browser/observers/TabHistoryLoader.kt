/*
 * Reads the download history for one tab id through TabHistoryCallable in a Single, then passes
 * the result through HistoryResultMapper.
 */
package app.browser.observers

import ai.syrania.browser.android.ui.browsertab.BrowserTabFragment
import app.callbacks.TabHistoryCallable
import io.reactivex.Single
import io.reactivex.internal.functions.Functions

internal class TabHistoryLoader(
    private val fragment: BrowserTabFragment,
    private val tabId: Long
) : () -> Unit {
    override fun invoke() {
        val viewModel = fragment.viewModel
        val repository = viewModel.fileDownloadHistoryManager
        val callable = TabHistoryCallable(repository, tabId)
        // emptyConsumer drops the mapped value, so the mapper's own work is the only effect;
        // errors go to RxJavaPlugins as unhandled.
        viewModel.addDisposable(
            Single.create(callable)
                .map(HistoryResultMapper(viewModel, tabId))
                .subscribe(Functions.emptyConsumer(), Functions.ON_ERROR_MISSING)
        )
    }
}
