package home

import android.content.Context

class HomeUrl(val context: Context) {

    companion object {

        /**
         * Comparison in isHomeUrl ignores case, so any casing of this prefix counts.
         */
        private const val SCHEME = "syrania://"

        const val HOME_URL = SCHEME + "home"

        // Matches any URL using the app's own scheme.
        fun isHomeUrl(url: String): Boolean =
                url.startsWith(SCHEME, true)
    }
}
