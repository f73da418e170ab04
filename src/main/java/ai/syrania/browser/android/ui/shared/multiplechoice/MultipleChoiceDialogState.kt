/*
 * Holds a multiple-choice dialog's checked ids, an empty set by default.
 */
package ai.syrania.browser.android.ui.shared.multiplechoice

import com.airbnb.mvrx.MvRxState

data class MultipleChoiceDialogState(val checkedIds: Set<Int> = emptySet()) : MvRxState
