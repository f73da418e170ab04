package host

import app.browser.tab.SessionType

/**
 * The activity that hosts browser tabs; a tab asks it to switch to another session's tabs.
 */
interface TabWindowHost {
    fun switchSession(sessionType: SessionType)
}
