/*
 * Ignores the pair it receives and makes the feed fragment refresh its models.
 */
package ai.syrania.browser.android.ui.homefeed.category

class CategoryFeedRetryHandler(
    private val fragment: CategoryFeedFragment
) : Function1<Pair<*, *>, Unit> {
    override fun invoke(it: Pair<*, *>) {
        fragment.refreshModels()
    }
}
