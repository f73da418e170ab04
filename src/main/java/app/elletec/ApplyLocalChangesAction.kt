/*
 * Enqueues the bookmark apply-local-changes worker, then sets the view state to Success at once
 * without waiting for that work.
 */
package app.elletec

import ai.syrania.browser.android.platform.workers.bookmark.BookmarkApplyLocalChangesWorker
import ai.syrania.browser.android.ui.elletec.ElleTecViewModel

internal class ApplyLocalChangesAction(private val viewModel: ElleTecViewModel) :
    () -> Unit {
    override fun invoke() {
        BookmarkApplyLocalChangesWorker.enqueue()
        viewModel.setState(SetSuccessStateAction)
    }
}
