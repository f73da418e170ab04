/*
 * Declares the home-feed "best" recommendations request, whose cache behaviour is steered by two
 * request headers.
 */
package ai.syrania.browser.android.services.apiservice.apis

import ai.syrania.browser.android.services.apiservice.models.APIResult
import ai.syrania.browser.android.services.apiservice.models.HomeFeedResultResource
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

interface CachedAPIs {
  /**
   * Retrofit leaves out any query or header whose value is null, so passing null for a Boolean?
   * argument omits it. A true or false value is sent as text, for example with_ad=true.
   */
  @GET("/v3/recommendations/best")
  fun homeFeedBest(
    @Query("page") page: Int,
    @Query("group") group: Int,
    @Query("uid") uid: String,
    @Query("tz_offset") timezoneOffset: Int,
    @Header("forceUseCache") forceUseCache: Boolean?,
    @Header("disableCache") disableCache: Boolean?,
    @Query("with_ad") withAd: Boolean?,
    @Query("abtest_as_homefeed_v2") disablePersonalizedFeed: Boolean?,
    @Query("abtest_as_homefeed_v3_layout_v2") usePersonalizedFeedLayoutV2: Boolean?,
  ): Single<APIResult<HomeFeedResultResource>>
}
