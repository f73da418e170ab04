/*
 * Converts home-feed content types between JSON strings and the enum for Moshi. Reading matches
 * loosely and yields null for null or unrecognised text, and writing emits the enum's toString().
 */
package ai.syrania.browser.android.services.apiservice.adapter

import ai.syrania.browser.android.services.apiservice.models.HomeFeedItemContentType
import java.util.Locale
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class HomeFeedItemContentTypeAdapter {
  @FromJson
  fun fromJson(value: String?): HomeFeedItemContentType? {
    // Matches by substring of the lower-cased value; unknown values map to null
    val type = with(value?.lowercase(Locale.ROOT)) {
      // Branches are tried in order, so text holding two keywords takes the first one:
      // "news_video" yields VIDEO, not NEWS.
      when {
        this == null -> null
        this.contains("video") -> HomeFeedItemContentType.VIDEO
        this.contains("issue") -> HomeFeedItemContentType.ISSUE
        this.contains("news") -> HomeFeedItemContentType.NEWS
        this.contains("adv") -> HomeFeedItemContentType.ADV_NATIVE
        else -> null
      }
    }

    return type
  }

  @ToJson
  fun toJson(value: HomeFeedItemContentType): String {
    return value.toString()
  }
}
