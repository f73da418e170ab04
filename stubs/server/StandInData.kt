// The data held by the API stand-in (ApiStandInServer): seeded with a small set at start, changed
// by the calls the app makes, and readable by tests. Every answer the server gives is computed here.
package server

import ai.syrania.browser.android.data.bookmark.BookmarkEntity
import ai.syrania.browser.android.services.appsettings.constants.FilterLevel
import ai.syrania.browser.android.services.apiservice.models.APIResultCode
import ai.syrania.browser.android.services.apiservice.models.Category
import ai.syrania.browser.android.services.apiservice.models.FilterResource
import ai.syrania.browser.android.services.apiservice.models.HomeFeedItemContentType
import ai.syrania.browser.android.services.apiservice.models.HomeFeedItemResource
import ai.syrania.browser.android.services.apiservice.models.HomeFeedResource
import ai.syrania.browser.android.services.apiservice.models.HomeFeedResultResource
import ai.syrania.browser.android.services.apiservice.models.ImportedBookmarkResource
import ai.syrania.browser.android.services.apiservice.models.SessionTokenResource
import ai.syrania.browser.android.services.apiservice.params.FcmTokenParam
import ai.syrania.browser.android.services.apiservice.params.LogContentViewParam
import java.time.LocalDate
import java.util.UUID

class StandInData {

    /**
     * One ad-block filter list: its rules are served as text at `filters/<type>.txt`. A level list
     * (level set) holds no rules of its own: they are made from the site lists when asked (levelRules).
     */
    class Filter(val type: String, val name: String, var rules: List<String>, var version: Int = 1,
                 var updatedDate: String = "2024-05-01", val hidden: Boolean = false, val level: FilterLevel? = null)

    /** Categories in the user's order; rank is the position, computed when answered. */
    val categories = mutableListOf<Category>()
    val feedItems = mutableListOf<HomeFeedItemResource>()
    /** Categories whose feed the server refuses: answered with a non-success result code (rCode). */
    val refusedCategoryFeeds = mutableSetOf<Int>()
    val ads = mutableListOf<HomeFeedItemResource>()
    /** Audience labels of the home feed groups (group n is groups[n - 1]). */
    val groups = mutableListOf("20대", "30대", "여성")
    val filters = mutableListOf<Filter>()
    /** Rules the level lists add to the site lists' rules, each with the weakest level that lists it. */
    val levelRules = mutableMapOf("||tracker.example.net^" to FilterLevel.Strong, "##.promo" to FilterLevel.Strong,
        "||stats.example.net^" to FilterLevel.Max, "###popup" to FilterLevel.Max)
    /** Import sets waiting under a verification code, as a desktop export would leave them. */
    val imports = mutableMapOf<String, List<ImportedBookmarkResource>>()
    var bookmarks: List<BookmarkEntity> = emptyList()
    var appVersion: String? = "1.4.2"
    var reviewAsked = false
    /** Current session tokens per login provider; the presence of a provider means a signed-up user. */
    val users = mutableMapOf<String, SessionTokenResource>()
    val fcmTokens = mutableMapOf<String, FcmTokenParam>()
    val contentViews = mutableListOf<LogContentViewParam>()
    val adExposures = mutableMapOf<String, Int>()
    val dableUids = mutableSetOf<String>()
    private var serial = 0

    init {
        categories += listOf(Category(1, "연예", 0, true), Category(2, "스포츠", 0, true),
            Category(3, "경제", 0, true), Category(4, "IT·과학", 0, true), Category(5, "여행", 0, false))
        item(1, "news", "드라마 시청률 1위", HomeFeedItemContentType.NEWS)
        item(1, "news", "신인 그룹 데뷔 무대", HomeFeedItemContentType.VIDEO)
        item(1, "issue", "영화제 수상작 발표", HomeFeedItemContentType.ISSUE)
        item(2, "news", "프로야구 개막전 결과", HomeFeedItemContentType.NEWS)
        item(2, "tv", "축구 대표팀 하이라이트", HomeFeedItemContentType.VIDEO)
        item(3, "news", "기준금리 동결", HomeFeedItemContentType.NEWS)
        item(3, "news", "수출 실적 발표", HomeFeedItemContentType.NEWS)
        item(4, "news", "새 스마트폰 공개", HomeFeedItemContentType.NEWS)
        item(4, "tv", "로봇 청소기 비교", HomeFeedItemContentType.VIDEO)
        item(5, "news", "봄 여행지 추천", HomeFeedItemContentType.ISSUE)
        ads += HomeFeedItemResource("ad-1", "ads", "1", "봄맞이 할인", "광고", "https://shop.example.com/spring",
            "img/ad-1.png", "shop", "예시 쇼핑", null, HomeFeedItemContentType.ADV_NATIVE, null)
        filters += Filter("KOREAN_SITE_FILTER", "한국 사이트 필터",
            listOf("||ads.example.kr^", "||tracker.example.kr^\$third-party", "##.ad-banner"))
        filters += Filter("COMMON_FILTER", "공통 필터", listOf("||ads.example.com^", "##.sponsored"))
        filters += Filter("WEAK_FILTER", "약한 필터", emptyList(), hidden = true, level = FilterLevel.Weak)
        filters += Filter("STRONG_FILTER", "강한 필터", emptyList(), hidden = true, level = FilterLevel.Strong)
        filters += Filter("MAX_FILTER", "최대 필터", emptyList(), hidden = true, level = FilterLevel.Max)
        imports["BK1234"] = listOf(
            ImportedBookmarkResource("1", null, null, "folder", "북마크바", null),
            ImportedBookmarkResource("2", "1", null, "bookmark", "Example", "https://www.example.com/"),
            ImportedBookmarkResource("3", "1", null, "folder", "뉴스", null),
            ImportedBookmarkResource("4", "3", null, "bookmark", "Example News", "https://news.example.com/"))
    }

