/*
 * Passes the URL to the fragment's listener; when there is no listener it does nothing.
 */
package ai.syrania.browser.android.ui.homefeed

class UrlOpenCallback(
  private val fragment: BaseHomeFeedCompatFragment
) : (String) -> Unit {
  override fun invoke(url: String) = fragment.listener?.openUrl(url) ?: Unit
}
