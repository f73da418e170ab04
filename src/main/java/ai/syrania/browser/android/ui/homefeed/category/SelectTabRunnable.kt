package ai.syrania.browser.android.ui.homefeed.category

/**
 * Selects the tab at [index] once the pager and its tab mediator have settled.
 */
internal class SelectTabRunnable(
    private val fragment: CategoryFeedTabFragment,
    private val index: Int,
) : Runnable {
    override fun run() {
        fragment.binding.tabLayout.getTabAt(index)?.select()
    }
}
