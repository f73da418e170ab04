// Stand-in for the app's API host (https://api.browser.example), which cannot be reached here: a small
// local HTTP server serving what the app's API interfaces (APIs, CachedAPIs) call, answered from the
// data it holds and changes (StandInData), written and read with the app's own models and Moshi
// adapters. Tests and the start command start it and point apiHostUrl at start()'s base URL.
package server

import ai.syrania.browser.android.services.apiservice.adapter.HomeFeedItemContentTypeAdapter
import ai.syrania.browser.android.services.apiservice.adapter.MoshiInstantAdapter
import ai.syrania.browser.android.services.apiservice.models.APIResult
import ai.syrania.browser.android.services.apiservice.models.APIResultCode
import ai.syrania.browser.android.services.apiservice.models.ApiVoidResult
import ai.syrania.browser.android.services.apiservice.models.AppVersionResource
import ai.syrania.browser.android.services.apiservice.models.CategoryOrderResource
import ai.syrania.browser.android.services.apiservice.models.DableCookieUserIDResource
import ai.syrania.browser.android.services.apiservice.models.FilterListResource
import ai.syrania.browser.android.services.apiservice.models.HomeFeedResultResource
import ai.syrania.browser.android.services.apiservice.models.ImportedBookmarkListResource
import ai.syrania.browser.android.services.apiservice.models.LorsaNixResource
import ai.syrania.browser.android.services.apiservice.models.ReviewResource
import ai.syrania.browser.android.services.apiservice.models.SessionResource
import ai.syrania.browser.android.services.apiservice.params.CategoryOnOffParam
import ai.syrania.browser.android.services.apiservice.params.ElleTecParam
import ai.syrania.browser.android.services.apiservice.params.FcmTokenParam
import ai.syrania.browser.android.services.apiservice.params.LogContentViewParam
import ai.syrania.browser.android.services.apiservice.params.LorsaNixParam
import ai.syrania.browser.android.services.apiservice.params.SessionParam
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.sun.net.httpserver.HttpExchange
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.lang.reflect.Type
import java.net.URLDecoder
import javax.imageio.ImageIO

class ApiStandInServer(val data: StandInData = StandInData()) : LoopbackServer() {

    /** The same adapters the app's ApiRepository gives Moshi; the models bring their generated ones. */
    private val moshi: Moshi = Moshi.Builder()
        .add(HomeFeedItemContentTypeAdapter())
        .add(MoshiInstantAdapter())
        .build()

    private class Call(val method: String, val path: String, val query: Map<String, String>,
                       val header: (String) -> String?, val body: String) {
        fun int(name: String, default: Int) = query[name]?.toIntOrNull() ?: default
        fun bool(name: String) = query[name]?.toBoolean() ?: false
    }

    private class Reply(val status: Int, val body: ByteArray, val type: String = JSON,
                        val headers: Map<String, String> = emptyMap())

    private class BadRequest(message: String) : Exception(message)

    override fun handle(exchange: HttpExchange) {
        val reply = try {
            val uri = exchange.requestURI
            val query = (uri.rawQuery ?: "").split('&').filter { it.isNotEmpty() }.associate {
                val (k, v) = (it.split('=', limit = 2) + "")
                URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
            }
            val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
            route(Call(exchange.requestMethod, uri.path, query, { exchange.requestHeaders.getFirst(it) }, body))
        } catch (e: Exception) {
            val bad = e is BadRequest || e is JsonDataException || e is IOException
            failure(if (bad) 400 else 500, if (bad) "400" else "500", e.toString())
        }
        reply.headers.forEach { (k, v) -> exchange.responseHeaders.add(k, v) }
        exchange.responseHeaders.set("Content-Type", reply.type)
        exchange.sendResponseHeaders(reply.status, if (reply.body.isEmpty()) -1 else reply.body.size.toLong())
        exchange.responseBody.use { it.write(reply.body) }
    }

