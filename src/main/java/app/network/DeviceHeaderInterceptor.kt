package app.network

import ai.syrania.browser.android.BuildConfig
import android.os.Build
import app.settings.AppSettingsModule
import java.util.Locale
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Tells the API host which app, platform and language the request comes from, and whose session
 * it belongs to once the user has logged in.
 */
class DeviceHeaderInterceptor(private val settingsManager: AppSettingsModule) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
            .header("os", "android")
            .header("os-version", Build.VERSION.RELEASE ?: "")
            .header("app-version", BuildConfig.VERSION_NAME)
            .header("locale", Locale.getDefault().toLanguageTag())
        val token = settingsManager.getSharedSettings().userAccessToken
        if (token.isNotEmpty() && chain.request().header("access-token") == null) {
            request.header("access-token", token)
        }
        return chain.proceed(request.build())
    }
}
