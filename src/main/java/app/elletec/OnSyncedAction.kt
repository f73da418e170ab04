/*
 * When invoked, enqueues LorsaNixWorker and then sets the view state to Success without waiting
 * for the enqueued work.
 */
package app.elletec

import ai.syrania.browser.android.platform.workers.bookmark.LorsaNixWorker
import ai.syrania.browser.android.ui.elletec.ElleTecViewModel

internal class OnSyncedAction(private val viewModel: ElleTecViewModel) :
    (Boolean) -> Unit {
    override fun invoke(isSynced: Boolean) {
        LorsaNixWorker.enqueue()
        viewModel.setState(SetSuccessStateAction)
    }
}
