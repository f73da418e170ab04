package sessions

import app.browser.tab.SessionType

/**
 * The session a tab id belongs to, told by its prefix: Secret ids start with "s_", Normal ids
 * have none.
 */
fun sessionTypeFrom(tabId: String): SessionType {
    return SessionType.values().firstOrNull { it.isSecret && tabId.startsWith(it.tabIdPrefix) }
        ?: SessionType.Normal
}
