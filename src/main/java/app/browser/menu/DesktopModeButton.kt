/*
 * Keeps a checkable menu entry in step with the active tab's desktop-mode flag. At construction it
 * fetches the tab once and registers an inner listener on it. That listener reacts only to
 * desktop-mode changes, calling dispatchAction so that the icon and title are recomputed from
 * isDesktopMode. executeAction flips the flag and logs one of two analytics events.
 * disposeSubscriptions must run to detach the listener.
 */
package app.browser.menu

import ai.syrania.browser.android.R
import analytics2.AnalyticsEvents
import analytics2.EventKey
import android.content.Context
import android.graphics.drawable.Drawable
import app.browser.tab.BrowserTab
import app.browser.tab.TabStateListener
import app.buttons.model.ActionContext
import app.buttons.model.CheckableMenuButton

/**
 * Checkable menu entry whose icon, title and toggle all follow the active tab's isDesktopMode flag.
 */
class DesktopModeButton(buttonContext: ActionContext) : CheckableMenuButton(buttonContext) {

    /**
     * Redraws the button each time the tab reports a desktop-mode change.
     */
    private inner class DesktopModeListener : TabStateListener {
        /**
         * The passed value is not used; getTitle and createTintedIcon ask the tab for the flag
         * again.
         */
        override fun onDesktopModeChanged(desktopMode: Boolean) = dispatchAction()

        /**
         * The remaining callbacks are left empty because no other tab state affects this button.
         */
        override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {}
        override fun onContentBlockCountChanged(count: Int) {}
        override fun onSwipeableChanged(topSwipeable: Boolean, leftSwipeable: Boolean, rightSwipeable: Boolean) {}
        override fun onScrollPositionChanged(scrollX: Int, scrollY: Int, dx: Int, dy: Int) {}
        override fun onPopupBlocked(tab: BrowserTab) {}
        override fun onFindResultReceived(tab: BrowserTab, activeMatchOrdinal: Int, numberOfMatches: Int, isDoneCounting: Boolean) {}
        override fun onTabSelected(tab: BrowserTab) {}
        override fun onPageRenderedChanged(tab: BrowserTab, rendered: Boolean) {}
        override fun onNavigationStateChanged(tab: BrowserTab) {}
        override fun onTabReloaded(tab: BrowserTab, hidden: Boolean) {}
        override fun onTabClosing() {}
        override fun onTranslationStarted(tab: BrowserTab) {}
    }

    /**
     * Fetched once, so the listener is added to and later removed from this same tab object.
     */
    val tabs = buttonContext.tabController.getTab()

    private val listener = DesktopModeListener()

    init {
        tabs.addTabListener(listener)
    }

    override fun disposeSubscriptions() {
        super.disposeSubscriptions()
        // The inner listener holds a reference to this button, so the tab keeps the button
        // reachable until this removal runs.
        tabs.removeTabListener(listener)
    }

    /**
     * Passes the inverse of the current flag to setDesktopMode; true sends the desktop event, false
     * the mobile event.
     */
    override suspend fun executeAction() {
        // Example: a tab in desktop mode gives newState false, so it switches to mobile and sends
        // mobile_ver_btn.
        val newState = !tabs.isDesktopMode()
        tabs.setDesktopMode(newState)
        if(newState) {
            // Analytics
            AnalyticsEvents.Events.factory.createEvent(10, EventKey.desktop_ver_btn).send()
        } else if(!newState) {
            // Analytics
            AnalyticsEvents.Events.factory.createEvent(10, EventKey.mobile_ver_btn).send()
        }


    }

    override fun createTintedIcon(context: Context, tint: Int): Drawable? {
        // The icon shows the mode a tap would switch to: desktop mode shows the mobile icon, and
        // mobile mode shows the desktop icon.
        val icon =
                if (tabs.isDesktopMode()) R.drawable.ic_mobile_mode
                else R.drawable.ic_desktop_mode
        return context.getDrawable(icon)?.run {
            // Must mutate in order to allow multiple tints
            val mutated = mutate()
            if (mutated != null) {
                // setTint returns Unit, so let { this } yields the mutated drawable as the result.
                with(mutated) { setTint(tint).let { this } }
            } else {
                null
            }
        }
    }

    override fun getTitle(context: Context): String =
            if (tabs.isDesktopMode()) context.getString(R.string.menu_mobileVerBtn)
            else context.getString(R.string.menu_desktopVerBtn)
}
