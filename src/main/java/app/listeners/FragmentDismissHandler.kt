package app.listeners

import ai.syrania.browser.android.ui.bookmarkedit.BookmarkEditFragment
import z7.b0_2

/**
 * Any dismiss event, whatever its contents, triggers the fragment callback.
 */
class FragmentDismissHandler(
    private val fragmentInput: BookmarkEditFragment.ViewModelLazyInitializer,
) : (b0_2) -> Unit {
    override fun invoke(event: b0_2) {
        fragmentInput.callback.y()
    }
}
