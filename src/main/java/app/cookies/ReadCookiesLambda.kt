package app.cookies

import ai.syrania.browser.android.services.cookiedataswitcher.StoredCookie
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs the blocking database read on the IO dispatcher so callers may suspend from any thread.
 */
fun ReadCookiesLambda(file: File): suspend () -> List<StoredCookie> = {
    withContext(Dispatchers.IO) { CookieQueryLambda(CookieFile(file))() }
}
