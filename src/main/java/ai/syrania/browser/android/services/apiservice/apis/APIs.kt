/*
 * Declares the Retrofit endpoints of the API service, and each one returns an RxJava Single for
 * one request. Most responses arrive wrapped in APIResult, which wrappers such as the
 * ApiRepository extensions run on Schedulers.io() and pass through mapResult. getReviewOrNot and
 * logNativeAdExposure return their types unwrapped. Paths with a leading slash resolve from the
 * host root of the base URL, while the two without one are appended to the base URL's path.
 * logNativeAdExposure takes a full URL on each call.
 */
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
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * Retrofit builds the implementation of this interface at runtime, and each call sends its request
 * only when the returned Single is subscribed.
 */
interface APIs {
    // Authentication
    @POST("/v1/signup")
    fun signup(@Header("access-token") token: String, @Body provider: SessionParam): Single<APIResult<SessionResource>>
    /**
     * Unlike signup, login sends no access-token header. Both post a SessionParam and get back a
     * SessionResource.
     */
    @POST("/v1/login")
    fun login(@Body provider: SessionParam): Single<APIResult<SessionResource>>

    // App Version Control
    @GET("/v1/version")
    fun getAppVersion(): Single<APIResult<AppVersionResource>>

    /**
     * With no leading slash, this path is appended to the base URL's path. The body is read
     * directly as ReviewResource, not through APIResult.
     */
    @GET("v1/review/asked")
    fun getReviewOrNot(): Single<ReviewResource>

    /**
     * From Kotlin, version defaults to 2, so a bare listFilters() call sends ?version=2.
     */
    @GET("/v1/filters")
    fun listFilters(
      @Query("version") version: Int = 2
    ): Single<APIResult<FilterListResource>>

    // Report the views of items on homefeed
    @POST("/v3/recommendations/log/content/view")
    fun logHomefeedContentView(@Body parameter: LogContentViewParam): Single<APIResult<ApiVoidResult>>

    @GET("/v1/dable/cookie/uid")
    fun getDableCookieUserID(): Single<APIResult<DableCookieUserIDResource>>

    /**
     * Posting an ElleTecParam here requests the imported list. The same path with DELETE and the
     * same body type removes it.
     */
    @POST("/v1/bookmark/sync")
    fun requestImportedBookmarkList(@Body parameter: ElleTecParam): Single<APIResult<ImportedBookmarkListResource>>

    /**
     * A DELETE that carries a body must be declared through @HTTP with hasBody set, because the
     * plain delete form cannot take one.
     */
    @HTTP(method = "DELETE", path = "/v1/bookmark/sync", hasBody = true)
    fun deleteImportBookmarkList(@Body parameter: ElleTecParam): Single<APIResult<ApiVoidResult>>

    @GET("/v1/bookmark")
    fun getBookmarkList(): Single<APIResult<LorsaNixResource>>

    @PUT("/v1/bookmark")
    fun uploadBookmarkList(@Body bookmark: LorsaNixParam): Single<APIResult<LorsaNixResource>>

    @GET("/v4/recommendations/category/order")
    fun fetchCategoryOrder(): Single<APIResult<CategoryOrderResource>>

    /**
     * Both arguments go in the query string. For example, page 1 and category 3 give
     * ?page=1&category=3.
     */
    @GET("/v4/recommendations/category/contents")
    fun fetchCategoryFeedContents(@Query("page") page: Int, @Query("category") category: Int): Single<APIResult<CategoryFeedResultResource>>

    /**
     * The order is sent as a single query value, not a body, so the caller builds its text.
     */
    @PUT("/v4/recommendations/category/order")
    fun syncCategoryOrder(@Query("category_order") categoryOrder: String): Single<APIResult<CategoryOrderResource>>

    /**
     * The on and off calls share CategoryOnOffParam, and both answer with the resulting
     * CategoryOrderResource.
     */
    @POST("/v4/recommendations/category/on")
    fun syncCategoryOn(@Body parameter: CategoryOnOffParam): Single<APIResult<CategoryOrderResource>>

    @POST("/v4/recommendations/category/off")
    fun syncCategoryOff(@Body parameter: CategoryOnOffParam): Single<APIResult<CategoryOrderResource>>

    /**
     * Log NativeAd Exposure
     * url is dynamic
     */
    @GET
    fun logNativeAdExposure(@Url url: String): Single<ApiVoidResult>

    /**
     * Register Firebase Cloud Message Receiving Token
     */
    @POST("v1/fcm/token")
    fun registerFcmToken(@Body parameter: FcmTokenParam): Single<APIResult<ApiVoidResult>>
}
