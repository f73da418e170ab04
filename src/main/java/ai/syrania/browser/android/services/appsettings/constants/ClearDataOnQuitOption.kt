package ai.syrania.browser.android.services.appsettings.constants

/**
 * What happens to browsing data when the app quits: keep it, ask first, or clear it.
 */
enum class ClearDataOnQuitOption {
    None,
    AskOnQuit,
    ClearData
}
