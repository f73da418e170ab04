/*
 * Holds the immutable values shown by the developer tools screen, each with a default for use
 * before settings are loaded.
 */
package ai.syrania.browser.android.ui.developertools

import com.airbnb.mvrx.MvRxState

data class DeveloperToolsViewState(
  val apiHostUrl: String = "",
  val fcmToken: String = "",
  val disableHomeFeedCache: Boolean = false,
  val showExtraFilterSettings: Boolean = false,
  val useDevFilter: Boolean = false,
  val devFilterUrl: String = "",
  val lastBaseFilterSavedUrl: String = "",
  val alwaysForceUpdateFilter: Boolean = false,
  val useExtraAdBlockScript: Boolean = true,
  val useTestTimerOnOpenHomeFeed: Boolean = false,
  val useTestTimerOnSetAsDefault: Boolean = false,
  val useAdsOnHomeFeed: Boolean = false,
  val disableAdMobTestDevice: Boolean = false,
) : MvRxState
