package ai.syrania.browser.android.app.events

/**
 * Owner of a dialog that reloads its content when a dialog event arrives (see SessionDismissAction).
 */
interface RefreshTarget {
    fun refresh()
}
