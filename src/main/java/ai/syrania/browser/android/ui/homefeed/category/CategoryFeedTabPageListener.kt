/*
 * Page-change callback for the tab screen. On any page other than 0 it shows the tab layout
 * container and the search bar. Every position, 0 included, is then emitted to
 * firstTabLayoutVisibilityEvent.
 */
package ai.syrania.browser.android.ui.homefeed.category

internal class CategoryFeedTabPageListener(
    private val fragment: CategoryFeedTabFragment,
) : (Int) -> Unit {

    override fun invoke(position: Int) {
        if (position != 0) {
            fragment.setTabLayoutContainerVisible(true)
            fragment.setSearchBarVisible(true)
        }
        fragment.firstTabLayoutVisibilityEvent.onNext(position)
    }
}
