/*
 * Holds the code-entry screen's state and the timer that blocks input. An MvRx factory builds it,
 * resolving its dependencies through Koin from the hosting activity and seeding state with the
 * stored input-block start time and the current epoch second. The init block then dispatches
 * ScheduleInputBlockTimer, and onCleared disposes any timer still running. resetImportProgress
 * clears the stored start time and the timer fields in state together.
 */
package ai.syrania.browser.android.ui.elletec

import ai.syrania.browser.android.services.appsettings.prefs.AppSharedSettings
import app.api.ApiRepository
import app.bookmark2.BookmarkRepository
import app.elletec.ClearTimerStateAction
import app.elletec.ScheduleInputBlockTimer
import app.date.LocalizedDateFormatter
import app.download.StateViewModel
import app.resources.StringResources
import com.airbnb.mvrx.MvRxViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import io.reactivex.disposables.Disposable
import org.koin.android.ext.android.inject
import org.threeten.bp.Instant

class ElleTecViewModel(
    initialState: ElleTecViewState,
    val resourceProvider: StringResources,
    private val localizedDateFormatter: LocalizedDateFormatter,
    val apiService: ApiRepository,
    val bookmarkManager: BookmarkRepository,
    val sharedSettings: AppSharedSettings,
) : StateViewModel<ElleTecViewState>(initialState) {

    /** The one-second timer of a running input block; null when none runs. */
    var disposable: Disposable? = null

    init {
        // Runs on every construction, using the start and base times the factory put into state.
        dispatch(ScheduleInputBlockTimer(this))
    }

    /** Runs block with the current state. */
    @JvmName("dispatchWithState")
    fun dispatch(block: (ElleTecViewState) -> Unit) = withState(block)

    override fun onCleared() {
        super.onCleared()
        // Disposes the timer so it cannot outlive the view model, and nulls the field so no old
        // handle remains.
        disposable?.dispose()
        disposable = null
    }

    companion object : MvRxViewModelFactory<ElleTecViewModel, ElleTecViewState> {
        @JvmStatic
        override fun create(
            viewModelContext: ViewModelContext,
            state: ElleTecViewState
        ): ElleTecViewModel {
            val context = viewModelContext.activity
            val resourceProviderLazy = context.inject<StringResources>()
            val localizedDateFormatterLazy = context.inject<LocalizedDateFormatter>()
            val apiServiceLazy = context.inject<ApiRepository>()
            val bookmarkManagerLazy = context.inject<BookmarkRepository>()
            val sharedSettingsLazy = context.inject<AppSharedSettings>()
            // Settings are resolved eagerly because the seeded state needs preventInputStartTime.
            // The other lazies are resolved only when passed to the constructor.
            val settings = sharedSettingsLazy.value
            // For example, a stored start of 1000 read when the clock is at 1030 gives
            // inputBlockStartTime 1000 and blockBaseTime 1030.
            val savedState = state.copy(
                inputBlockStartTime = settings.preventInputStartTime,
                blockBaseTime = Instant.now().epochSecond
            )
            return ElleTecViewModel(
                savedState,
                resourceProviderLazy.value,
                localizedDateFormatterLazy.value,
                apiServiceLazy.value,
                bookmarkManagerLazy.value,
                settings,
            )
        }


        override fun initialState(viewModelContext: ViewModelContext): ElleTecViewState? {
            return null
        }

        fun resetImportProgress(viewModel: ElleTecViewModel) {
            val settings = viewModel.sharedSettings
            // Writes -1 to the stored start time, then applies ClearTimerStateAction, so settings
            // and state are reset in one call.
            settings.preventInputStartTime = -1
            viewModel.setState(ClearTimerStateAction)
        }


    }
}
