/*
 * Holds the state of one category feed tab and loads the tab's category order from the API. The
 * MvRx factory builds it from the activity's injected repository and tab-state holder. It reuses a
 * state the holder still keeps for this tab id, and otherwise takes the fresh initial state.
 * fetchCategories runs the request off the main thread and turns the result into a replace or
 * reset action applied with setState.
 */
package ai.syrania.browser.android.ui.homefeed.category

import ai.syrania.browser.android.services.apiservice.apis.fetchCategoryOrder
import ai.syrania.browser.android.ui.homefeed.BaseHomeFeedCompatFragmentArgs
import ai.syrania.browser.android.ui.homefeed.CategoryTabStates
import ai.syrania.browser.android.ui.homefeed.ChangeTracker
import app.api.ApiRepository
import com.airbnb.mvrx.MvRxViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import tabs.getModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import logging.AppLog
import io.reactivex.schedulers.Schedulers
import org.koin.android.ext.android.inject
import ids.BundleBuilder
import app.download.StateViewModel

class CategoryFeedTabViewModel(
    val tabId: String,
    val active: Boolean,
    initialState: CategoryFeedTabState,
    val apiService: ApiRepository
) : StateViewModel<CategoryFeedTabState>(initialState), ChangeTracker {
    /**
     * Reports the active flag fixed at construction, which create reads from the tab model's own
     * hasChanged.
     */
    override fun hasChanged() = active

    /**
     * Each key is a short prefix plus the tab id, so keys of different tabs stay apart; tabId "7"
     * gives "p7", "c7", "tlv7" and so on.
     */
    val pageKey = "p$tabId"
    val categoryKey = "c$tabId"
    val categoryStateKey = "cs$tabId"
    val sortOrderKey = "so$tabId"
    val tabLayoutKey = "tl$tabId"
    val tabLayoutVisibleKey = "tlv$tabId"
    val searchBarVisibleKey = "sbv$tabId"

    companion object :
        MvRxViewModelFactory<CategoryFeedTabViewModel, CategoryFeedTabState> {
        @JvmStatic
        override fun create(
            viewModelContext: ViewModelContext,
            state: CategoryFeedTabState
        ): CategoryFeedTabViewModel {
            val apiService by viewModelContext.activity.inject<ApiRepository>()
            val tabStatesHolder by viewModelContext.activity.inject<CategoryTabStates>()
            val args = viewModelContext.args as? BaseHomeFeedCompatFragmentArgs
            val tabId = args?.tabId
                ?: error("tabId must be provided to CategoryFeedTabViewModel")
            val active = tabId.getModel().hasChanged()
            // A stored state is reused only when it is a CategoryFeedTabState; any other type or a
            // missing entry falls back to the state MvRx passed in.
            val tabStateModel = tabStatesHolder.findTabState(tabId)?.viewModelState as? CategoryFeedTabState
            return CategoryFeedTabViewModel(
                tabId,
                active,
                tabStateModel ?: state,
                apiService
            )
        }
    }

    fun fetchCategories() {
        apiService.fetchCategoryOrder()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    AppLog.debug(BundleBuilder.error("", "fetchCategory()"))
                    setState(NoNetworkCategoriesReset)
                },
                onSuccess = { categories ->
                    val categoryOrder = categories.categoryOrder.ifEmpty {
                        CategoryFeedTabState.NO_NETWORK_CATEGORIES
                    }
                    setState(CategoriesReplaceAction(categoryOrder))
                }
            )
    }
}
