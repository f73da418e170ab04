/*
 * Asks the subscription's view to redraw whenever an event arrives; the event value itself is
 * ignored.
 */
package ai.syrania.browser.android.ui.homefeed

import com.airbnb.mvrx.MvRxState
import com.airbnb.mvrx.MvRxView

internal class EventSubscriptionCallback(
    private val subscription: BaseHomeFeedCompatFragment.EventSubscription
) : Function1<MvRxState, Unit> {

    override fun invoke(event: MvRxState) {
        (subscription.view as MvRxView).postInvalidate()
    }

}
