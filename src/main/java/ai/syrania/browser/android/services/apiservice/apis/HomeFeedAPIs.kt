package ai.syrania.browser.android.services.apiservice.apis

import ai.BreadcrumbStyle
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
import dh.n_2
import dh.o_2
import dh.q_2
import feed.FeedItem
import logging.AppLog
import ids.BundleBuilder
import java.util.TimeZone

/**
 * With the defaults, this requests page 0 of category 1.
 */
public fun ApiRepository.fetchCategoryFeedItems(
    category: Int = 1,
    page: Int = 0
): n_2<CategoryFeedResultResource> {
    return ph.a_2(q_2 {
        emitFetchCategoryFeedItems(this, page, category, it)
    })
}

private fun emitFetchCategoryFeedItems(
    repository: ApiRepository,
    page: Int,
    category: Int,
    emitter: o_2<CategoryFeedResultResource>
) {
    vh.a_2.b(
        repository.getApi().fetchCategoryFeedContents(page, category)
            .h(wh.a_2.d),
        {
            BundleBuilder.error("", "fetchCategoryFeedItems").also(AppLog.Logger2::log)
            // A failure emits a default result built from the values shown here. A non-success
            // code emits nothing.
            val tempValue = CategoryFeedResultResource(BreadcrumbStyle.DEFAULT, 0, 1)
            emitter.a(tempValue)
        },
        { result ->
            if (result.rCode == APIResultCode.SUCCESS.code) {
                val data = result.rData
                emitter.a(data)
            } else {
                // Non-success responses are only logged; nothing is emitted.
                BundleBuilder.warning("", "fetchCategoryFeedItems").also(AppLog.Logger2::log)
            }
        }
    )
}

public fun ApiRepository.fetchCategoryOrder(): n_2<CategoryOrderResource> {
    return ph.a_2(q_2 {
        emitFetchCategoryOrder(this, it)
    })
}

private fun emitFetchCategoryOrder(
    repository: ApiRepository,
    emitter: o_2<CategoryOrderResource>
) {
    vh.a_2.b(
        repository.getApi().fetchCategoryOrder()
            .l(wh.a_2.c),
        {
            BundleBuilder.error("", "fetchCategoryOrder").also(AppLog.Logger2::log)
            // The error goes to emitter.b first. Only when that returns false is it handed to
            // uh.a_2.d, so it is never silently dropped.
            if (!emitter.b(it)) {
                uh.a_2.d(it)
            }
        },
        { result ->
            if (result.rCode == APIResultCode.SUCCESS.code) {
                val data = result.rData
                emitter.a(data)
            } else {
                // A non-success code is turned into an exception, so callers see it through the
                // same path as a transport failure.
                val throwable = Exception("Non-success response")
                if (!emitter.b(throwable)) {
                    uh.a_2.d(throwable)
                }
            }
        }
    )
}

/**
 * forceUseCache and disableCache are passed unchanged to cachedAPI.homeFeedBest. This code does
 * not check them against each other.
 */
