package app.extensions

import android.content.Context
import android.os.Build

/**
 * The language code ("en", "ko", ...) of the context's first configured locale, or null.
 */
fun Context.currentLanguage(): String? {
    val configuration = resources.configuration
    val locale =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            configuration.locales[0]
        } else {
            @Suppress("DEPRECATION")
            configuration.locale
        }
    return locale?.language?.takeIf { it.isNotEmpty() }
}
