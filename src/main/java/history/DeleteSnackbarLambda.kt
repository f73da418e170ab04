/*
 * Fills in the snackbar shown after history deletion with a localized title, an undo label and an
 * undo action.
 */
package history

import ai.syrania.browser.android.R
import ai.syrania.browser.android.ui.browsinghistory.BrowsingHistoryFragment
import app.download.DownloadRepository
import app.snackbar.Snackbar
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyRecyclerView
import java.lang.ref.WeakReference

class DeleteSnackbarLambda(private val fragment: BrowsingHistoryFragment, private val scheduler: DownloadRepository, private val controllerRef: WeakReference<EpoxyController>, private val recyclerRef: WeakReference<EpoxyRecyclerView>, private val id: Long?, private val delay: Long) : Function1<Snackbar, Unit> {
    override fun invoke(snackbar: Snackbar) {
        snackbar.setText2(fragment.getString(R.string.historyDeletedSnackbar_title))
        snackbar.setActionText(fragment.getString(R.string.general_undoBtn))
        snackbar.setAction {
            // On tap, loads the first value from the repository and subscribes a BrowserTab built
            // from the weak controller and recycler references, the id and the delay; nothing runs
            // before the tap.
            scheduler.loadFirst().subscribe(BrowserTab(controllerRef, recyclerRef, id, delay))
        }
    }
}
