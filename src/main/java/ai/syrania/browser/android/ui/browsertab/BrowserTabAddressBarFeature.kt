package ai.syrania.browser.android.ui.browsertab

import ai.syrania.browser.android.services.appsettings.constants.FilterLevel
import ai.syrania.browser.android.shared.LifecycleAwareFeature
import ai.syrania.browser.android.ui.browsertab.widgets.BrowserTabAddressBar
import androidx.lifecycle.LifecycleOwner
import com.airbnb.mvrx.withState
import tracking.events.EventSource
import tracking.events.TrackingEvents
import url.UrlNormalizer

/**
 * Contains the logic that works in conjunction with [BrowserTabAddressBar].
 */
class BrowserTabAddressBarFeature(
  private val lifecycleOwner: LifecycleOwner, val addressBar: BrowserTabAddressBar,
  private val fragment: BrowserTabFragment, val viewModel: BrowserTabViewModel
) :
  LifecycleAwareFeature(lifecycleOwner) {

  /**
   * Holds the last normalized URL that was reported, so the same address is not tracked twice.
   */
  private var lastDisplayedUrl: String? = null

  override fun onCreate() {
    addressBar.setOnUrlClick {
      fragment.openOmnibox()
      TrackingEvents.Factory.withSource(TrackingEvents, 7, EventSource.addressbar).send()
    }
    addressBar.setOnContentBlockClick {
      with(viewModel.appSettings) {
        // Enabling content blocking is not enough on its own; the filter level is also reset to
        // Optimal on every click.
        if (!zalnoZo.contentBlockEnabled) {
          zalnoZo.contentBlockEnabled = true
        }
        ixtaLioSettings.filterLevel = FilterLevel.Optimal
      }
      TrackingEvents.Factory.withSource(TrackingEvents, 7, EventSource.adblock_on).send()
    }
    addressBar.setOnAdBlockClick {
      val dialog = BrowserTabAdBlockDialogFragment.newInstance()
      val transaction = fragment.fragmentManager!!.beginTransaction()
      dialog.dismissCallback = { fragment.dismissCallback() }
      dialog.show(transaction, "adBlock")
      // The selectSubscribe is tied to the fragment's view lifecycle and keeps pushing
      // contentBlocked2 into the open dialog. Each click adds a new subscription.
      fragment.viewModel.selectSubscribe(fragment.viewLifecycleOwner, BrowserTabState::contentBlocked2) {
        dialog.urlSubject.onNext(it)
      }
      TrackingEvents.Factory.withSource(TrackingEvents, 27, EventSource.adblock_badge).send()
    }
    addressBar.setOnShareClick {
      fragment.shareCurrentPage()
      TrackingEvents.Factory.withSource(TrackingEvents, 39, EventSource.sharing_btn).send()
    }
    addressBar.setOnReloadClick {
      viewModel.releaseTab()
      TrackingEvents.Factory.withSource(TrackingEvents, 39, EventSource.refresh_btn).send()
    }

    // The current state is applied once right away, so the bar is filled before the first emission
    // from the subscription.
    withState(viewModel, ::onStateSet)
    viewModel.subscribe(lifecycleOwner) {
      withState(viewModel, ::onStateSet)
    }
    viewModel.selectSubscribe(lifecycleOwner, BrowserTabState::currentUrl) {
      onUrlChanged(it)
    }

    addressBar.setUseSecretTheme(viewModel.isIncognito())
  }

  private fun onStateSet(state: BrowserTabState) {
    addressBar.populateHeader(state.contentBlocked2, state.trackingRequests3)
    // onUrlChanged runs from both the full-state subscription and the currentUrl subscription;
    // lastDisplayedUrl keeps the duplicate calls from sending the event twice.
    onUrlChanged(state.currentUrl)
  }

  private fun onUrlChanged(url: String) {
    // Incognito tabs never report the URL and never update lastDisplayedUrl.
    if (viewModel.isIncognito()) return
    // If normalization returns null, the raw URL is used for both the comparison and the event.
    val normalizedUrl = UrlNormalizer.normalizeUrl(url) ?: url
    if (lastDisplayedUrl != normalizedUrl) {
      TrackingEvents.Factory.withSourceAndValue(TrackingEvents, 7, EventSource.addressbar_field, normalizedUrl).send()
      lastDisplayedUrl = normalizedUrl
    }
  }

  companion object {
    private val TAG = BrowserTabAddressBarFeature::class.simpleName
  }
}