    private fun item(category: Int, service: String, title: String, type: HomeFeedItemContentType) {
        val n = feedItems.size + 1
        feedItems += HomeFeedItemResource("$service-$n", service, "$n", title, "$title 관련 소식입니다.",
            "https://$service.example.com/item/$n", "img/item-$n.png", service, "예시 $service", null, type, category)
    }

    @Synchronized
    fun categoryOrder(): List<Category> = categories.mapIndexed { i, c -> c.copy(rank = i + 1) }

    /** Listed ids come first in the given order; the others keep their relative order after them. */
    @Synchronized
    fun reorderCategories(ids: List<Int>) {
        val listed = ids.distinct().mapNotNull { id -> categories.find { it.id == id } }
        val rest = categories.filter { it !in listed }
        categories.clear()
        categories += listed + rest
    }

    @Synchronized
    fun switchCategories(ids: List<Int>, on: Boolean) {
        categories.replaceAll { if (it.id in ids) it.copy(onOff = on) else it }
    }

    /** Items of a category, most viewed first (ties keep their seed order). */
    @Synchronized
    fun bestItems(category: Int): List<HomeFeedItemResource> =
        feedItems.filter { it.syraniaCategoryId == category }.sortedByDescending { views(it) }

    @Synchronized
    fun views(item: HomeFeedItemResource): Int =
        contentViews.count { it.service_id == item.serviceId && it.item_id == item.itemId }

    /**
     * A home feed page: one section per switched-on category (rotated by group so groups differ),
     * its three most viewed items, plus one native ad per section when ads are asked for.
     */
    @Synchronized
    fun homeFeed(page: Int, group: Int, withAd: Boolean, baseUrl: String): HomeFeedResultResource {
        val g = group.coerceIn(1, groups.size)
        val on = categories.filter { it.onOff }
        val sections = on.indices.map { on[(it + g - 1) % on.size] }
            .map { it to bestItems(it.id).take(3) }.filter { it.second.isNotEmpty() }
        val totalPage = maxOf(1, (sections.size + SECTIONS_PER_PAGE - 1) / SECTIONS_PER_PAGE)
        val p = maxOf(page, 1)
        val feeds = sections.drop((p - 1) * SECTIONS_PER_PAGE).take(SECTIONS_PER_PAGE).mapIndexed { i, (category, items) ->
            val ad = if (withAd && ads.isNotEmpty()) listOf(adFor(ads[(p + i) % ads.size], baseUrl)) else emptyList()
            HomeFeedResource(items.map { absolute(it, baseUrl) } + ad,
                "${groups[g - 1]} 인기 ${kindWord(items)} · ${category.name}")
        }
        return HomeFeedResultResource(feeds, p < totalPage, totalPage, groups.size)
    }

    /** A page of one category's feed (pages count from 1; 0 reads as 1) and the page count. */
    @Synchronized
    fun categoryPage(category: Int, page: Int, baseUrl: String): Pair<List<HomeFeedItemResource>, Int> {
        val items = bestItems(category)
        val totalPage = maxOf(1, (items.size + CATEGORY_PAGE_SIZE - 1) / CATEGORY_PAGE_SIZE)
        val p = maxOf(page, 1)
        return items.drop((p - 1) * CATEGORY_PAGE_SIZE).take(CATEGORY_PAGE_SIZE).map { absolute(it, baseUrl) } to totalPage
    }

