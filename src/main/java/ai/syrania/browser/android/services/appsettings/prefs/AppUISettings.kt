package ai.syrania.browser.android.services.appsettings.prefs

import android.content.Context
import com.chibatching.kotpref.KotprefModel

/**
 * Each property name is its stored key, so renaming one drops the value saved under the old name.
 */
class AppUISettings(context: Context) : KotprefModel(context) {
    var darkMode by booleanPref(false)

    var lightModeForWebPage by booleanPref(false)

    var appliedStaticToolbar by booleanPref(true)

    // Defaults to the current static toolbar setting
    var autoHideToolbar by booleanPref(appliedStaticToolbar)

    /**
     * Show scroll to top button
     */
    var scrollToTopButtonVisible by booleanPref(true)

    /**
     * Right position of the scroll to top button
     */
    var scrollToTopRightPos by floatPref(-1f)

    var gestureNavigationEnabled by booleanPref(false)

    var consumeHomeFeedContext by booleanPref(false)

    /**
     * Null means nothing has been saved yet.
     */
    var trashButtons by nullableStringPref(null)

    var toolbarButtons by nullableStringPref(null)

    var menuButtons by nullableStringPref(null)

    var useWhaleStyleToolbar by booleanPref(false)

    var usePinchZoom by booleanPref(false)
}
