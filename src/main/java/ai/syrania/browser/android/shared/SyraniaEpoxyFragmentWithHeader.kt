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

    /** Shows or hides the title under the toolbar. */
    fun setTitleVisible(visible: Boolean) {
        view?.findViewById<TextView>(R.id.headerTitleTextView)?.visibility =
            if (visible) View.VISIBLE else View.GONE
    }
}
