package app.settings.controller

import ai.syrania.browser.android.ui.tabs.TabsViewModel
import io.reactivex.functions.Consumer

/**
 * Rebuilds the tab list of the tabs screen whenever the observed session reports a change
 * (tab created, closed, restored or tabs changed).
 */
class TabsObserver(private val viewModel: TabsViewModel) : Consumer<Any> {
    override fun accept(event: Any) {
        viewModel.updateTabItems()
    }
}
