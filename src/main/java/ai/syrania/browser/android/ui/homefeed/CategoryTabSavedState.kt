package ai.syrania.browser.android.ui.homefeed

import android.os.Bundle
import mvi.DialogEvent

/**
 * Pairs the view model state with the view's Bundle for one tab.
 */
data class CategoryTabSavedState(
    val viewModelState: DialogEvent,
    val viewState: Bundle,
)
