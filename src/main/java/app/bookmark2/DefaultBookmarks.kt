/*
 * Holds the context, the default-bookmark preference and the repository for default bookmarks, and
 * its companion defines the built-in default lists. Each entry pairs a name string resource, a URL
 * and an icon drawable. The two lists are merged by URL and then indexed for lookup by URL.
 */
package app.bookmark2

import ai.syrania.browser.android.R
import ai.syrania.browser.android.services.appsettings.prefs.DefaultBookmarkPref
import android.content.Context

class DefaultBookmarks(
  val context: Context,
  val pref: DefaultBookmarkPref,
  val bookmarkManager: BookmarkRepository
) {

  data class DefaultBookmark(val nameResId: Int, val url: String, val iconResId: Int)

  companion object {

    val koreanDefaults = listOf(
      DefaultBookmark(
        nameResId = R.string.defaultBookmark_google,
        url = "https://google.com/",
        iconResId = R.drawable.favicon_google
      ),
      DefaultBookmark(
        nameResId = R.string.defaultBookmark_youtube,
        url = "https://youtube.com/",
        iconResId = R.drawable.favicon_youtube
      ),
      DefaultBookmark(
        nameResId = R.string.defaultBookmark_daum,
        url = "https://daum.net/",
        iconResId = R.drawable.favicon_daum
      ),
      DefaultBookmark(
        nameResId = R.string.defaultBookmark_naver,
        url = "https://naver.com/",
        iconResId = R.drawable.favicon_naver
      )
    )

    val globalDefaults = listOf(
      DefaultBookmark(
        nameResId = R.string.defaultBookmark_facebook,
        url = "https://facebook.com/",
        iconResId = R.drawable.favicon_facebook
      ),
      DefaultBookmark(
        nameResId = R.string.defaultBookmark_google,
        url = "https://google.com/",
        iconResId = R.drawable.favicon_google
      ),
      DefaultBookmark(
        nameResId = R.string.defaultBookmark_youtube,
        url = "https://youtube.com/",
        iconResId = R.drawable.favicon_youtube
      ),
      DefaultBookmark(
        nameResId = R.string.defaultBookmark_twitter,
        url = "https://twitter.com/",
        iconResId = R.drawable.favicon_twitter
      )
    )

    /**
     * Entries from koreanDefaults come first, and distinctBy keeps the first entry for each URL,
     * so for URLs found in both lists the koreanDefaults copy wins. Example: 4 + 4 entries share 2
     * URLs, leaving 6, and toSet keeps that order.
     */
    val mergedDefaults = koreanDefaults.plus(globalDefaults).distinctBy(DefaultBookmark::url).toSet()

    /**
     * This is a Lazy rather than a map: the URL-keyed map is built on the first .value access and
     * reused after that.
     */
    val bookmarksByUrl = lazy {
      mergedDefaults.associateBy(DefaultBookmark::url)
    }
  }

}
