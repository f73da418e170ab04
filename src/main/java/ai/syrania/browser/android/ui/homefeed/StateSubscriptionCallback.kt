package ai.syrania.browser.android.ui.homefeed

/**
 * Runs y on the subscription's view for each event.
 */
internal class StateSubscriptionCallback(
    private val subscription: BaseHomeFeedCompatFragment.StateSubscription
) : Function1<z7.b0_2, Unit> {

    override fun invoke(event: z7.b0_2) {
        (subscription.view as z7.i0_2).y()
    }

}
