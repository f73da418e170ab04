/*
 * Holds the settings values as one immutable MvRx state object covering account and sync status,
 * toolbar and gesture behaviour, theme and font scale, home page, content filtering, JavaScript,
 * downloads, notifications and data clearing on quit.
 */
package ai.syrania.browser.android.ui.settings

import ai.syrania.browser.android.services.apiservice.models.LoginProviderType
import ai.syrania.browser.android.services.appsettings.constants.ClearDataOnQuitOption
import ai.syrania.browser.android.services.appsettings.constants.FilterLevel
import app.badges.Badge
import com.airbnb.mvrx.MvRxState

/**
 * Every property has a default, so a no-argument instance serves as the initial state. As a data
 * class it compares by value and offers copy(), so a change yields a new instance.
 */
data class SettingsState(
    val aliveBadges: Set<Badge> = emptySet(),
    val isLoggedIn: Boolean = false,
    val userEmail: String? = null,
    val loginProviderType: LoginProviderType = LoginProviderType.None,
    val useSyncService: Boolean = false,
    val autoHideToolbar: Boolean = true,
    val scrollToTopButtonVisible: Boolean = true,
    val gestureNavigationEnabled: Boolean = true,
    val darkMode: Boolean = false,
    val lightModeForWebPage: Boolean = false,
    val fontScale: Int = 100,
    val useCustomHome: Boolean = false,
    val customHomeUrl: String = "",
    val contentBlockEnabled: Boolean = true,
    val ixtaLioLevel: FilterLevel = FilterLevel.Optimal,
    val javascriptEnabled: Boolean = true,
    val caltaTiaEnabled: Boolean = false,
    val shouldAskDownload: Boolean = true,
    val shouldOpenHomeTabAfterSleep: Boolean = true,
    val notificationEnabled: Boolean = true,
    val clearDataOnQuitOption: ClearDataOnQuitOption = ClearDataOnQuitOption.None,
    val brabeVelEnabled: Boolean = false,
) : MvRxState
