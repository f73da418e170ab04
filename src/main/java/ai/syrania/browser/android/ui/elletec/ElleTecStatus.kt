/*
 * Result states for the ElleTec flow, which ElleTecViewState starts at None.
 */
package ai.syrania.browser.android.ui.elletec

enum class ElleTecStatus {
    None,
    Success,
    Failed,
    UnknownError,
}