    private fun route(c: Call): Reply = when ("${c.method} ${c.path}") {
        "POST /v1/signup" -> provider(c).let { session(it, data.signup(it, c.header("access-token"))) }
        "POST /v1/login" -> provider(c).let { session(it, data.login(it)) }
        "GET /v1/version" -> ok(AppVersionResource::class.java, AppVersionResource(data.appVersion))
        "GET /v1/review/asked" -> json(200, ReviewResource::class.java, ReviewResource(data.askReview()))
        "GET /v1/filters" ->
            ok(FilterListResource::class.java, FilterListResource(data.filterList(c.int("version", 2), baseUrl)))
        "POST /v3/recommendations/log/content/view" -> {
            data.logContentView(read(c, LogContentViewParam::class.java))
            ok(ApiVoidResult::class.java, ApiVoidResult())
        }
        "GET /v1/dable/cookie/uid" -> {
            val cookie = c.header("Cookie")?.split(';')?.map { it.trim() }
                ?.firstOrNull { it.startsWith("$DABLE_COOKIE=") }?.substringAfter('=')
            val uid = data.dableUid(cookie)
            ok(DableCookieUserIDResource::class.java, DableCookieUserIDResource(uid))
                .with("Set-Cookie", "$DABLE_COOKIE=$uid; Path=/")
        }
        "POST /v1/bookmark/sync" -> data.importSet(read(c, ElleTecParam::class.java).verification_code)
            ?.let { ok(ImportedBookmarkListResource::class.java, ImportedBookmarkListResource(it)) }
            ?: fail(APIResultCode.ERROR_ON_BOOKMARK_IMPORT, "no bookmarks under this code")
        "DELETE /v1/bookmark/sync" ->
            if (data.deleteImportSet(read(c, ElleTecParam::class.java).verification_code)) {
                ok(ApiVoidResult::class.java, ApiVoidResult())
            } else {
                fail(APIResultCode.ERROR_ON_BOOKMARK_IMPORT, "no bookmarks under this code")
            }
        "GET /v1/bookmark" -> ok(LorsaNixResource::class.java, LorsaNixResource(data.bookmarks()))
        "PUT /v1/bookmark" ->
            ok(LorsaNixResource::class.java, LorsaNixResource(data.putBookmarks(read(c, LorsaNixParam::class.java).bookmark)))
        "GET /v4/recommendations/category/order" -> categoryOrder()
        "PUT /v4/recommendations/category/order" -> {
            data.reorderCategories(ids(c.query["category_order"] ?: throw BadRequest("category_order missing")))
            categoryOrder()
        }
        "POST /v4/recommendations/category/on" -> {
            data.switchCategories(ids(read(c, CategoryOnOffParam::class.java).categories), true)
            categoryOrder()
        }
        "POST /v4/recommendations/category/off" -> {
            data.switchCategories(ids(read(c, CategoryOnOffParam::class.java).categories), false)
            categoryOrder()
        }
        "GET /v4/recommendations/category/contents" -> categoryContents(c.int("category", 1), c.int("page", 1))
        "GET /v3/recommendations/best" -> ok(HomeFeedResultResource::class.java,
            data.homeFeed(c.int("page", 1), c.int("group", 1), c.bool("with_ad"), baseUrl))
        "POST /v1/fcm/token" -> {
            val param = read(c, FcmTokenParam::class.java)
            if (param.token.isBlank()) throw BadRequest("empty token")
            data.registerFcmToken(param)
            ok(ApiVoidResult::class.java, ApiVoidResult())
        }
        else -> when {
            c.method == "GET" && c.path.startsWith("/v1/ads/exposure/") ->
                if (data.logAdExposure(c.path.substringAfterLast('/'))) json(200, ApiVoidResult::class.java, ApiVoidResult())
                else failure(404, "404", "no such ad")
            c.method == "GET" && c.path.startsWith("/filters/") && c.path.endsWith(".txt") ->
                data.filterText(c.path.removePrefix("/filters/").removeSuffix(".txt"))
                    ?.let { Reply(200, it.toByteArray(), "text/plain; charset=utf-8") }
                    ?: failure(404, "404", "no such filter")
            c.method == "GET" && c.path.startsWith("/img/") && c.path.endsWith(".png") ->
                Reply(200, image(c.path), "image/png")
            else -> failure(404, "404", "no such path: ${c.method} ${c.path}")
        }
    }

