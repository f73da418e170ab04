/*
 * Callbacks to the host: navigation by session type, and title updates with animate and force
 * flags.
 */
package app.ui.host

import app.browser.tab.SessionType

interface BrowserCallback {
    fun onNavigate(sessionType: SessionType)

    fun updateTitle(title: String, animated: Boolean, force: Boolean)
}
