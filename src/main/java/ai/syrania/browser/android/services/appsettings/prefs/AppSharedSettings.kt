/*
 * Declares app-wide preferences as delegated properties on AppSettings. Each property uses a typed
 * pref delegate (boolean, long, string, nullable string or enum) with its default value. The
 * properties cover first launch, showcase flags, user and third-party login tokens, sync and host
 * URLs, search, browsing-data and quit-time clearing choices, badges, review and logging.
 * hasUserTokens checks two of the token fields together.
 */
package ai.syrania.browser.android.services.appsettings.prefs

import ai.syrania.browser.android.services.apiservice.models.LoginProviderType
import android.content.Context
import ai.syrania.browser.android.services.appsettings.constants.ClearDataOnQuitOption
import org.threeten.bp.Instant
import settings.AppSettings

class AppSharedSettings(context: Context) : AppSettings(context) {
    var firstInstallAppVersion by nullableStringPref(null)
    /**
     * firstOpenDate is lazy, so it reads this value once, on first access. Later writes here don't
     * change it within the same instance.
     */
    var firstOpenTime by nullableStringPref(null)

    /** Parsed from [firstOpenTime]; null when it is missing or not a number. */
    val firstOpenDate by lazy {
        // Seconds since the epoch, as SyraniaApp stores it: "1700000000" parses, but an empty or
        // non-numeric string gives null.
        firstOpenTime?.toLongOrNull()?.let { Instant.ofEpochSecond(it) }
    }

    var isSplashPassed by booleanPref(false)

    var isSearchProviderShowcasePassed by booleanPref(false)

    var isSecretModeShowcasePassed by booleanPref(false)

    var isIxtaLioLevelShowcasePassed by booleanPref(false)

    var needToReloadHomeFeed by booleanPref(false)

    /**
     * An empty string means no token is stored; hasUserTokens needs both to be non-empty.
     */
    var userAccessToken by stringPref("")
    var userRefreshToken by stringPref("")

    /** Third-party login */
    var loginProvider3rd by stringPref(LoginProviderType.None.name)
    /**
     * loginProvider3rd keeps a LoginProviderType name as text, None by default. These user fields
     * stay null until they are set.
     */
    var userId3rd: String? by nullableStringPref()
    var userName3rd: String? by nullableStringPref()
    var userEmail3rd: String? by nullableStringPref()
    var accessToken3rd: String by stringPref("")
    var refreshToken3rd: String by stringPref("")


    /** Sync */
    var useSyncService by booleanPref(true)

    var apiHostUrl: String by stringPref("https://api.browser.example")

    /**
     * Host the search providers' suggestion requests go to in place of their own; empty keeps
     * theirs.
     */
    var suggestHostUrl: String by stringPref("")

    /**
     * -1 is the value when nothing has been stored.
     */
    var preventInputStartTime by longPref(-1L)

    /** Notification */
    var notificationEnabled by booleanPref(true)

    /** Web search */
    var selectedSearchProvider by stringPref("")

    /** Misc */
    var lastSetAsDefaultExecutedTime by longPref(0L)
    var wasSetAsDefaultOpened by booleanPref(false)
    var shouldOpenHomeTabAfterSleep by booleanPref(true)
    var lastAppPauseTime by longPref(0L)

    /** Browsing Data */
    var deleteHistoryChecked by booleanPref(true)
    var deleteCookieAndDataChecked by booleanPref(false)
    var deleteCacheChecked by booleanPref(false)
    var deleteTabsChecked by booleanPref(false)

    /** dable */
    var dableCookieUserId by stringPref("none")

    /** Review */
    var reviewLastLaunchCount by longPref(0L)
    var reviewAsked by booleanPref(false)

    /** Private Data */
    var clearDataOnQuitOption by enum(ClearDataOnQuitOption.None)
    /**
     * Clearing on quit defaults to on for all four kinds of data, while each ask flag below
     * defaults to off.
     */
    var clearHistoryOnQuitChecked by booleanPref(true)
    var clearCookieAndDataOnQuitChecked by booleanPref(true)
    var clearCacheOnQuitChecked by booleanPref(true)
    var clearTabsOnQuitChecked by booleanPref(true)
    var askClearHistoryChecked by booleanPref(false)
    var askClearCookieAndDataChecked by booleanPref(false)
    var askClearCacheChecked by booleanPref(false)
    var askClearTabsChecked by booleanPref(false)

    /** Badges */
    var dismissedBadges by stringPref("")

    /** Log */
    var lastLoggingTime by longPref(0L)

    /**
     * True only if both tokens are non-empty; an access token without a refresh token gives false.
     */
    val hasUserTokens: Boolean
        get() = userAccessToken.isNotEmpty() && userRefreshToken.isNotEmpty()

    companion object
}
