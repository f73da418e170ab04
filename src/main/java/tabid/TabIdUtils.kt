package tabid

import app.browser.tab.SessionType

/**
 * Reads a tab's session from its id: secret tab ids start with the secret session's prefix
 * ([SessionType.tabIdPrefix]), every other id belongs to the normal session.
 */
object TabIdUtils {
    fun getSessionType(tabId: String): SessionType {
        return if (tabId.startsWith(SessionType.Secret.tabIdPrefix)) {
            SessionType.Secret
        } else {
            SessionType.Normal
        }
    }
}
