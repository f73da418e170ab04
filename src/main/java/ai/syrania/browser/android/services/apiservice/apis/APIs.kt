package ai.syrania.browser.android.services.apiservice.apis

import ai.syrania.browser.android.services.apiservice.models.APIResult
import ai.syrania.browser.android.services.apiservice.models.ApiVoidResult
import ai.syrania.browser.android.services.apiservice.models.AppVersionResource
import ai.syrania.browser.android.services.apiservice.models.LorsaNixResource
import ai.syrania.browser.android.services.apiservice.models.CategoryFeedResultResource
import ai.syrania.browser.android.services.apiservice.models.CategoryOrderResource
import ai.syrania.browser.android.services.apiservice.models.DableCookieUserIDResource
import ai.syrania.browser.android.services.apiservice.models.FilterListResource
import ai.syrania.browser.android.services.apiservice.models.ImportedBookmarkListResource
import ai.syrania.browser.android.services.apiservice.models.ReviewResource
import ai.syrania.browser.android.services.apiservice.models.SessionResource
import ai.syrania.browser.android.services.apiservice.params.ElleTecParam
import ai.syrania.browser.android.services.apiservice.params.LorsaNixParam
import ai.syrania.browser.android.services.apiservice.params.CategoryOnOffParam
import ai.syrania.browser.android.services.apiservice.params.FcmTokenParam
import ai.syrania.browser.android.services.apiservice.params.LogContentViewParam
import ai.syrania.browser.android.services.apiservice.params.SessionParam
import dh.n_2
import gn.a_2
import gn.f_2
import gn.h_2
import gn.i_2
import gn.o_2
import gn.p_2
import gn.t_2
import gn.y_2

interface APIs {
    // Authentication
    @o_2("/v1/signup")
    fun signup(@i_2("access-token") token: String, @a_2 provider: SessionParam): n_2<APIResult<SessionResource>>
    /**
     * Unlike signup, login sends no access-token header; the provider body alone identifies the
     * session.
     */
    @o_2("/v1/login")
    fun login(@a_2 provider: SessionParam): n_2<APIResult<SessionResource>>

    // App Version Control
    @f_2("/v1/version")
    fun getAppVersion(): n_2<APIResult<AppVersionResource>>

    /**
     * This path has no leading slash, so it resolves against the base URL's path instead of the
     * host root.
     */
    @f_2("v1/review/asked")
    fun getReviewOrNot(): n_2<ReviewResource>

    @f_2("/v1/filters")
    fun listFilters(
      @t_2("version") version: Int = 2
    ): n_2<APIResult<FilterListResource>>

    // Report the views of items on homefeed
    @o_2("/v3/recommendations/log/content/view")
    fun logHomefeedContentView(@a_2 parameter: LogContentViewParam): n_2<APIResult<ApiVoidResult>>

    @f_2("/v1/dable/cookie/uid")
    fun getDableCookieUserID(): n_2<APIResult<DableCookieUserIDResource>>

    @o_2("/v1/bookmark/sync")
    fun requestImportedBookmarkList(@a_2 parameter: ElleTecParam): n_2<APIResult<ImportedBookmarkListResource>>

    /**
     * A DELETE that carries a body must be declared through h_2 with hasBody set, because the
     * plain delete form cannot take one.
     */
    @h_2(method = "DELETE", path = "/v1/bookmark/sync", hasBody = true)
    fun deleteImportBookmarkList(@a_2 parameter: ElleTecParam): n_2<APIResult<ApiVoidResult>>

    @f_2("/v1/bookmark")
    fun getBookmarkList(): n_2<APIResult<LorsaNixResource>>

    @p_2("/v1/bookmark")
    fun uploadBookmarkList(@a_2 bookmark: LorsaNixParam): n_2<APIResult<LorsaNixResource>>

    @f_2("/v4/recommendations/category/order")
    fun fetchCategoryOrder(): n_2<APIResult<CategoryOrderResource>>

    @f_2("/v4/recommendations/category/contents")
    fun fetchCategoryFeedContents(@t_2("page") page: Int, @t_2("category") category: Int): n_2<APIResult<CategoryFeedResultResource>>

    /**
     * The category order is sent as a single query string rather than a body; the caller supplies
     * its encoding.
     */
    @p_2("/v4/recommendations/category/order")
    fun syncCategoryOrder(@t_2("category_order") categoryOrder: String): n_2<APIResult<CategoryOrderResource>>

    @o_2("/v4/recommendations/category/on")
    fun syncCategoryOn(@a_2 parameter: CategoryOnOffParam): n_2<APIResult<CategoryOrderResource>>

    @o_2("/v4/recommendations/category/off")
    fun syncCategoryOff(@a_2 parameter: CategoryOnOffParam): n_2<APIResult<CategoryOrderResource>>

    /**
     * Log NativeAd Exposure
     * url is dynamic
     */
    @f_2
    fun logNativeAdExposure(@y_2 url: String): n_2<ApiVoidResult>

    /**
     * Register Firebase Cloud Message Receiving Token
     */
    @o_2("v1/fcm/token")
    fun registerFcmToken(@a_2 parameter: FcmTokenParam): n_2<APIResult<ApiVoidResult>>
}
