/*
 * Pairs a tab's MvRx view-model state with its saved view Bundle.
 */
package ai.syrania.browser.android.ui.homefeed

import android.os.Bundle
import com.airbnb.mvrx.MvRxState

data class CategoryTabSavedState(
    val viewModelState: MvRxState,
    val viewState: Bundle,
)
