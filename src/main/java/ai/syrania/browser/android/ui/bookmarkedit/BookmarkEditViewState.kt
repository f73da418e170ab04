/*
 * Holds the bookmark being edited, its parent folder, and the result of the update, which stays
 * Uninitialized until an update runs.
 */
package ai.syrania.browser.android.ui.bookmarkedit

import ai.syrania.browser.android.data.bookmark.BookmarkEntity
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MvRxState
import com.airbnb.mvrx.Uninitialized

data class BookmarkEditViewState(
    val bookmark: BookmarkEntity? = null,
    val parentBookmark: BookmarkEntity? = null,
    val updateOpResult: Async<Boolean> = Uninitialized,
) : MvRxState
