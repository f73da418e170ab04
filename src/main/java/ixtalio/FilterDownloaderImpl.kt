/*
 * Fetches a URL with OkHttp on the IO dispatcher, returning the body text, or null for responses
 * outside the 2xx range; exceptions thrown by execute reach the caller.
 */
package ixtalio

import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Downloads filter text over HTTP.
 */
class FilterDownloaderImpl : FilterDownloader {
    /**
     * The whole call and each phase are capped at 10 seconds.
     */
    private val httpClient = OkHttpClient.Builder()
        .callTimeout(10, TimeUnit.SECONDS)
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(10, TimeUnit.SECONDS)
        .writeTimeout(10, TimeUnit.SECONDS)
        .build()

    override suspend fun downloadText(url: String): String? =
        withContext(Dispatchers.IO) {
            val request = Request.Builder().url(url).build()
            // use closes the response on both branches.
            httpClient.newCall(request).execute().use { response ->
                if (!response.isSuccessful) null else response.body?.string()
            }
        }
}
