package app.bookmark.state

import ai.syrania.browser.android.ui.bookmark.BookmarkFragment
import viewmodel.ClearDataDialogCallback
import viewmodel.DialogEvent

/**
 * Dialog callback that forwards any event to the target's callback as a clear-data request.
 */
class BookmarkFragmentTargetCallback(private val target: BookmarkFragment.BookmarkViewModelLazy) : (DialogEvent) -> Unit {
    override fun invoke(event: DialogEvent) {
        (target.callback as ClearDataDialogCallback).clearData()
    }

}
