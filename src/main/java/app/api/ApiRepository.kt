package app.api

import ai.syrania.browser.android.services.apiservice.adapter.HomeFeedItemContentTypeAdapter
import ai.syrania.browser.android.services.apiservice.adapter.MoshiInstantAdapter
import ai.syrania.browser.android.services.apiservice.apis.APIs
import ai.syrania.browser.android.services.apiservice.apis.CachedAPIs
import ai.syrania.browser.android.services.apiservice.models.APIResult
import ai.syrania.browser.android.services.apiservice.models.APIResultCode
import ai.syrania.browser.android.services.apiservice.models.ErrorAlreadyExitUser
import ai.syrania.browser.android.services.apiservice.models.ErrorExpiredAccessToken
import ai.syrania.browser.android.services.apiservice.models.ErrorForceUpdateApp
import ai.syrania.browser.android.services.apiservice.models.ErrorNeedToRefresh3rdAccessToken
import ai.syrania.browser.android.services.apiservice.models.ErrorNeedToRefreshSyraniaAccessToken
import ai.syrania.browser.android.services.apiservice.models.ErrorNoExistUser
import ai.syrania.browser.android.services.apiservice.models.ErrorOnElleTec
import ai.syrania.browser.android.services.apiservice.models.ErrorUnknown
import android.content.Context
import app.connectivity.NetworkStatusManager
import app.network.CacheControlInterceptor
import app.network.CookieHeaderInterceptor
import app.network.DeviceHeaderInterceptor
import app.network.SetCookieInterceptor
import app.settings.AppSettingsModule
import com.squareup.moshi.Moshi
import dh.n_2
import en.g_2
import java.util.Objects
import java.util.concurrent.TimeUnit
import kl.b0_2
import kl.d_2
import kl.m_2
import ll.c_2

class ApiRepository(
    private val context: Context,
    private val settingsManager: AppSettingsModule,
    private val networkStatusManager: NetworkStatusManager
) {
    /**
     * Plain client without a disk cache. The interceptors run in the order they are added, so
     * cookies are attached before the device headers.
     */
    private val httpClient = b0_2.a_2(b0_2()).apply {
        // connect, read and write timeouts
        a(5L, TimeUnit.SECONDS)
        // The read timeout here is longer than the 5 second connect timeout, and the write timeout
        // is longer still.
        b(10L, TimeUnit.SECONDS)
        c(15L, TimeUnit.SECONDS)
        s = c_2.w(listOf(m_2.e))
        // logging interceptor at level 4
        c.add(wl.a_2().apply {
            // This check passes 4 as the level, so its null message can never trigger.
            q0.a_2.u(4, "level == null. Use Level.NONE instead.")
            c_4 = 4
        })
        c.add(CookieHeaderInterceptor(settingsManager))
        c.add(SetCookieInterceptor(settingsManager))
        c.add(DeviceHeaderInterceptor(settingsManager))
    }.let { b0_2(it) }

    /**
     * Lazy, so the adapters are built once and shared by both the plain and the cached service.
     */
    private val moshi by lazy {
        Moshi.Builder()
            .add(HomeFeedItemContentTypeAdapter())
            .add(MoshiInstantAdapter())
            .build()
    }

    /**
     * Built on first access. Both services use the same base URL, converter and call adapter, and
     * differ only in their HTTP client.
     */
    val api: APIs by lazy {
        dn.b0_2.b_2().run {
            a("https://api.service.example")
            b = Objects.requireNonNull(httpClient, "client == null")
            d.add(fn.a_2(Objects.requireNonNull(moshi, "moshi == null"), false, false, false))
            e.add(g_2(null, false))
            b().b(APIs::class.java)
        }
    }

    /**
     * Passed to CacheControlInterceptor. For example, 3600 s is 1 hour and 86400 s is 24 hours.
     */
    private val CACHE_MAX_AGE_SECONDS: Long = 3600         // 1 hour
    private val CACHE_STALE_AGE_SECONDS: Long = 86400      // 24 hours
    /**
     * 5 * 1024 * 1024 = 5,242,880 bytes of disk cache in the app cache directory.
     */
    private val CACHE_SIZE_BYTES = 5L * 1024 * 1024        // 5 MB

    private val httpCache by lazy {
        d_2(context.cacheDir, CACHE_SIZE_BYTES)
    }

    /**
     * Uses the same interceptors as httpClient, plus the disk cache and CacheControlInterceptor.
     * All three timeouts are 5 s here.
     */
    private val cachedHttpClient by lazy {
        b0_2.a_2(b0_2()).apply {
            k = httpCache
            // connect, read and write timeouts
            a(5L, TimeUnit.SECONDS)
            b(5L, TimeUnit.SECONDS)
            c(5L, TimeUnit.SECONDS)
            s = c_2.w(listOf(m_2.e))
            // logging interceptor at level 4
            c.add(wl.a_2().apply {
                q0.a_2.u(4, "level == null. Use Level.NONE instead.")
                c_4 = 4
            })
            c.add(CookieHeaderInterceptor(settingsManager))
            c.add(SetCookieInterceptor(settingsManager))
            c.add(DeviceHeaderInterceptor(settingsManager))
            // Added last, so it runs after the cookie and device header interceptors.
            c.add(
                CacheControlInterceptor(
                    networkStatusManager,
                    CACHE_MAX_AGE_SECONDS,
                    CACHE_STALE_AGE_SECONDS
                )
            )
        }.let { b0_2(it) }
    }

    private val cachedApi: CachedAPIs by lazy {
        dn.b0_2.b_2().run {
            a("https://api.service.example")
            b = Objects.requireNonNull(cachedHttpClient, "client == null")
            d.add(fn.a_2(Objects.requireNonNull(moshi, "moshi == null"), false, false, false))
            e.add(g_2(null, false))
            b().b(CachedAPIs::class.java)
        }
    }

    /**
     * Maps the server result code to success with rData. Any code not listed becomes ErrorUnknown,
     * so a new server code fails as unknown rather than throwing.
     */
    fun <T : Any> mapResult(result: APIResult<T>): n_2<T> {
        return when (result.rCode) {
            APIResultCode.SUCCESS.code -> n_2.f(result.rData)
            APIResultCode.ERROR_NO_EXIST_USER.code -> n_2.d(ErrorNoExistUser)
            APIResultCode.ERROR_EXPIRED_ACCESS_TOKEN.code -> n_2.d(
                ErrorExpiredAccessToken
            )

            APIResultCode.ERROR_ALREADY_EXIST_USER.code -> n_2.d(ErrorAlreadyExitUser)
            APIResultCode.ERROR_NEED_TO_REFRESH_3RD_ACCESS_TOKEN.code -> n_2.d(
                ErrorNeedToRefresh3rdAccessToken
            )

            APIResultCode.ERROR_NEED_TO_REFRESH_SYRANIA_ACCESS_TOKEN.code -> n_2.d(
                ErrorNeedToRefreshSyraniaAccessToken
            )

            APIResultCode.ERROR_ON_BOOKMARK_IMPORT.code -> n_2.d(
                ErrorOnElleTec
            )

            APIResultCode.ERROR_FORCE_UPDATE_APP.code -> n_2.d(
                ErrorForceUpdateApp
            )

            else -> n_2.d(ErrorUnknown)
        }
    }

    companion object
}
