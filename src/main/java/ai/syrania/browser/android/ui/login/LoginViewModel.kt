package ai.syrania.browser.android.ui.login

import ai.syrania.browser.android.services.apiservice.apis.login
import ai.syrania.browser.android.services.apiservice.models.ErrorNeedToRefresh3rdAccessToken
import ai.syrania.browser.android.services.apiservice.models.ErrorNoExistUser
import ai.syrania.browser.android.services.apiservice.params.SessionParam
import app.download.StateViewModel
import login.social.SocialProviderKind
import app.api.ApiRepository
import app.settings.AppSettingsModule
import vh.b

/**
 * Drives the login flow and writes session and provider data into shared settings.
 */
class LoginViewModel(
    initialState: LoginViewState,
    private val apiService: ApiRepository,
    private val settingsManager: AppSettingsModule
) : StateViewModel<LoginViewState>(initialState) {
    companion object : z7.k0_2<LoginViewModel, LoginViewState> {

        /**
         * Returns null, so the state given to create comes from the default state.
         */
        override fun initialState(viewModelContext: z7.d1_2): LoginViewState? = null

        @JvmStatic
        override fun create(
            viewModelContext: z7.d1_2,
            state: LoginViewState
        ): LoginViewModel? {
            val app = viewModelContext.a()
            val apiRepository: ApiRepository =
                dl.a0_2.k(app).b.c(ApiRepository::class, null, null)
            val settingsManager: AppSettingsModule =
                dl.a0_2.k(app).b.c(AppSettingsModule::class, null, null)

            return LoginViewModel(state, apiRepository, settingsManager)
        }
    }

    /**
     * Each subject starts seeded, so new subscribers get a value at once; the fragment skips these
     * seeds.
     */
    var modeSubject: xh.a_2<SocialProviderKind> = xh.a_2.y(SocialProviderKind.None)
    var successLoginSubject: xh.a_2<Boolean> = xh.a_2.y(false)
    var needToSignupSubject: xh.a_2<Boolean> = xh.a_2.y(false)
    var needToRefreshTokenSubject: xh.a_2<Boolean> = xh.a_2.y(false)

    fun resetLoginSuccess() {
        successLoginSubject.f(false)
    }

    /**
     * Updates state and the subject together so the fragment sees the mode change.
     */
    fun changeMode(type: SocialProviderKind) {
        setState { copy(mode = type) }
        modeSubject.f(type)
    }

    /**
     * Sends the stored provider to the session API; saveProviderSettings must run first or the
     * provider is missing.
     */
    fun login() {
        val loginParam =
            SessionParam(
                provider = settingsManager.sharedSettings.loginProvider3rd)
        login(apiService, loginParam)
            .l(wh.a_2.c)
            .h(fh.a_2.a())
            .b({ error ->
                when(error) {
                    is ErrorNoExistUser -> {
                        // A missing user is routed to sign-up, not reported as a failure.
                        needToSignupSubject.f(true)
                    }
                    is ErrorNeedToRefresh3rdAccessToken -> {
                        needToRefreshTokenSubject.f(true)
                    }
                    else -> {
                        error.printStackTrace()
                        // Other errors emit false, which the fragment receives as a failed login.
                        successLoginSubject.f(false)
                    }
                }
            }, { sessionResponse ->
                settingsManager.sharedSettings.beginEdit()

                settingsManager.sharedSettings.userAccessToken = sessionResponse.token?.userAccessToken ?: ""
                settingsManager.sharedSettings.userRefreshToken = sessionResponse.token?.userRefreshToken ?: ""
                settingsManager.sharedSettings.useSyncService = true
                settingsManager.sharedSettings.commitEdit()

                successLoginSubject.f(true)
            })
            .g()
    }

    fun saveProviderSettings(
        providerName: String,
        accessToken: String?,
        refreshToken: String?,
        userId: String?,
        userName: String?,
        userEmail: String?
    ) {
        // All provider fields are written in one edit so a half-updated provider record is never
        // committed.
        settingsManager.sharedSettings.beginEdit()
        with(settingsManager.sharedSettings) {
            loginProvider3rd = providerName
            accessToken3rd = accessToken
            refreshToken3rd = refreshToken
            userId3rd = userId
            userName3rd = userName
            userEmail3rd = userEmail
        }
        settingsManager.sharedSettings.commitEdit()
    }
}
