package ai.syrania.browser.android.ui.homefeed.category

internal object CurrentItemPositionSelector : (CategoryFeedState) -> Int {

    /**
     * Reads only currentItemPosition from the state.
     */
    override fun invoke(state: CategoryFeedState) = state.currentItemPosition
}
