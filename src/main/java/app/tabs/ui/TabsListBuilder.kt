package app.tabs.ui

import ai.syrania.browser.android.ui.tabs.TabsFragment
import ai.syrania.browser.android.ui.tabs.TabsState
import app.thumbnails.ThumbnailStorage
import com.airbnb.epoxy.EpoxyController
import org.koin.android.ext.android.get

/**
 * Builds the tabs screen's list: one card per tab of the shown session. A tap opens the tab, the
 * close button or a swipe closes it. Card and thumbnail carry the transition names the browser tab
 * screen gives its root and content, so the card grows into the tab and back.
 */
internal class TabsListBuilder(private val fragment: TabsFragment) : (EpoxyController, TabsState) -> Unit {

    private val thumbnailStorage: ThumbnailStorage by lazy { fragment.get<ThumbnailStorage>() }

    override fun invoke(controller: EpoxyController, state: TabsState) {
        state.tabItems.forEach { item ->
            // The closed-tab event rebuilds the list through TabsViewModel.observeTabs.
            val closeTab = { fragment.viewModel.getTabCollection().closeTab(item.id) }
            controller.add(TabCardViewModel().apply {
                id("tab-${item.id}")
                setTitleText(item.title)
                setThumbnailId(item.thumbnailId)
                setThumbnailStorage(thumbnailStorage)
                setIsSecret(state.isSecretSession)
                setCardTransitionName("card-${item.id}")
                setThumbnailTransitionName("tab-image-${item.id}")
                setOnOpenTab { _ -> fragment.viewModel.selectTab(item.id, true); Unit }
                setOnCloseTab(closeTab)
                setOnSwipeCloseTab(closeTab)
            })
        }
    }
}
