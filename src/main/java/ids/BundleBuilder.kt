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
}
