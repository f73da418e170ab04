/*
 * Selects itemModels from the feed view state, returned with the type Any.
 */
package ai.syrania.browser.android.ui.homefeed

object ItemModelsSelector : (HomeFeedViewState) -> Any {
  override fun invoke(viewState: HomeFeedViewState) = viewState.itemModels
}
