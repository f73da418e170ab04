/*
 * Returns state.isInputBlocked, as a function usable wherever a view-state predicate is expected.
 */
package app.elletec

import ai.syrania.browser.android.ui.elletec.ElleTecViewState

internal object IsInputBlockedFilter : (ElleTecViewState) -> Boolean {
    override fun invoke(state: ElleTecViewState): Boolean {
        return state.isInputBlocked
    }
}
