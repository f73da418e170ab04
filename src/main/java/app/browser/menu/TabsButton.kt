/*
 * A menu entry whose icon shows the current session's tab count. At construction it merges the
 * session's created, closed and changed tab events and calls dispatchAction on the main thread.
 * That rebuilds the icon from getTabCount. disposeSubscriptions clears this subscription. A tap
 * calls openTabs and logs taps_btn.
 */
package app.browser.menu

import ai.syrania.browser.android.R
import analytics2.AnalyticsEvents
import analytics2.EventKey
import android.content.Context
import android.graphics.drawable.Drawable
import app.buttons.model.ActionButton
import app.buttons.model.ActionContext
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import java.util.concurrent.TimeUnit

class TabsButton(buttonContext: ActionContext) : ActionButton(
        buttonContext,
        iconId = null,
        labelId = R.string.menu_openTabsBtn
) {

    private val disposables = CompositeDisposable()

    /**
     * The session type is read once here, so the counter stays bound to the session that was
     * active when the button was built.
     */
    private val tabCounter
            = buttonContext.tabManager.getSessionTabs(buttonContext.tabController.getSessionType())

    init {
        // A burst of events within 50 ms, such as three tabs closing together, yields one redraw
        // after the last event.
        Observable
            .merge(
                tabCounter.tabCreatedEvents,
                tabCounter.tabClosedEvents,
                tabCounter.tabsChangedEvents
            )
            .debounce(50, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { dispatchAction() }
            .addTo(disposables)
    }

    override fun disposeSubscriptions() {
        super.disposeSubscriptions()
        disposables.clear()
    }

    override suspend fun executeAction() {
        buttonContext.tabController.openTabs()

        // Analytics
        AnalyticsEvents.Events.factory.createEvent(6, EventKey.taps_btn).send()
    }

    override fun createTintedIcon(context: Context, tint: Int): Drawable? {
        val iconCache = buttonContext.iconCache
        val count = tabCounter.getTabCount()
        val resources = context.resources

        return iconCache
                .getTabsIcon(count, true, resources)
                .apply { setTint(tint) }
    }

    companion object {
        const val DEFAULT_TAB_COUNT = 0
    }
}
