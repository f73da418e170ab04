/*
 * Wraps the home feed and category endpoints of ApiRepository as RxJava Singles. Each public
 * extension builds a Single.create whose lambda passes its emitter to a matching emit function, so
 * every subscription sends a fresh request. The emit function subscribes to the underlying api or
 * cachedAPI call and acts on the wrapper's rCode. On success it emits rData; otherwise the
 * category feed and home feed fall back to an empty default result, while the category order and
 * sync calls fail with an error. The two logging calls ignore the response body and emit a new
 * ApiVoidResult.
 */
package ai.syrania.browser.android.services.apiservice.apis

import ai.syrania.browser.android.app.SyraniaApp
import ai.syrania.browser.android.services.apiservice.models.APIResultCode
import ai.syrania.browser.android.services.apiservice.models.ApiVoidResult
import ai.syrania.browser.android.services.apiservice.models.CategoryFeedResultResource
import ai.syrania.browser.android.services.apiservice.models.CategoryOrderResource
import ai.syrania.browser.android.services.apiservice.models.HomeFeedResultResource
import ai.syrania.browser.android.services.apiservice.params.CategoryOnOffParam
import ai.syrania.browser.android.services.apiservice.params.LogContentViewParam
import app.api.ApiRepository
import app.config.RemoteDefaults
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import feed.FeedItem
import logging.AppLog
import ids.BundleBuilder
import java.util.TimeZone

/**
 * Callers pass category first, with defaults of 1 and 0, but the emit function and the api call
 * take page before category, so take care not to swap them when editing.
 */
public fun ApiRepository.fetchCategoryFeedItems(
    category: Int = 1,
    page: Int = 0
): Single<CategoryFeedResultResource> {
    return Single.create(SingleOnSubscribe {
        emitFetchCategoryFeedItems(this, page, category, it)
    })
}

private fun emitFetchCategoryFeedItems(
    repository: ApiRepository,
    page: Int,
    category: Int,
    emitter: SingleEmitter<CategoryFeedResultResource>
) {
    // subscribeBy takes onError first and onSuccess second, so the first lambda below handles
    // failures. observeOn trampoline runs both callbacks on the thread that delivers the response
    // instead of switching threads.
    repository.api.fetchCategoryFeedContents(page, category)
            .observeOn(Schedulers.trampoline())
            .subscribeBy(
        {
            BundleBuilder.error("", "fetchCategoryFeedItems").also(AppLog::log)
            // A failure emits a default result built from the values shown here. A non-success
            // code emits the same default.
            emitter.onSuccess(CategoryFeedResultResource(emptyList(), 0, 1))
        },
        { result ->
            if (result.rCode == APIResultCode.SUCCESS.code) {
                val data = result.rData
                emitter.onSuccess(data)
            } else {
                // Non-success responses are logged and the default result is emitted.
                BundleBuilder.warning("", "fetchCategoryFeedItems").also(AppLog::log)
                emitter.onSuccess(CategoryFeedResultResource(emptyList(), 0, 1))
            }
        }
    )
}

public fun ApiRepository.fetchCategoryOrder(): Single<CategoryOrderResource> {
    return Single.create(SingleOnSubscribe {
        emitFetchCategoryOrder(this, it)
    })
}

/**
 * Unlike the category feed, every failure here reaches the subscriber. Transport errors are logged
 * and then forwarded, and a non-success rCode becomes a generic Exception, so the subscriber
 * cannot tell which code was returned.
 */
fun emitFetchCategoryOrder(
    repository: ApiRepository,
    emitter: SingleEmitter<CategoryOrderResource>
) {
    // subscribeOn io sends the request from an io thread. No observeOn is applied, so the
    // callbacks run on whatever thread the api Single emits on.
    repository.api.fetchCategoryOrder()
            .subscribeOn(Schedulers.io())
            .subscribeBy(
        {
            BundleBuilder.error("", "fetchCategoryOrder").also(AppLog::log)
            // emitter.onError tries the subscriber first and otherwise hands the error to
            // RxJavaPlugins.onError, so it is never silently dropped.
            emitter.onError(it)
        },
        { result ->
            if (result.rCode == APIResultCode.SUCCESS.code) {
                val data = result.rData
                emitter.onSuccess(data)
            } else {
                emitter.onError(Exception("Non-success response"))
            }
        }
    )
}

