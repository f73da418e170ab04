/*
 * Saves WebView cookies into per-tag JSON files under the private tempCookies directory and later
 * replays them into CookieManager. saveCookies reads the WebView cookie database, which
 * findCookieFile locates, serializes it with the Moshi list adapter and writes tempCookies/<tag>.
 * restoreCookiesByAppend parses that file and sets each cookie back. Restoring only adds cookies,
 * so clearCookies has to run before restoreCookiesByAppend to end up with just that tag's cookies.
 */
package app.cookies

import adapters.AdapterFactory
import ai.syrania.browser.android.services.cookiedataswitcher.StoredCookie
import android.content.Context
import android.webkit.CookieManager
import app.download.withThreadPolicy
import app.extensions.BooleanContinuationResumer
import app.extensions.CookieRemovalThread
import app.extensions.flushAsync
import app.util.FileUtils
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.io.File
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CookieDataSwitcher(private val context: Context) {
    companion object Factory {
        /** Returns the cookie database inside [userDataDir], or null if there is none. */
        fun findCookieFile(context: Context, userDataDir: String): File? {
            // Tries Default/Cookies first, then Cookies directly in the directory. getDir creates
            // the directory if it is absent, so null means only that neither cookie file exists.
            return withThreadPolicy({ permitDiskReads() }) {
                val file = context.getDir(userDataDir, Context.MODE_PRIVATE)
                val defaultCookieFile = File(file, "/Default/Cookies")
                val possibleCookieFile = if (defaultCookieFile.exists()) {
                    defaultCookieFile
                } else {
                    File(file, "/Cookies")
                }
                if (possibleCookieFile.exists()) {
                    return@withThreadPolicy possibleCookieFile
                }
                return@withThreadPolicy null
            }
        }
    }

    /**
     * Kotlin's lazy also caches a null result. If the WebView cookie file is missing on first
     * access, every later save in this instance reads no cookies.
     */
    private val webViewDir = lazy<File?> {
        Factory.findCookieFile(context, "webview")
    }

    private val tempCookiesDir = lazy<File> {
        val tmpDir = context.getDir("tempCookies", Context.MODE_PRIVATE)
        if (!tmpDir.exists()) tmpDir.mkdirs()
        tmpDir
    }

    private val tempDir get() = tempCookiesDir.value

    private val moshiAdapter = lazy {
        val listOfStoredCookies = Types.newParameterizedType(
            List::class.java,
            StoredCookie::class.java
        )
        Moshi.Builder()
            .add(AdapterFactory())
            .build()
            .adapter<List<StoredCookie>>(listOfStoredCookies)
    }

    private val cookieManager = CookieManager.getInstance()

    private suspend fun loadSavedCookies(): List<StoredCookie> {
        // Flushes in-memory cookies before the database file is read, so recently set cookies are
        // included.
        cookieManager.flushAsync()
        val cookieFile = webViewDir.value ?: return emptyList()
        return withContext(Dispatchers.IO) {
            ReadCookiesLambda(cookieFile)()
        }
    }

    suspend fun clearCookies() {
        // Suspends until the removal thread resumes the continuation; its Boolean result is
        // discarded.
        suspendCoroutine<Boolean> { cont ->
            CookieRemovalThread(cookieManager, BooleanContinuationResumer(cont)).start()
        }
        cookieManager.flushAsync()
    }

    suspend fun deleteSavedCookies(tag: String) {
        withContext(Dispatchers.IO) {
            val prevFile = File(tempDir, tag)
            if (prevFile.exists()) {
                prevFile.delete()
            }
        }
    }

    suspend fun restoreCookiesByAppend(tag: String) {
        val previousCookies: List<StoredCookie> = withContext(Dispatchers.IO) {
            val file = File(tempDir, tag)
            if (file.exists()) {
                val text = FileUtils.readText(file)
                // A null read or a null JSON result both fall back to an empty list, while
                // malformed JSON makes Moshi throw.
                return@withContext text?.let(moshiAdapter.value::fromJson) ?: emptyList()
            } else {
                emptyList<StoredCookie>()
            }
        }

        // Cookies already in the manager are kept. Entries whose isStillValid is false are
        // skipped, and the rest are set with no completion callback.
        for (previousCookie in previousCookies) {
            if (!previousCookie.isStillValid) continue
            cookieManager.setCookie(previousCookie.url, previousCookie.toHeaderValue(), null)
        }
    }

    suspend fun saveCookies(tag: String) {
        withContext(Dispatchers.IO) {
            val file = File(tempDir, tag)
            if (file.exists()) {
                file.delete()
            }

            // loadSavedCookies switches to IO itself and returns an empty list when there is no
            // WebView cookie file, so the tag file then holds an empty JSON array.
            val cookies = loadSavedCookies()
            val str = moshiAdapter.value.toJson(cookies)
            FileUtils.writeText(file, str)
        }
    }
}
