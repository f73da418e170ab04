package app.network

import app.settings.AppSettingsModule
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends the API host's user cookie back with each request, once SetCookieInterceptor has kept one.
 */
class CookieHeaderInterceptor(private val settingsManager: AppSettingsModule) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val userId = settingsManager.getSharedSettings().dableCookieUserId
        if (userId == NO_USER_ID || chain.request().header("Cookie") != null) {
            return chain.proceed(chain.request())
        }
        return chain.proceed(chain.request().newBuilder().header("Cookie", "$USER_ID_COOKIE=$userId").build())
    }

    companion object {
        const val USER_ID_COOKIE = "dable_uid"
        const val NO_USER_ID = "none"
    }
}