/**
 * forceUseCache and disableCache go straight to cachedAPI. useAdsOnHomeFeed can only switch ads
 * on, never off, because it is ORed with the remote value.
 */
public fun ApiRepository.homeFeedBest(
    page: Int,
    group: Int,
    forceUseCache: Boolean = false,
    disableCache: Boolean = false,
    useAdsOnHomeFeed: Boolean = false,
): Single<HomeFeedResultResource> {
    return Single.create(SingleOnSubscribe {
        emitHomeFeedBest(
            useAdsOnHomeFeed = useAdsOnHomeFeed,
            repository = this,
            page = page,
            group = group,
            forceUseCache = forceUseCache,
            disableCache = disableCache,
            it
        )
    })
}

private fun emitHomeFeedBest(
    useAdsOnHomeFeed: Boolean,
    repository: ApiRepository,
    page: Int,
    group: Int,
    forceUseCache: Boolean,
    disableCache: Boolean,
    emitter: SingleEmitter<HomeFeedResultResource>
) {
    // The remote values are read when the Single is subscribed, not when homeFeedBest is called,
    // so a late subscription sees any change made in between. For example, a caller value of false
    // and a remote value of true give includeAds true.
    val includeAds = useAdsOnHomeFeed || RemoteDefaults.useAdsOnHomeFeed.value
    val disablePersonalizedFeed = RemoteDefaults.disablePersonalizedFeed.value
    val personalizedFeedLayoutV2 = RemoteDefaults.usePersonalizedFeedLayoutV2.value
    // rawOffset is the zone's standard offset in milliseconds and excludes daylight saving, so
    // UTC+9 gives 32400000 all year. subscribeOn trampoline keeps the subscription on the calling
    // thread.
    repository.cachedAPI.homeFeedBest(
            page,
            group,
            SyraniaApp.cacheName,
            TimeZone.getDefault().rawOffset,
            forceUseCache,
            disableCache,
            includeAds,
            disablePersonalizedFeed,
            personalizedFeedLayoutV2
        )
            .subscribeOn(Schedulers.trampoline())
            .subscribeBy(
        {
            // Failures fall back to an empty default result.
            emitter.onSuccess(HomeFeedResultResource(emptyList(), false, 0, 0))
        },
        { result ->
            if (result.rCode == APIResultCode.SUCCESS.code) {
                val data = result.rData
                emitter.onSuccess(data)
            } else {
                // A non-success rCode gives the same default as a transport failure, and neither
                // is logged, so subscribers get an empty list, false and two zeros whatever went
                // wrong.
                emitter.onSuccess(HomeFeedResultResource(emptyList(), false, 0, 0))
            }
        }
    )
}

public fun ApiRepository.logHomeFeedContentView(item: FeedItem): Single<ApiVoidResult> {
    return Single.create(SingleOnSubscribe {
        emitLogHomeFeedContentView(this, item, it)
    })
}

/**
 * Only completion matters here. The response value is discarded and a new ApiVoidResult is
 * emitted, while any failure is forwarded unchanged and not logged.
 */
internal fun emitLogHomeFeedContentView(
    repository: ApiRepository,
    item: FeedItem,
    emitter: SingleEmitter<ApiVoidResult>
) {
    // A missing syraniaCategoryId is sent as -1. subscribeOn and observeOn io run both the request
    // and its callbacks on io threads.
    repository.api.logHomefeedContentView(
            LogContentViewParam(
                item.syraniaCategoryId ?: -1,
                item.serviceId,
                item.itemId
            )
        ).subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
            .subscribeBy(
        {
            emitter.onError(it)
        },
        {
            val result = ApiVoidResult()
            emitter.onSuccess(result)
        }
    )
}

public fun ApiRepository.logNativeAdExposure(url: String): Single<ApiVoidResult> {
    return Single.create(SingleOnSubscribe {
        emitLogNativeAdExposure(this, url, it)
    })
}

