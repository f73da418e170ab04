package locale

import android.content.Context

object LocaleUtils {
    /** Language code of the context's first locale, e.g. "en"; null when it has none. */
    fun getLanguage(context: Context): String? {
        val locales = context.resources.configuration.locales
        return if (locales.isEmpty) null else locales[0].language.ifEmpty { null }
    }
}