    private fun kindWord(items: List<HomeFeedItemResource>) =
        when (items.groupingBy { it.contentType }.eachCount().maxByOrNull { it.value }?.key) {
            HomeFeedItemContentType.VIDEO -> "비디오"
            HomeFeedItemContentType.ISSUE -> "이슈"
            else -> "뉴스"
        }

    private fun absolute(item: HomeFeedItemResource, baseUrl: String) =
        item.copy(imageUrl = item.imageUrl?.let { baseUrl + it })

    private fun adFor(ad: HomeFeedItemResource, baseUrl: String) =
        absolute(ad, baseUrl).copy(exposeLogLink = baseUrl + "v1/ads/exposure/" + ad.uniqueId)

    @Synchronized
    fun logAdExposure(adId: String): Boolean {
        if (ads.none { it.uniqueId == adId }) return false
        adExposures[adId] = (adExposures[adId] ?: 0) + 1
        return true
    }

    @Synchronized
    fun logContentView(view: LogContentViewParam) {
        contentViews += view
    }

    /** Filter entries, the download URL pointing back at this server; hidden ones only from list version 2. */
    @Synchronized
    fun filterList(listVersion: Int, baseUrl: String): List<FilterResource> =
        filters.filter { !it.hidden || listVersion >= 2 }.map {
            FilterResource(it.name, it.type, it.updatedDate, baseUrl + "filters/${it.type}.txt",
                rulesOf(it).size, it.version, it.hidden)
        }

    @Synchronized
    fun filterText(type: String): String? = filters.find { it.type == type }?.let(::rulesOf)?.joinToString("\n", postfix = "\n")

    /**
     * A site list's own rules; a level list's from the site lists: Weak keeps their address rules
     * only (no element hiding), Strong and Max add the levelRules up to their level.
     */
    private fun rulesOf(filter: Filter): List<String> {
        val level = filter.level ?: return filter.rules
        val site = filters.filter { it.level == null && !it.hidden }.flatMap { it.rules }.distinct()
        if (level == FilterLevel.Weak) return site.filter { "##" !in it }
        return site + levelRules.filterValues { it <= level }.keys
    }

    /** New rules for a filter raise its version and date, as a filter release would. */
    @Synchronized
    fun updateFilter(type: String, rules: List<String>) {
        filters.find { it.type == type }?.apply {
            this.rules = rules
            version += 1
            updatedDate = LocalDate.now().toString()
        }
    }

    /** The first ask is answered "not asked yet" and remembered; later asks answer "asked". */
    @Synchronized
    fun askReview(): Boolean = reviewAsked.also { reviewAsked = true }

    @Synchronized
    fun signup(provider: String, thirdPartyToken: String?): APIResultCode = when {
        thirdPartyToken.isNullOrBlank() -> APIResultCode.ERROR_NEED_TO_REFRESH_3RD_ACCESS_TOKEN
        provider in users -> APIResultCode.ERROR_ALREADY_EXIST_USER
        else -> APIResultCode.SUCCESS.also { users[provider] = newTokens(provider) }
    }

    /** A known provider gets fresh tokens; an unknown one is told to sign up. */
    @Synchronized
    fun login(provider: String): APIResultCode =
        if (provider in users) APIResultCode.SUCCESS.also { users[provider] = newTokens(provider) }
        else APIResultCode.ERROR_NO_EXIST_USER

    private fun newTokens(provider: String): SessionTokenResource {
        serial += 1
        return SessionTokenResource("access-$provider-$serial", "refresh-$provider-$serial")
    }

    /** The uid a cookie already carries, if this server issued it; otherwise a new one. */
    @Synchronized
    fun dableUid(fromCookie: String?): String =
        fromCookie?.takeIf { it in dableUids } ?: UUID.randomUUID().toString().also { dableUids += it }

    @Synchronized
    fun registerFcmToken(param: FcmTokenParam) {
        fcmTokens[param.token] = param
    }

    @Synchronized
    fun importSet(code: String): List<ImportedBookmarkResource>? = imports[code.trim()]

    @Synchronized
    fun deleteImportSet(code: String): Boolean = imports.remove(code.trim()) != null

    @Synchronized
    fun putBookmarks(list: List<BookmarkEntity>): List<BookmarkEntity> {
        bookmarks = list.toList()
        return bookmarks
    }

    @Synchronized
    fun bookmarks(): List<BookmarkEntity> = bookmarks

    companion object {
        const val SECTIONS_PER_PAGE = 2
        const val CATEGORY_PAGE_SIZE = 2
    }
}
