package ai.syrania.browser.android.shared

import ai.syrania.browser.android.R
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.airbnb.epoxy.EpoxyController
import com.google.android.material.appbar.AppBarLayout

/**
 * An Epoxy list screen with a header above the list: the toolbar and, under it, the screen's title
 * from getTitle.
 */
abstract class SyraniaEpoxyFragmentWithHeader<T : EpoxyController> : SyraniaEpoxyFragment<T>() {

    abstract fun getTitle(): String

    override fun layoutId(): Int = R.layout.fragment_syrania_epoxy_with_header

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.headerTitleTextView)?.text = getTitle()
    }

    /** Shows or hides the whole header, toolbar and title together. */
    fun setHeaderVisible(visible: Boolean) {
        view?.findViewById<AppBarLayout>(R.id.appBarLayout)?.visibility =
            if (visible) View.VISIBLE else View.GONE
    }

    /** Expands the header fully, or collapses it so the title scrolls away under the toolbar. */
    fun setHeaderExpanded(expanded: Boolean) {
        view?.findViewById<AppBarLayout>(R.id.appBarLayout)?.setExpanded(expanded)
    }

    /**
     * Lets the title scroll away with the list, or keeps it fixed under the toolbar. The toolbar
     * itself always stays.
     */
    fun setHeaderScrollable(scrollable: Boolean) {
        val title = view?.findViewById<TextView>(R.id.headerTitleTextView) ?: return
        val params = title.layoutParams as? AppBarLayout.LayoutParams ?: return
        params.scrollFlags = if (scrollable) {
            AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
        } else {
            0
        }
        title.layoutParams = params
    }

    /** Shows or hides the title under the toolbar. */
    fun setTitleVisible(visible: Boolean) {
        view?.findViewById<TextView>(R.id.headerTitleTextView)?.visibility =
            if (visible) View.VISIBLE else View.GONE
    }
}