/**
 * Same shape as the content-view log: url is passed on as given, the response is discarded, and
 * errors go to the subscriber without a log entry.
 */
internal fun emitLogNativeAdExposure(
    repository: ApiRepository,
    url: String,
    emitter: SingleEmitter<ApiVoidResult>
) {
    repository.api.logNativeAdExposure(url)
            .subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
            .subscribeBy(
        {
            emitter.onError(it)
        },
        {
            val result = ApiVoidResult()
            emitter.onSuccess(result)
        }
    )
}

public fun ApiRepository.syncCategoryNewOrder(param: String): Single<CategoryOrderResource> {
    return Single.create(SingleOnSubscribe {
        emitSyncCategoryNewOrder(this, param, it)
    })
}

/**
 * param goes to syncCategoryOrder as a raw String, while the on and off calls wrap theirs in
 * CategoryOnOffParam. A non-success rCode logs a warning before the Single fails with a generic
 * Exception.
 */
internal fun emitSyncCategoryNewOrder(
    repository: ApiRepository,
    param: String,
    emitter: SingleEmitter<CategoryOrderResource>
) {
    repository.api.syncCategoryOrder(param)
            .subscribeOn(Schedulers.io())
            .subscribeBy(
        {
            // On failure a log entry is written and the error is passed to the emitter.
            BundleBuilder.error("", "syncCategoryNewOrder").also(AppLog::log)
            emitter.onError(it)
        },
        { result ->
            if (result.rCode == APIResultCode.SUCCESS.code) {
                val data = result.rData
                emitter.onSuccess(data)
            } else {
                BundleBuilder.warning("", "syncCategoryNewOrder").also(AppLog::log)
                emitter.onError(Exception("Non-success response"))
            }
        }
    )
}

public fun ApiRepository.syncCategoryOff(param: String): Single<CategoryOrderResource> {
    return Single.create(SingleOnSubscribe {
        emitSyncCategoryOff(this, param, it)
    })
}

/**
 * Mirrors emitSyncCategoryNewOrder, but param is wrapped in CategoryOnOffParam and sent to
 * syncCategoryOff. Transport errors are logged as errors and non-success codes as warnings, and in
 * both cases the Single then fails.
 */
internal fun emitSyncCategoryOff(
    repository: ApiRepository,
    param: String,
    emitter: SingleEmitter<CategoryOrderResource>
) {
    repository.api.syncCategoryOff(CategoryOnOffParam(param))
            .subscribeOn(Schedulers.io())
            .subscribeBy(
        {
            // On failure a log entry is written and the error is passed to the emitter.
            BundleBuilder.error("", "syncCategoryOff").also(AppLog::log)
            emitter.onError(it)
        },
        { result ->
            if (result.rCode == APIResultCode.SUCCESS.code) {
                val data = result.rData
                emitter.onSuccess(data)
            } else {
                BundleBuilder.warning("", "syncCategoryOff").also(AppLog::log)
                emitter.onError(Exception("Non-success response"))
            }
        }
    )
}

public fun ApiRepository.syncCategoryOn(param: String): Single<CategoryOrderResource> {
    return Single.create(SingleOnSubscribe {
        emitSyncCategoryOn(this, param, it)
    })
}

/**
 * Identical to emitSyncCategoryOff except for the syncCategoryOn endpoint and the log label. On
 * success it emits rData as the CategoryOrderResource.
 */
internal fun emitSyncCategoryOn(
    repository: ApiRepository,
    param: String,
    emitter: SingleEmitter<CategoryOrderResource>
) {
    repository.api.syncCategoryOn(CategoryOnOffParam(param))
            .subscribeOn(Schedulers.io())
            .subscribeBy(
        {
            // On failure a log entry is written and the error is passed to the emitter.
            BundleBuilder.error("", "syncCategoryOn").also(AppLog::log)
            emitter.onError(it)
        },
        { result ->
            if (result.rCode == APIResultCode.SUCCESS.code) {
                val data = result.rData
                emitter.onSuccess(data)
            } else {
                BundleBuilder.warning("", "syncCategoryOn").also(AppLog::log)
                emitter.onError(Exception("Non-success response"))
            }
        }
    )
}
