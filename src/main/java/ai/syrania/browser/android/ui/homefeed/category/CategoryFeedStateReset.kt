package ai.syrania.browser.android.ui.homefeed.category

internal object CategoryFeedStateReset : Function1<CategoryFeedState, CategoryFeedState> {
    /**
     * Clears only the loading flag.
     */
    override fun invoke(state: CategoryFeedState) = state.copy(isPageLoading = false)
}
