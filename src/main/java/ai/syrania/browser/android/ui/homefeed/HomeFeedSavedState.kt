/*
 * Bundles a view model state, the shortcuts state and a view Bundle into one saved record.
 */
package ai.syrania.browser.android.ui.homefeed

import android.os.Bundle
import com.airbnb.mvrx.MvRxState

data class HomeFeedSavedState(
  val viewModelState: MvRxState,
  val shortcutsViewModelState: HomeShortcutsState,
  val viewState: Bundle
)
