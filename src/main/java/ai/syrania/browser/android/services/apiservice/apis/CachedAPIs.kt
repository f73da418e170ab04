package ai.syrania.browser.android.services.apiservice.apis

import ai.syrania.browser.android.services.apiservice.models.APIResult
import ai.syrania.browser.android.services.apiservice.models.HomeFeedResultResource
import dh.n_2
import gn.f_2
import gn.i_2
import gn.t_2

/**
 * These calls travel through a separate interface from APIs, and the cache is steered per request
 * through headers.
 */
interface CachedAPIs {
  @f_2("/v3/recommendations/best")
  fun homeFeedBest(
    @t_2("page") page: Int,
    @t_2("group") group: Int,
    @t_2("uid") uid: String,
    @t_2("tz_offset") timezoneOffset: Int,
    @i_2("forceUseCache") forceUseCache: Boolean?,
    @i_2("disableCache") disableCache: Boolean?,
    @t_2("with_ad") withAd: Boolean?,
    @t_2("abtest_as_homefeed_v2") disablePersonalizedFeed: Boolean?,
    @t_2("abtest_as_homefeed_v3_layout_v2") usePersonalizedFeedLayoutV2: Boolean?,
  ): n_2<APIResult<HomeFeedResultResource>>
}
