/*
 * Row tap handler: reads the current view state once through withState and passes it to
 * BookmarkSelectAction for the tapped entity.
 */
package app.bookmark.state

import ai.syrania.browser.android.data.bookmark.BookmarkEntity
import ai.syrania.browser.android.ui.bookmark.BookmarkFragment
import com.airbnb.mvrx.withState

internal class BookmarkMenuAction(private val fragment: BookmarkFragment,
                                  private val entity: BookmarkEntity) : () -> Unit {
    override fun invoke() {
        withState(fragment.viewModel, BookmarkSelectAction(fragment, entity))
    }
}
