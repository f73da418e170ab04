/*
 * Builds the logout screen's view model from stored settings. It exposes a login-state stream and
 * an action that runs the provider logout against the current state.
 */
package ai.syrania.browser.android.ui.logout

import ai.syrania.browser.android.services.apiservice.models.LoginProviderType
import android.app.Activity
import app.download.StateViewModel
import com.airbnb.mvrx.MvRxViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import io.reactivex.subjects.BehaviorSubject
import ui.logout.ProviderLogoutAction
import org.koin.android.ext.android.inject
import app.settings.AppSettingsModule

/**
 * View model of the logout screen
 */
class LogoutViewModel(initialState: LogoutViewState,
                      val activity: Activity,
                      val settingsManager: AppSettingsModule) :
        StateViewModel<LogoutViewState>(initialState) {

    companion object : MvRxViewModelFactory<LogoutViewModel, LogoutViewState> {

        @JvmStatic
        override fun create(viewModelContext: ViewModelContext,
                            state: LogoutViewState): LogoutViewModel {
            // The Koin lookup is lazy and resolves from the activity on its first use just below.
            val settingsManager by viewModelContext.activity.inject<AppSettingsModule>()
            val settings = settingsManager.sharedSettings

            val newState = state.copy(
                userEmail = settings.userEmail3rd,
                useSyncService = settingsManager.sharedSettings.useSyncService,
                loginProviderType = LoginProviderType.
                    valueOf(settingsManager.sharedSettings.loginProvider3rd))

            return LogoutViewModel(newState, viewModelContext.activity, settingsManager)
        }
    }

    /**
     * Starts as false and replays its latest value to new subscribers, which is why the fragment
     * skips the first item.
     */
    var loggedIn: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

    fun switchEmailServiceProvider() {
        withState(ProviderLogoutAction(this))
    }

}
