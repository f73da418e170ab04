package ai.syrania.browser.android.shared

/** Load state of a tab's saved WebView state: not started, loading, done. */
enum class InitializationState {
    NotInitialized,
    Initializing,
    Initialized
}
