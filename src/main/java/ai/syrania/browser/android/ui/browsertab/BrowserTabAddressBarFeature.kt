/*
 * Wires the address bar's click callbacks and keeps the bar in step with the tab view model for
 * the owner's lifecycle. onCreate sets handlers for URL, content-block, ad-block, share and reload
 * clicks, and each handler also sends an analytics event. It then renders the current state at
 * once and again on every change. URL changes reach onUrlChanged, which sends an event only when
 * the display form differs from the last one sent, and never in incognito.
 */
package ai.syrania.browser.android.ui.browsertab

import ai.syrania.browser.android.services.appsettings.constants.FilterLevel
import ai.syrania.browser.android.shared.LifecycleAwareFeature
import ai.syrania.browser.android.ui.browsertab.widgets.BrowserTabAddressBar
import androidx.lifecycle.LifecycleOwner
import com.airbnb.mvrx.withState
import analytics2.AnalyticsEvents
import analytics2.EventKey
import app.browser.observers.AddressBarUpdater
import app.browser.observers.BlockCountDialogUpdater
import app.util.UrlUtils

/**
 * Contains the logic that works in conjunction with [BrowserTabAddressBar].
 */
class BrowserTabAddressBarFeature(
  private val lifecycleOwner: LifecycleOwner, val addressBar: BrowserTabAddressBar,
  private val fragment: BrowserTabFragment, val viewModel: BrowserTabViewModel
) :
  LifecycleAwareFeature(lifecycleOwner) {

  /**
   * This is the display URL last sent to analytics. It starts as null, so the first non-incognito
   * URL is always reported.
   */
  private var lastDisplayedUrl: String? = null

  override fun onCreate() {
    addressBar.onUrlClick = {
      fragment.openOmnibox()
      AnalyticsEvents.Events.factory.createEvent(7, EventKey.addressbar).send()
    }
    addressBar.onContentBlockClick = {
      with(viewModel.appSettingsManager) {
        // The click turns content blocking on if it was off and always sets the filter to Optimal,
        // whatever level was active before.
        if (!webViewSettings.contentBlockEnabled) {
          webViewSettings.contentBlockEnabled = true
        }
        ixtaLioSettings.filterLevel = FilterLevel.Optimal
      }
      AnalyticsEvents.Events.factory.createEvent(7, EventKey.adblock_on).send()
    }
    // Each click builds a new dialog whose dismissCallback closes that same instance.
    addressBar.onAdBlockClick = {
      val dialog = BrowserTabAdBlockDialogFragment.newInstance()
      val transaction = fragment.fragmentManager!!.beginTransaction()
      dialog.dismissCallback = { dialog.dismiss() }
      dialog.show(transaction, "adBlock")
      // The selectSubscribe is tied to the fragment's view lifecycle and keeps pushing
      // contentBlockCount into the open dialog. Each click adds a new subscription.
      fragment.viewModel.selectSubscribe(fragment.viewLifecycleOwner, BrowserTabState::contentBlockCount, subscriber = BlockCountDialogUpdater(fragment, dialog))
      AnalyticsEvents.Events.factory.createEvent(27, EventKey.adblock_badge).send()
    }
    addressBar.onShareClick = {
      fragment.shareCurrentPage()
      AnalyticsEvents.Events.factory.createEvent(39, EventKey.sharing_btn).send()
    }
    addressBar.onReloadClick = {
      viewModel.releaseTab()
      AnalyticsEvents.Events.factory.createEvent(39, EventKey.refresh_btn).send()
    }

    // onStateSet also reports the URL, so the currentUrl subscription below can repeat the same
    // value; lastDisplayedUrl filters out the duplicate.
    withState(viewModel, ::onStateSet)
    viewModel.subscribe(lifecycleOwner) {
      withState(viewModel, ::onStateSet)
    }
    viewModel.selectSubscribe(lifecycleOwner, BrowserTabState::currentUrl) {
      onUrlChanged(it)
    }

    // This is read once here, so the theme does not follow later changes to incognito.
    addressBar.setUseSecretTheme(viewModel.isIncognito())
  }

  private fun onStateSet(state: BrowserTabState) {
    AddressBarUpdater(this)(state)
    onUrlChanged(state.currentUrl)
  }

  private fun onUrlChanged(url: String) {
    if (viewModel.isIncognito()) return
    // When no display form comes back, the raw url is used, so the comparison always has a string.
    val normalizedUrl = UrlUtils.getDisplayUrl(url) ?: url
    // For example, two updates whose URLs share a display form send only one event.
    if (lastDisplayedUrl != normalizedUrl) {
      AnalyticsEvents.Events.factory.createParamEvent(7, EventKey.addressbar_field, normalizedUrl).send()
      lastDisplayedUrl = normalizedUrl
    }
  }

  companion object {
    private val TAG = BrowserTabAddressBarFeature::class.simpleName
  }
}
