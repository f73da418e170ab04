/*
 * Runnable that jumps the fragment's recycler view to position 0 when run, without animating the
 * scroll.
 */
package app.omnibox.callbacks

import ai.syrania.browser.android.ui.omnibox.OmniboxFragment
import android.view.View

class ScrollToTopRunnable(
    private val view: View,
    private val fragment: OmniboxFragment,
) : Runnable {

    override fun run() = fragment.recyclerView.scrollToPosition(0)
}
