package ai.syrania.browser.android.ui.homefeed

import android.os.Bundle
import mvi.DialogEvent

/**
 * Bundles the dialog event, shortcuts state and view Bundle saved together under one key.
 */
data class HomeFeedSavedState(
  val viewModelState: DialogEvent,
  val shortcutsViewModelState: HomeShortcutsState,
  val viewState: Bundle
)
