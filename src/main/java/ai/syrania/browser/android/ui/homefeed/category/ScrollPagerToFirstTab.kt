/*
 * Jumps the fragment's feedViewPager to its first page, index 0, with smooth scrolling turned off.
 */
package ai.syrania.browser.android.ui.homefeed.category

import androidx.viewpager2.widget.ViewPager2

internal class ScrollPagerToFirstTab(
    private val fragment: CategoryFeedTabFragment,
) : () -> Unit {
    override fun invoke() {
        (fragment.binding.feedViewPager as ViewPager2).setCurrentItem(0, false)
    }
}
