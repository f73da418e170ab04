package sessions

import app.browser.tab.SessionType
import tabid.TabIdUtils

/**
 * The session a tab id belongs to, told by its prefix (see [TabIdUtils.getSessionType]).
 */
fun sessionTypeFrom(tabId: String): SessionType = TabIdUtils.getSessionType(tabId)
