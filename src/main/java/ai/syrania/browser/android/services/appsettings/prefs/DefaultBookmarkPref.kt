package ai.syrania.browser.android.services.appsettings.prefs

import android.content.Context
import com.chibatching.kotpref.KotprefModel
import java.util.LinkedHashSet

class DefaultBookmarkPref(context: Context) : KotprefModel(context) {
    /**
     * [installedBookmarks] is the set of bookmark URLs installed from the app's default list.
     */
    val installedBookmarks by stringSetPref(LinkedHashSet())

    /**
     * Zero is the default before any version has been recorded.
     */
    var installedVersion by intPref(0)
}
