package databinding

import ai.syrania.browser.android.R
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import ai.syrania.browser.android.widgets.BloketTabLayout

/**
 * Views of fragment_feed_tab: the category tab bar with its settings button, the search bar and
 * the pager of category feeds.
 */
class FeedTabBinding private constructor(
    val root: View,
) {
    val fragmentRoot: ViewGroup = root.findViewById(R.id.fragmentRoot)
    val feedViewPager: ViewPager2 = root.findViewById(R.id.feedViewPager)
    val tabLayout: BloketTabLayout = root.findViewById(R.id.tabLayout)
    val tabLayoutContainer: View = root.findViewById(R.id.tabLayoutContainer)
    val categorySettingButton: View = root.findViewById(R.id.categorySettingButton)
    val edgeCategorySetting: View = root.findViewById(R.id.edgeCategorySetting)
    val searchBar: SearchBar = SearchBar(root.findViewById(R.id.searchBar))

    /** The included view_home_search_bar. */
    class SearchBar(val container: View) {
        val secretIconView: ImageView = container.findViewById(R.id.secretIconView)
        val hintTextView: TextView = container.findViewById(R.id.hintTextView)
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FeedTabBinding =
            FeedTabBinding(inflater.inflate(R.layout.fragment_feed_tab, parent, attachToParent))
    }
}
