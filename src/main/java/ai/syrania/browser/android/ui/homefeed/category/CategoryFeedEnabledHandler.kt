/*
 * When the value is true, zeroes the scroll listener's scrollCount and replays a zero-distance
 * scroll on the recycler view. It then resets the view model to page 0 with reloaded set to false.
 * A false value does nothing.
 */
package ai.syrania.browser.android.ui.homefeed.category

import com.airbnb.mvrx.withState


class CategoryFeedEnabledHandler(
    private val fragment: CategoryFeedFragment
) : Function1<Boolean, Unit> {
    override fun invoke(value: Boolean) {
        if (value) {
            fragment.scrollListener.scrollCount = 0
            fragment.scrollListener.onScrolled(
                fragment.binding.recyclerView, 0, 0
            )
            withState(
                fragment.viewModel, CategoryFeedReloadAction(fragment.viewModel, false)
            )
        }
    }
}
