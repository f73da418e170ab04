package app.network

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Lets the cached API client answer from its disk cache: online, responses are kept for
 * [maxAgeSeconds]; offline, a cached response up to [maxStaleSeconds] old is used instead of the
 * network.
 */
class CacheControlInterceptor(
    private val networkStatusManager: NetworkStatusManager,
    private val maxAgeSeconds: Long,
    private val maxStaleSeconds: Long
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        if (!networkStatusManager.isConnected) {
            val offlineRequest = chain.request().newBuilder()
                .header("Cache-Control", "public, only-if-cached, max-stale=$maxStaleSeconds")
                .build()
            return chain.proceed(offlineRequest)
        }
        return chain.proceed(chain.request()).newBuilder()
            .removeHeader("Pragma")
            .header("Cache-Control", "public, max-age=$maxAgeSeconds")
            .build()
    }
}
