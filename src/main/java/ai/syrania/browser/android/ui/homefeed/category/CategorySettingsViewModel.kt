/*
 * View model for the category settings screen, which keeps the screen's editable category list in
 * MvRx state. Reordering and toggling run state callbacks through withState. The three sync calls
 * send comma-joined category ids to the server on the io scheduler and pass any error to their own
 * handler. The companion factory builds each instance with an ApiRepository and a
 * NetworkStatusManager injected from the activity through Koin.
 */
package ai.syrania.browser.android.ui.homefeed.category

import ai.syrania.browser.android.services.apiservice.models.Category

import ai.syrania.browser.android.services.apiservice.apis.syncCategoryNewOrder
import ai.syrania.browser.android.services.apiservice.apis.syncCategoryOff
import ai.syrania.browser.android.services.apiservice.apis.syncCategoryOn
import app.api.ApiRepository
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import app.download.StateViewModel
import org.koin.android.ext.android.inject
import app.network.NetworkStatusManager
import com.airbnb.mvrx.MvRxViewModelFactory
import com.airbnb.mvrx.ViewModelContext

class CategorySettingsViewModel(
    initialState: CategorySettingState,
    val apiService: ApiRepository,
    val networkStatusManager: NetworkStatusManager,
) : StateViewModel<CategorySettingState>(initialState) {

    init {
        Initializer()
    }

    /** Starts the screen's own editable copy of the categories. */
    fun setCategories(categories: List<Category>) {
        setState { copy(categories = categories) }
    }

    fun moveCategory(movingItemId: String, shiftingItemId: String) {
        // Runs CategoryMoveAction against the current state. Both ids are passed through as given,
        // with no check here that either one exists.
        withState(CategoryMoveAction(movingItemId, shiftingItemId, this))
    }

    fun toggleCategory(position: Int) {
        // A position of -1 returns without touching the state. Any other value, including one out
        // of range, goes to ToggleCategoryWithLimit.
        if (position != -1) {
            withState(ToggleCategoryWithLimit(position, this))
        }
    }

    /**
     * The sync calls below are sent and not tied to this view model: the screen closes right after
     * calling them, and the requests must still reach the server. Failures are only logged.
     */
    fun syncCategoryNewOrder(categories: List<Category>) {
        // Ids are joined with commas in list order, so categories with ids 4, 9 and 2 are sent as
        // "4,9,2". The returned subscription is not kept.
        apiService.syncCategoryNewOrder(categories.joinToString(",") { it.id.toString() })
            .subscribeOn(Schedulers.io())
            .subscribeBy(onError = SyncCategoryOrderErrorHandler)
    }

    /** Tells the server these categories were switched on. */
    fun syncCategoryOn(categories: List<Category>) {
        apiService.syncCategoryOn(categories.joinToString(",") { it.id.toString() })
            .subscribeOn(Schedulers.io())
            .subscribeBy(onError = SyncCategoryOnErrorHandler)
    }

    /** Tells the server these categories were switched off. */
    fun syncCategoryOff(categories: List<Category>) {
        apiService.syncCategoryOff(categories.joinToString(",") { it.id.toString() })
            .subscribeOn(Schedulers.io())
            .subscribeBy(onError = SyncCategoryOffErrorLogger)
    }

    class Initializer

    companion object : MvRxViewModelFactory<CategorySettingsViewModel, CategorySettingState> {

        @JvmStatic
        override fun create(viewModelContext: ViewModelContext, state: CategorySettingState): CategorySettingsViewModel {
            // These lazy Koin delegates are resolved on first read, which happens when the
            // constructor is called below.
            val apiService: ApiRepository by viewModelContext.activity.inject()
            val networkStatusManager: NetworkStatusManager by viewModelContext.activity.inject()
            return CategorySettingsViewModel(
                state,
                apiService,
                networkStatusManager,
            )
        }

        /**
         * Returning null lets MvRx create the initial state itself, from the arguments or from the
         * all-default constructor. The default state has an empty category list and selectable set
         * to true.
         */
        override fun initialState(viewModelContext: ViewModelContext): CategorySettingState? {
            return null
        }
    }
}
