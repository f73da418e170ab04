/*
 * Shows a progress dialog, runs a SeedHistoryTask built from DEBUG_TEST_ENTRY_COUNT and the
 * fragment's service on the IO scheduler, then dismisses the dialog on the main thread once the
 * task completes.
 */
package ai.syrania.browser.android.ui.developertools

import android.app.ProgressDialog
import app.history.SeedHistoryTask
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.rxkotlin.addTo

class ClearCacheAction(private val fragment: DeveloperToolsFragment) : () -> Unit {
    override fun invoke() {
        val loadingDialog = ProgressDialog(fragment.requireContext()).apply {
            // Non-cancelable, so the back key cannot dismiss it before the task ends.
            setCancelable(false)
        }
        loadingDialog.show()
        Completable.fromCallable(SeedHistoryTask(DEBUG_TEST_ENTRY_COUNT, fragment.service))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(loadingDialog::dismiss)
            .addTo(fragment.disposeBag.disposables)
    }

    companion object {
        private const val DEBUG_TEST_ENTRY_COUNT = 50000
    }
}
