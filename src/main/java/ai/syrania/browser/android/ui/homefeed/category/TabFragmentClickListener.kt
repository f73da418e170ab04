package ai.syrania.browser.android.ui.homefeed.category

import android.view.View

/**
 * Clicks of the category tab screen: [kind] 0 is the category settings button, 1 the search bar.
 */
internal class TabFragmentClickListener(
    private val fragment: CategoryFeedTabFragment,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> fragment.browserController?.push(CategorySettingFragment())
            else -> fragment.listener?.onSearchClick()
        }
    }
}
