/*
 * Retry callback that runs LoadFirstPageIfEmpty against the fragment view model's current state.
 */
package ai.syrania.browser.android.ui.homefeed

import com.airbnb.mvrx.withState

class RetryFeedAction(private val fragment: HomeFeedFragment) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.let { withState(it, LoadFirstPageIfEmpty(it)) }
    }
}
