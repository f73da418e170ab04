/*
 * Runs the login and signup requests for the login screen and reports their outcomes through four
 * BehaviorSubjects that the fragment observes. saveProviderSettings first writes the provider
 * details from a social SDK to shared settings, and login and signup later read the provider name
 * and token from there. On success, both requests store the returned session tokens and turn on
 * the sync service in one bulk edit, then emit true on the success subject. On failure they emit
 * false, or they raise the signup or token-refresh flag.
 */
package ai.syrania.browser.android.ui.login

import ai.syrania.browser.android.services.apiservice.apis.login
import ai.syrania.browser.android.services.apiservice.apis.signup
import ai.syrania.browser.android.services.apiservice.models.ErrorNeedToRefresh3rdAccessToken
import ai.syrania.browser.android.services.apiservice.models.ErrorNoExistUser
import ai.syrania.browser.android.services.apiservice.params.SessionParam
import app.download.StateViewModel
import login.social.SocialProviderKind
import app.api.ApiRepository
import app.settings.AppSettingsModule
import com.airbnb.mvrx.MvRxViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import org.koin.android.ext.android.getKoin

class LoginViewModel(
    initialState: LoginViewState,
    private val apiService: ApiRepository,
    val settingsManager: AppSettingsModule
) : StateViewModel<LoginViewState>(initialState) {
    companion object : MvRxViewModelFactory<LoginViewModel, LoginViewState> {

        /**
         * Returning null lets MvRx build the state itself, which works because every
         * LoginViewState field has a default.
         */
        override fun initialState(viewModelContext: ViewModelContext): LoginViewState? = null

        @JvmStatic
        override fun create(
            viewModelContext: ViewModelContext,
            state: LoginViewState
        ): LoginViewModel? {
            // Both dependencies are resolved from Koin through the hosting activity, with no
            // qualifier and no parameters.
            val app = viewModelContext.activity
            val apiRepository: ApiRepository =
                app.getKoin().get(ApiRepository::class, null, null)
            val settingsManager: AppSettingsModule =
                app.getKoin().get(AppSettingsModule::class, null, null)

            return LoginViewModel(state, apiRepository, settingsManager)
        }
    }

    /**
     * Each subject starts with a default that new subscribers receive at once, which is why the
     * fragment skips or filters that first value.
     */
    var modeSubject: BehaviorSubject<SocialProviderKind> = BehaviorSubject.createDefault(SocialProviderKind.None)
    var successLoginSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    var needToSignupSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    var needToRefreshTokenSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

    fun resetLoginSuccess() {
        successLoginSubject.onNext(false)
    }

    /**
     * MvRx applies setState asynchronously while the subject emits at once, so a subscriber can
     * see the new mode before the state holds it.
     */
    fun changeMode(type: SocialProviderKind) {
        setState { copy(mode = type) }
        modeSubject.onNext(type)
    }

    fun login() {
        // The provider is read from settings, so it is whatever saveProviderSettings last stored.
        val loginParam =
            SessionParam(
                provider = settingsManager.sharedSettings.loginProvider3rd)
        apiService.login(loginParam)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy({ error ->
                when(error) {
                    is ErrorNoExistUser -> {
                        needToSignupSubject.onNext(true)
                    }
                    is ErrorNeedToRefresh3rdAccessToken -> {
                        needToRefreshTokenSubject.onNext(true)
                    }
                    else -> {
                        error.printStackTrace()
                        successLoginSubject.onNext(false)
                    }
                }
            }, { sessionResponse ->
                settingsManager.sharedSettings.beginBulkEdit()

                // A missing token object stores empty strings but still counts as a success below.
                settingsManager.sharedSettings.userAccessToken = sessionResponse.token?.userAccessToken ?: ""
                settingsManager.sharedSettings.userRefreshToken = sessionResponse.token?.userRefreshToken ?: ""
                settingsManager.sharedSettings.useSyncService = true
                settingsManager.sharedSettings.commitBulkEdit()

                successLoginSubject.onNext(true)
            })
            .disposeOnClear()
    }

    /**
     * Registers the user with the stored provider and its access token; a new session is stored
     * like a login's.
     */
    fun signup() {
        val settings = settingsManager.sharedSettings
        // The token is the one saveProviderSettings stored, which is an empty string if the SDK
        // gave null.
        apiService.signup(settings.accessToken3rd, SessionParam(provider = settings.loginProvider3rd))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy({ error ->
                error.printStackTrace()
                // Every error lands here, including the two that login branches on, and each one
                // just emits false.
                successLoginSubject.onNext(false)
            }, { sessionResponse ->
                settings.beginBulkEdit()
                settings.userAccessToken = sessionResponse.token?.userAccessToken ?: ""
                settings.userRefreshToken = sessionResponse.token?.userRefreshToken ?: ""
                settings.useSyncService = true
                settings.commitBulkEdit()

                successLoginSubject.onNext(true)
            })
            .disposeOnClear()
    }

    fun saveProviderSettings(
        providerName: String,
        accessToken: String?,
        refreshToken: String?,
        userId: String?,
        userName: String?,
        userEmail: String?
    ) {
        // Null tokens are stored as empty strings, while the user id, name and email keep null,
        // and all six writes land in one bulk edit.
        settingsManager.sharedSettings.beginBulkEdit()
        with(settingsManager.sharedSettings) {
            loginProvider3rd = providerName
            accessToken3rd = accessToken ?: ""
            refreshToken3rd = refreshToken ?: ""
            userId3rd = userId
            userName3rd = userName
            userEmail3rd = userEmail
        }
        settingsManager.sharedSettings.commitBulkEdit()
    }
}