public fun ApiRepository.homeFeedBest(
    page: Int,
    group: Int,
    forceUseCache: Boolean = false,
    disableCache: Boolean = false,
    useAdsOnHomeFeed: Boolean = false,
): n_2<HomeFeedResultResource> {
    return ph.a_2(q_2 {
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
    emitter: o_2<HomeFeedResultResource>
) {
    // Ads are requested when either the caller or the remote default asks for them, so passing
    // false cannot turn off ads that the remote default enables.
    val includeAds = useAdsOnHomeFeed || RemoteDefaults.instance.useAdsOnHomeFeed.value
    val disablePersonalizedFeed = RemoteDefaults.instance.disablePersonalizedFeed.value
    val personalizedFeedLayoutV2 = RemoteDefaults.instance.usePersonalizedFeedLayoutV2.value
    // rawOffset is the zone's standard offset in milliseconds and leaves out daylight saving. For
    // example, UTC+9 gives 32400000 all year.
    vh.a_2.b(
        repository.cachedAPI.homeFeedBest(
            page,
            group,
            SyraniaApp.cacheName.value,
            TimeZone.getDefault().rawOffset,
            forceUseCache,
            disableCache,
            includeAds,
            disablePersonalizedFeed,
            personalizedFeedLayoutV2
        )
            .l(wh.a_2.d),
        {
            // Failures fall back to an empty default result.
            val tempValue = HomeFeedResultResource(BreadcrumbStyle.DEFAULT, false, 0, 0)
            emitter.a(tempValue)
        },
        { result ->
            if (result.rCode == APIResultCode.SUCCESS.code) {
                val data = result.rData
                emitter.a(data)
            } else {
                // A non-success code yields the same default value as the failure branch, so
                // subscribers cannot tell an error or a non-success code from an empty result.
                val tempValue = HomeFeedResultResource(BreadcrumbStyle.DEFAULT, false, 0, 0)
                emitter.a(tempValue)
            }
        }
    )
}

public fun ApiRepository.logHomeFeedContentView(item: FeedItem): n_2<ApiVoidResult> {
    return ph.a_2(q_2 {
        emitLogHomeFeedContentView(this, item, it)
    })
}

private fun emitLogHomeFeedContentView(
    repository: ApiRepository,
    item: FeedItem,
    emitter: o_2<ApiVoidResult>
) {
    // A missing category id is sent as -1, so the log request is still made for items without a
    // category.
    vh.a_2.b(
        repository.getApi().logHomefeedContentView(
            LogContentViewParam(
                item.feedCategoryId ?: -1,
                item.feedServiceId,
                item.feedItemId
            )
        ).l(wh.a_2.c).h(wh.a_2.c),
        {
            if (!emitter.b(it)) {
                uh.a_2.d(it)
            }
        },
        {
            // The response body is not inspected. Any result reaching this branch produces a new
            // ApiVoidResult.
            val result = ApiVoidResult()
            emitter.a(result)
        }
    )
}

public fun ApiRepository.logNativeAdExposure(url: String): n_2<ApiVoidResult> {
    return ph.a_2(q_2 {
        emitLogNativeAdExposure(this, url, it)
    })
}

private fun emitLogNativeAdExposure(
    repository: ApiRepository,
    url: String,
    emitter: o_2<ApiVoidResult>
) {
    vh.a_2.b(
        repository.getApi().logNativeAdExposure(url)
            .l(wh.a_2.c).h(wh.a_2.c),
        {
            if (!emitter.b(it)) {
                uh.a_2.d(it)
            }
        },
        {
            // The response body is not inspected here either. Any result in this branch produces a
            // new ApiVoidResult.
            val result = ApiVoidResult()
            emitter.a(result)
        }
    )
}

public fun ApiRepository.syncCategoryNewOrder(param: String): n_2<CategoryOrderResource> {
    return ph.a_2(q_2 {
        emitSyncCategoryNewOrder(this, param, it)
    })
}

private fun emitSyncCategoryNewOrder(
    repository: ApiRepository,
    param: String,
    emitter: o_2<CategoryOrderResource>
) {
    vh.a_2.b(
        repository.getApi().syncCategoryOrder(param)
            .l(wh.a_2.c),
        {
            // On failure only a log entry is written and the emitter receives nothing.
            BundleBuilder.error("", "syncCategoryNewOrder").also(AppLog.Logger2::log)
        },
        { result ->
            if (result.rCode == APIResultCode.SUCCESS.code) {
                val data = result.rData
                emitter.a(data)
            } else {
                BundleBuilder.warning("", "syncCategoryNewOrder").also(AppLog.Logger2::log)
            }
        }
    )
}

public fun ApiRepository.syncCategoryOff(param: String): n_2<CategoryOrderResource> {
    return ph.a_2(q_2 {
        emitSyncCategoryOff(this, param, it)
    })
}

private fun emitSyncCategoryOff(
    repository: ApiRepository,
    param: String,
    emitter: o_2<CategoryOrderResource>
) {
    vh.a_2.b(
        repository.getApi().syncCategoryOff(CategoryOnOffParam(param))
            .l(wh.a_2.c),
        {
            // On failure only a log entry is written and the emitter receives nothing.
            BundleBuilder.error("", "syncCategoryOff").also(AppLog.Logger2::log)
        },
        { result ->
            if (result.rCode == APIResultCode.SUCCESS.code) {
                val data = result.rData
                emitter.a(data)
            } else {
                BundleBuilder.warning("", "syncCategoryOff").also(AppLog.Logger2::log)
            }
        }
    )
}

public fun ApiRepository.syncCategoryOn(param: String): n_2<CategoryOrderResource> {
    return ph.a_2(q_2 {
        emitSyncCategoryOn(this, param, it)
    })
}

private fun emitSyncCategoryOn(
    repository: ApiRepository,
    param: String,
    emitter: o_2<CategoryOrderResource>
) {
    vh.a_2.b(
        repository.getApi().syncCategoryOn(CategoryOnOffParam(param))
            .l(wh.a_2.c),
        {
            // On failure only a log entry is written and the emitter receives nothing.
            BundleBuilder.error("", "syncCategoryOn").also(AppLog.Logger2::log)
        },
        { result ->
            if (result.rCode == APIResultCode.SUCCESS.code) {
                val data = result.rData
                emitter.a(data)
            } else {
                BundleBuilder.warning("", "syncCategoryOn").also(AppLog.Logger2::log)
            }
        }
    )
}
