/*
 * Holds whether the scroll-to-top button is being dragged, starting from two UI preference values
 * read when the view model is created. A drag ends either at once through finishDragging or after
 * a delay through scheduleScrollToTop. Both share one disposable, so a newer call cancels any
 * pending delayed reset. A preference listener is registered on creation and is unregistered,
 * together with the timers, in onCleared.
 */
package ai.syrania.browser.android.ui.browsertab

import com.airbnb.mvrx.MvRxViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.airbnb.mvrx.withState
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import java.util.concurrent.TimeUnit
import app.browser.observers.PreferenceChangeListener
import org.koin.android.ext.android.inject
import app.settings.AppSettingsModule
import app.download.StateViewModel

class BrowserTabScrollToTopViewModel(initialState: BrowserTabScrollToTopState, val appSettingsManager: AppSettingsModule) : StateViewModel<BrowserTabScrollToTopState>(initialState) {

    companion object : MvRxViewModelFactory<BrowserTabScrollToTopViewModel, BrowserTabScrollToTopState> {
        override fun initialState(viewModelContext: ViewModelContext): BrowserTabScrollToTopState? {
            // Returning null leaves building the state to MvRx, and create then overlays the two
            // preference values onto it.
            return null
        }

        @JvmStatic
        override fun create(viewModelContext: ViewModelContext, state: BrowserTabScrollToTopState): BrowserTabScrollToTopViewModel {
            val appSettingsManager: AppSettingsModule by viewModelContext.activity.inject()
            val appSettings = appSettingsManager.uiSettings
            val initState = state.copy(
                    enabledByPref = appSettings.scrollToTopButtonVisible,
                    initialRightPos = appSettings.scrollToTopRightPos
            )
            return BrowserTabScrollToTopViewModel(initState, appSettingsManager)
        }
    }

    /**
     * Holds at most the one pending reset timer; clear cancels it but keeps the container usable,
     * while dispose in onCleared ends it for good.
     */
    val compositeDisposable = CompositeDisposable()

    private val settingsListener = PreferenceChangeListener(this)

    init {
        appSettingsManager.uiSettings.preferences.registerOnSharedPreferenceChangeListener(settingsListener)
    }

    override fun onCleared() {
        super.onCleared()
        appSettingsManager.uiSettings.preferences.unregisterOnSharedPreferenceChangeListener(settingsListener)
        compositeDisposable.dispose()
    }

    fun scheduleScrollToTop(duration: Long) {
        // Cancelling the previous timer first means only the latest call resets: calling with 300
        // and again 100 ms later with 300 resets at 400 ms, not at 300.
        compositeDisposable.clear()
        Completable.timer(duration, TimeUnit.MILLISECONDS)
                .subscribe {
                    setDragging(false)
                }
                .addTo(compositeDisposable)
    }

    fun finishDragging() {
        compositeDisposable.clear()
        // Any pending scheduled reset is dropped first; the state is reset only when it is
        // currently dragging.
        if (withState(this) { it.isDragging }) {
            setDragging(false)
        }
    }

    fun setDragging(dragging: Boolean) {
        setState { copy(isDragging = dragging) }
    }
}
