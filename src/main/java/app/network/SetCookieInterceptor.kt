package app.network

import app.settings.AppSettingsModule
import okhttp3.Cookie
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Keeps the user cookie that the API host sets, so CookieHeaderInterceptor can send it back.
 */
class SetCookieInterceptor(private val settingsManager: AppSettingsModule) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        Cookie.parseAll(response.request.url, response.headers)
            .firstOrNull { it.name == CookieHeaderInterceptor.USER_ID_COOKIE }
            ?.let { settingsManager.getSharedSettings().dableCookieUserId = it.value }
        return response
    }
}
