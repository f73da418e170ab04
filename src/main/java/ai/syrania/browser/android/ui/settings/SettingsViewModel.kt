/*
 * Holds the settings screen's state and keeps it in step with the app settings, badges, theme and
 * VPN running state. Every full state comes from buildState, which copies a given state and
 * overwrites its fields with fresh values from the managers. create uses buildState to turn the
 * state MvRx hands in into the first state. refreshState runs it again on the current state
 * whenever the VPN state emits or a caller asks. dismissBadge is the only path that changes one
 * field by itself, removing a badge in both the manager and the state.
 */
package ai.syrania.browser.android.ui.settings

import ai.syrania.browser.android.services.apiservice.models.LoginProviderType
import app.badges.Badge
import app.badges.BadgeManager
import app.download.StateViewModel
import com.airbnb.mvrx.MvRxViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import nightmode.NightModeManager
import org.koin.android.ext.android.inject
import app.settings.AppSettingsModule
import app.browser.tab.BrowserTabManager
import app.vpn2.VpnController

class SettingsViewModel(
    initialState: SettingsState,
    private val badgeManager: BadgeManager,
    val settingsManager: AppSettingsModule,
    val browserTabManager: BrowserTabManager,
    private val brabeVelManager: VpnController,
    val themeManager: NightModeManager
) : StateViewModel<SettingsState>(initialState) {

    init {
        // Every VPN state emission rebuilds the whole state, not just brabeVelEnable, so other
        // settings changed elsewhere are picked up too; the subscription is disposed when the view
        // model is cleared.
        brabeVelManager.getRunningState().subscribe { refreshState() }.disposeOnClear()
    }

    /**
     * Nothing happens when the badge is not in aliveBadges, so a repeated dismiss does not reach
     * badgeManager again.
     */
    fun dismissBadge(badgeType: Badge) = withState { state ->
        if (state.aliveBadges.contains(badgeType)) {
            badgeManager.dismiss(badgeType)
            setState {
                copy(aliveBadges = aliveBadges - badgeType)
            }
        }
    }

    /**
     * The current state is passed as the base copy, so any field buildState does not set keeps its
     * value.
     */
    fun refreshState() = setState {
        buildState(
            this,
            badgeManager,
            settingsManager,
            brabeVelManager,
            themeManager
        )
    }

    companion object : MvRxViewModelFactory<SettingsViewModel, SettingsState> {
        fun buildState(
            state: SettingsState,
            badgeManager: BadgeManager,
            settingsManager: AppSettingsModule,
            brabeVelManager: VpnController,
            themeManager: NightModeManager
        ): SettingsState {
            // Every field here is read fresh on each call, so the result reflects the managers at
            // that moment, not what the previous state held.
            return state.copy(
                aliveBadges = badgeManager.getVisibleBadges(),
                isLoggedIn = settingsManager.sharedSettings.hasUserTokens,
                userEmail = if (settingsManager.sharedSettings.hasUserTokens) settingsManager.sharedSettings.userEmail3rd else null,
                loginProviderType = LoginProviderType.valueOf(settingsManager.sharedSettings.loginProvider3rd),
                useSyncService = settingsManager.sharedSettings.useSyncService,
                autoHideToolbar = settingsManager.uiSettings.autoHideToolbar,
                scrollToTopButtonVisible = settingsManager.uiSettings.scrollToTopButtonVisible,
                gestureNavigationEnabled = settingsManager.uiSettings.gestureNavigationEnabled,
                darkMode = themeManager.isNightModeEnabled(),
                lightModeForWebPage = themeManager.isLightModeForWebPage(),
                fontScale = settingsManager.webViewSettings.fontScale,
                useCustomHome = settingsManager.webViewSettings.useCustomHome,
                customHomeUrl = settingsManager.webViewSettings.customHomeUrl,
                contentBlockEnabled = settingsManager.webViewSettings.contentBlockEnabled,
                ixtaLioLevel = settingsManager.ixtaLioSettings.filterLevel,
                javascriptEnabled = settingsManager.webViewSettings.javascriptEnabled,
                caltaTiaEnabled = settingsManager.webViewSettings.caltaTiaEnabled,
                shouldAskDownload = settingsManager.webViewSettings.shouldAskDownload,
                shouldOpenHomeTabAfterSleep = settingsManager.sharedSettings.shouldOpenHomeTabAfterSleep,
                notificationEnabled = settingsManager.sharedSettings.notificationEnabled,
                clearDataOnQuitOption = settingsManager.sharedSettings.clearDataOnQuitOption,
                brabeVelEnabled = brabeVelManager.getRunningState().value == true
            )
        }

        @JvmStatic
        override fun create(viewModelContext: ViewModelContext, state: SettingsState): SettingsViewModel {
            // inject returns a lazy holder, and each one is resolved by reading .value below.
            val badgeManager = viewModelContext.activity.inject<BadgeManager>()
            val settingsManager = viewModelContext.activity.inject<AppSettingsModule>()
            val browserTabManager = viewModelContext.activity.inject<BrowserTabManager>()
            val brabeVelManager = viewModelContext.activity.inject<VpnController>()
            val themeManager = viewModelContext.activity.inject<NightModeManager>()

            // The state is built before the view model exists, so the first render already shows
            // the current settings.
            val initialState = buildState(state, badgeManager.value, settingsManager.value, brabeVelManager.value, themeManager.value)
            return SettingsViewModel(initialState, badgeManager.value, settingsManager.value, browserTabManager.value, brabeVelManager.value, themeManager.value)
        }

        /**
         * Returning null leaves the starting state to MvRx's own construction, which create then
         * passes through buildState.
         */
        override fun initialState(viewModelContext: ViewModelContext): SettingsState? {
            return null
        }
    }
}
