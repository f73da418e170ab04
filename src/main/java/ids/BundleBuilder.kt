package ids

import android.content.Context
import android.content.res.Configuration

/**
 * Small shared helpers imported from package ids.
 */
object BundleBuilder {
    /** True while the system is in night mode (dark theme). */
    @JvmStatic
    fun isDarkTheme(context: Context): Boolean {
        return (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
            Configuration.UI_MODE_NIGHT_YES
    }

    /** Log line for a call that failed: the tag (may be empty) and the call's name, marked as an error. */
    @JvmStatic
    fun error(tag: String, call: String): String = "$tag$call: error"

    /** Log line for a call that answered with a non-success code, marked as a warning. */
    @JvmStatic
    fun warning(tag: String, call: String): String = "$tag$call: warning"
}
