/*
 * Builds two Retrofit service proxies on OkHttp and turns API result envelopes into RxJava
 * Singles. Both clients share one lazily built Moshi instance, and each has its own logger plus
 * three interceptors built from the settings module. The second client also has a disk cache in
 * the app cache directory and a cache-control interceptor fed by network status. Each proxy reads
 * the base URL from shared settings on first access and keeps it after that. Callers make a call
 * on api or cachedAPI, then pass the returned APIResult to mapResult to get either the data or a
 * typed error.
 */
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
import app.network.NetworkStatusManager
import app.network.CacheControlInterceptor
import app.network.CookieHeaderInterceptor
import app.network.DeviceHeaderInterceptor
import app.network.SetCookieInterceptor
import app.settings.AppSettingsModule
import com.squareup.moshi.Moshi
import io.reactivex.Single
import java.util.concurrent.TimeUnit
import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

class ApiRepository(
    private val context: Context,
    private val settingsManager: AppSettingsModule,
    private val networkStatusManager: NetworkStatusManager
) {
    /**
     * Built eagerly with the repository, unlike the cached client. Its read and write limits are
     * longer than the cached client's 5 seconds.
     */
    private val httpClient = OkHttpClient().newBuilder().apply {
        // connect, read and write timeouts
        connectTimeout(5L, TimeUnit.SECONDS)
        readTimeout(10L, TimeUnit.SECONDS)
        writeTimeout(15L, TimeUnit.SECONDS)
        // Only HTTP/1.1 is offered, so HTTP/2 is never negotiated with the server.
        protocols(listOf(Protocol.HTTP_1_1))
        // logging interceptor at level 4
        addInterceptor(HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.BODY
        })
        // Application interceptors run in the order they are added, so the logger sees each
        // request before the cookie and device interceptors change it.
        addInterceptor(CookieHeaderInterceptor(settingsManager))
        addInterceptor(SetCookieInterceptor(settingsManager))
        addInterceptor(DeviceHeaderInterceptor(settingsManager))
    }.build()

    /**
     * Created on first use by either proxy and shared by both converter factories.
     */
    private val moshi by lazy {
        Moshi.Builder()
            .add(HomeFeedItemContentTypeAdapter())
            .add(MoshiInstantAdapter())
            .build()
    }

    val api: APIs by lazy {
        Retrofit.Builder().run {
            // Read once, on first access to api, so a later change to apiHostUrl does not reach
            // this proxy. Retrofit rejects a base URL whose path lacks a trailing slash.
            baseUrl(settingsManager.getSharedSettings().apiHostUrl)
            client(httpClient)
            addConverterFactory(MoshiConverterFactory.create(moshi))
            addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            build().create(APIs::class.java)
        }
    }

    private val CACHE_MAX_AGE_SECONDS: Long = 3600         // 1 hour
    private val CACHE_STALE_AGE_SECONDS: Long = 86400      // 24 hours
    /**
     * 5 * 1024 * 1024 = 5,242,880 bytes, the most the disk cache may hold before it evicts
     * entries.
     */
    private val CACHE_SIZE_BYTES = 5L * 1024 * 1024        // 5 MB

    /**
     * Lazy, so the cache directory is opened only once cachedAPI is first used.
     */
    private val httpCache by lazy {
        Cache(context.cacheDir, CACHE_SIZE_BYTES)
    }

    private val cachedHttpClient by lazy {
        OkHttpClient().newBuilder().apply {
            cache(httpCache)
            // connect, read and write timeouts
            connectTimeout(5L, TimeUnit.SECONDS)
            readTimeout(5L, TimeUnit.SECONDS)
            writeTimeout(5L, TimeUnit.SECONDS)
            protocols(listOf(Protocol.HTTP_1_1))
            // logging interceptor at level 4
            addInterceptor(HttpLoggingInterceptor().apply {
                level = HttpLoggingInterceptor.Level.BODY
            })
            addInterceptor(CookieHeaderInterceptor(settingsManager))
            addInterceptor(SetCookieInterceptor(settingsManager))
            addInterceptor(DeviceHeaderInterceptor(settingsManager))
            // Added last, so it runs after the cookie and device headers are set. It receives
            // network status and the one-hour and 24-hour ages defined above.
            addInterceptor(
                CacheControlInterceptor(
                    networkStatusManager,
                    CACHE_MAX_AGE_SECONDS,
                    CACHE_STALE_AGE_SECONDS
                )
            )
        }.build()
    }

    val cachedAPI: CachedAPIs by lazy {
        Retrofit.Builder().run {
            baseUrl(settingsManager.getSharedSettings().apiHostUrl)
            client(cachedHttpClient)
            addConverterFactory(MoshiConverterFactory.create(moshi))
            addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            build().create(CachedAPIs::class.java)
        }
    }

    /**
     * Maps the envelope's rCode to an outcome. The success code yields rData, each known error
     * code yields its own shared error object, and any other code yields ErrorUnknown.
     */
    fun <T : Any> mapResult(result: APIResult<T>): Single<T> {
        return when (result.rCode) {
            APIResultCode.SUCCESS.code -> Single.just(result.rData)
            APIResultCode.ERROR_NO_EXIST_USER.code -> Single.error(ErrorNoExistUser)
            APIResultCode.ERROR_EXPIRED_ACCESS_TOKEN.code -> Single.error(
                ErrorExpiredAccessToken
            )

            APIResultCode.ERROR_ALREADY_EXIST_USER.code -> Single.error(ErrorAlreadyExitUser)
            APIResultCode.ERROR_NEED_TO_REFRESH_3RD_ACCESS_TOKEN.code -> Single.error(
                ErrorNeedToRefresh3rdAccessToken
            )

            APIResultCode.ERROR_NEED_TO_REFRESH_SYRANIA_ACCESS_TOKEN.code -> Single.error(
                ErrorNeedToRefreshSyraniaAccessToken
            )

            APIResultCode.ERROR_ON_BOOKMARK_IMPORT.code -> Single.error(
                ErrorOnElleTec
            )

            APIResultCode.ERROR_FORCE_UPDATE_APP.code -> Single.error(
                ErrorForceUpdateApp
            )

            else -> Single.error(ErrorUnknown)
        }
    }

    companion object
}
