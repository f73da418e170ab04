/*
 * Exposes remote settings as Lazy holders, each read through RemoteConfig the first time its value
 * is requested and replaced by an in-app default when the key is missing or blank. After that
 * first read the result is cached, so a later fetch or activation does not change it for the rest
 * of the process.
 */
package app.config

/***
 * Remote config values with in-app fallbacks, each read lazily on first use.
 */
object RemoteDefaults {
  /**
   * use custom player.
   */
  val useCustomPlayer = lazy<Boolean> { RemoteConfig["useCustomPlayer", true] }

  /**
   * use ad on home feed
   */
  val useAdsOnHomeFeed = lazy<Boolean> { RemoteConfig["useAdsOnHomeFeed", false] }

  /**
   * disable personalized feed
   */
  val disablePersonalizedFeed = lazy<Boolean> { RemoteConfig["disablePersonalizedFeed", false] }

  /**
   * use native ads
   */
  val useNativeAd = lazy<Boolean> { RemoteConfig["useNativeAd", false] }

  /**
   * use personalized feed layout v2.
   */
  val usePersonalizedFeedLayoutV2 = lazy<Boolean> { RemoteConfig["usePersonalizedFeedLayoutV2", false] }

  /**
   * getString returns null exactly when hasKey fails, so this single elvis covers both the missing
   * and the blank key.
   */
  val homeAdUnitId = lazy<String> {
    RemoteConfig.getString("homeAdUnitId")
      ?: "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"
  }

  /**
   * getInt narrows the remote long with toInt, so values outside the Int range wrap instead of
   * failing.
   */
  val homeAdPoolSize = lazy<Int> { RemoteConfig.getInt("homeAdPoolSize", 5) }

  /**
   * Falls back to an empty string, so readers always get a non-null value.
   */
  val adTestDeviceIds = lazy<String> { RemoteConfig.getString("adTestDeviceIds") ?: "" }

  val homeAdOffset = lazy<Int> { RemoteConfig.getInt("homeAdOffset", 0) }

  val homeAdLayout = lazy<Int> { RemoteConfig.getInt("homeAdLayout", 0) }

  val fixYouTubeFullscreen = lazy<Boolean> { RemoteConfig["fixYouTubeFullscreen", true] }

  val fixYouTubeLink = lazy<Boolean> { RemoteConfig["fixYouTubeLink", true] }

  val adClickUrlPrefix = lazy<String> { RemoteConfig.getString("adClickUrlPrefix") ?: "https://sp-api.dable.io/services/YOUR_DABLE_SERVICE_ID/users/" }

  /**
   * Reads the long directly without narrowing; the hasKey guard makes a blank value yield 2.
   */
  val askReviewMinLaunchCount = lazy<Long> { if (RemoteConfig.hasKey("askReviewMinLaunchCount")) RemoteConfig.getConfig().getLong("askReviewMinLaunchCount") else 2L }

  val askReviewMinDays = lazy<Long> { if (RemoteConfig.hasKey("askReviewMinDays")) RemoteConfig.getConfig().getLong("askReviewMinDays") else 1L }

  val adSiteSuffix = lazy<String> { RemoteConfig.getString("adSiteSuffix") ?: " | Sponsored" }

  val shareWithFriendsLink = lazy<String> { RemoteConfig.getString("shareWithFriendsLink") ?: "https://bit.ly/example_share_friends" }

  /**
   * The fallback holds the literal tokens %lang% and %url%, which are not substituted here.
   */
  val translatorUrl = lazy<String> { RemoteConfig.getString("translatorUrl") ?: "https://translate.google.com/translate?sl=auto&tl=%lang%&u=%url%" }

  /**
   * Both fallback prefixes sit in one ';'-joined string, returned unsplit.
   */
  val translatorUrlPrefixes = lazy<String> { RemoteConfig.getString("translatorUrlPrefixes") ?: "https://www.translatetheweb.com/;https://papago.naver.net/" }

  val applyToolbarChangedOption = lazy<Boolean> { RemoteConfig["applyToolbarChangedOption", false] }

  /**
   * A blank remote value counts as absent, so this yields true.
   */
  val pushFilterUpdate = lazy<Boolean> { RemoteConfig["pushFilterUpdate", true] }

  val pushAppUpdate = lazy<Boolean> { RemoteConfig["pushAppUpdate", true] }

  val pushBestItem = lazy<Boolean> { RemoteConfig["pushBestItem", false] }

  val exposeCategoryFeed = lazy<Boolean> { RemoteConfig["exposeCategoryFeed", false] }

  val extraAdBlockForYoutube = lazy<Boolean> { RemoteConfig["extraAdBlockForYoutube", true] }
}
