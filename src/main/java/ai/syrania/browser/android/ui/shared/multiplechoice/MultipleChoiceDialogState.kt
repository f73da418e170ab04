package ai.syrania.browser.android.ui.shared.multiplechoice

import model.DialogEvent

/**
 * Holds the ids ticked so far; an empty set means nothing is selected.
 */
data class MultipleChoiceDialogState(val checkedIds: Set<Int> = emptySet()) : DialogEvent
