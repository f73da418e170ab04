/*
 * Whatever state arrives, the only effect is asking the fragment to redraw through postInvalidate.
 */
package app.listeners

import ai.syrania.browser.android.ui.bookmarkedit.BookmarkEditFragment
import com.airbnb.mvrx.MvRxState

class FragmentDismissHandler(
    private val fragmentInput: BookmarkEditFragment,
) : (MvRxState) -> Unit {
    override fun invoke(event: MvRxState) {
        fragmentInput.postInvalidate()
    }
}
