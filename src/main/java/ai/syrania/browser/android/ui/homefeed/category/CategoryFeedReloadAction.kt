/*
 * Ignores the state it receives; sets the view model's currentPage to 0 and reloaded to the given
 * flag.
 */
package ai.syrania.browser.android.ui.homefeed.category

internal class CategoryFeedReloadAction(
    private val viewModel: CategoryFeedViewModel,
    private val reloaded: Boolean
) : Function1<CategoryFeedState, Unit> {
    override fun invoke(state: CategoryFeedState) = viewModel.setState(ReloadedFlagAction(reloaded))
}
