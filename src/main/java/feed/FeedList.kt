/*
 * Wraps an optional titled list of feed items and classifies the list by Korean keywords found in
 * its title. Each classification is computed lazily once and tests keywords in a fixed order, so
 * the first match wins. When the title is null or no keyword matches, it falls back to a default.
 * The delegates are transient, so serializers that honour that skip them.
 */
package feed

import ai.syrania.browser.android.services.apiservice.models.HomeFeedContentType
import ai.syrania.browser.android.services.apiservice.models.HomeFeedGroupType

data class FeedList(
    val items: List<FeedItem>? = null,
    val title: String? = null,
) {
    // Derived from keywords in the title.
    @delegate:Transient
    val contentType by lazy {
        title?.let {
            when {
                it.contains("뉴스") -> HomeFeedContentType.NEWS
                it.contains("이슈") -> HomeFeedContentType.ISSUE
                it.contains("비디오") -> HomeFeedContentType.VIDEO
                else -> null
            }
        } ?: HomeFeedContentType.UNKNOWN
    }

    @delegate:Transient
    val groupType by lazy {
        title?.let {
            when {
                // Age keywords are checked before gender and time, so a title containing both 20대
                // and 여성 resolves to A20S.
                it.contains("10대") -> HomeFeedGroupType.A10S
                it.contains("20대") -> HomeFeedGroupType.A20S
                it.contains("30대") -> HomeFeedGroupType.A30S
                it.contains("40대") -> HomeFeedGroupType.A40S
                it.contains("50대") -> HomeFeedGroupType.A50S
                it.contains("60대") -> HomeFeedGroupType.A60S
                it.contains("여성") -> HomeFeedGroupType.FEMALE
                it.contains("남성") -> HomeFeedGroupType.MALE
                // Either of these two time keywords yields TIME.
                it.contains("오전") || it.contains("오후") -> HomeFeedGroupType.TIME
                else -> null
            }
        } ?: HomeFeedGroupType.PERSONAL
    }
}