    /** The session body's adapter is not in the build yet, so its two keys are read from a map. */
    private fun provider(c: Call): String {
        val map = moshi.adapter<Map<String, Any?>>(MAP_TYPE).fromJson(c.body) ?: throw BadRequest("no body")
        val provider = map["provider"] as? String ?: throw BadRequest("provider missing")
        return SessionParam((map["type"] as? String) ?: "browser", provider).provider
    }

    private fun session(provider: String, code: APIResultCode): Reply =
        if (code == APIResultCode.SUCCESS) ok(SessionResource::class.java, SessionResource(data.users[provider]))
        else fail(code, code.name)

    private fun categoryOrder() = ok(CategoryOrderResource::class.java, CategoryOrderResource(data.categoryOrder()))

    /**
     * The result is written as a map in the form CategoryFeedResultResourceJsonAdapter reads:
     * {feed: [{items, title}], total_group, total_page}.
     * Its items share HomeFeedItemResource's keys, so that model writes them.
     */
    private fun categoryContents(category: Int, page: Int): Reply {
        if (category in data.refusedCategoryFeeds) return envelope("500", "category feed unavailable", ApiVoidResult::class.java, null)
        val (items, totalPage) = data.categoryPage(category, page, baseUrl)
        val title = data.categoryOrder().find { it.id == category }?.name
        val feed = if (items.isEmpty()) emptyList() else listOf(mapOf("items" to items, "title" to title))
        return ok(MAP_TYPE, mapOf("feed" to feed, "total_group" to 1, "total_page" to totalPage))
    }

    /** Category ids as the app sends them: any separator between the numbers (";", ",", a JSON array). */
    private fun ids(text: String): List<Int> = Regex("-?\\d+").findAll(text).map { it.value.toInt() }.toList()

    private fun <T> read(c: Call, type: Class<T>): T =
        moshi.adapter(type).fromJson(c.body) ?: throw BadRequest("no body")

    private fun ok(type: Type, value: Any?): Reply = envelope(APIResultCode.SUCCESS.code, "success", type, value)

    private fun fail(code: APIResultCode, message: String): Reply =
        envelope(code.code, message, ApiVoidResult::class.java, null)

    private fun failure(status: Int, code: String, message: String): Reply =
        envelope(code, message, ApiVoidResult::class.java, null).let { Reply(status, it.body) }

    /** APIResult {rCode, rMessage, rData}; nulls are written so rData is always present. */
    private fun envelope(code: String, message: String, type: Type, value: Any?): Reply =
        json(200, Types.newParameterizedType(APIResult::class.java, type), APIResult(code, message, value))

    private fun json(status: Int, type: Type, value: Any?): Reply =
        Reply(status, moshi.adapter<Any?>(type).serializeNulls().toJson(value).toByteArray())

    private fun Reply.with(name: String, value: String) = Reply(status, body, type, headers + (name to value))

    /** A plain tile for a feed image, its colour taken from the image name. */
    private fun image(path: String): ByteArray {
        val picture = BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB)
        picture.createGraphics().apply {
            color = Color(0x404040 or (path.hashCode() and 0xBFBFBF))
            fillRect(0, 0, 160, 120)
            dispose()
        }
        return ByteArrayOutputStream().also { ImageIO.write(picture, "png", it) }.toByteArray()
    }

    companion object {
        private const val JSON = "application/json; charset=utf-8"
        private const val DABLE_COOKIE = "dable_uid"
        private val MAP_TYPE: Type = Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java)
    }
}
