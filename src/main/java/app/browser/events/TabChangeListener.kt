/*
 * Callback with one method that receives an integer event code, a boolean and a tab id that may be
 * null.
 */
package app.browser.events

fun interface TabChangeListener {
    fun onTabEvent(eventCode: Int, boolean: Boolean, tabId: String?)
}
