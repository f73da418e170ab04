package ai.syrania.browser.android.ui.homefeed.category

/**
 * Clears the error flag, so that a feed in its first load shows as page loading.
 */
internal object ShowLoadingState : (CategoryFeedState) -> CategoryFeedState {
    override fun invoke(state: CategoryFeedState) = state.copy(error = false)
}
