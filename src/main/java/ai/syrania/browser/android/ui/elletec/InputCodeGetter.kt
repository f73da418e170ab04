/*
 * Function value that reads only inputCode from an ElleTecViewState.
 */
package ai.syrania.browser.android.ui.elletec

val InputCodeGetter = { viewState: ElleTecViewState -> viewState.inputCode }
