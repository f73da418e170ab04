/*
 * Opens the fragment's licenses data URL through the fragment's openUrl.
 */
package app.about.actions

import ai.syrania.browser.android.ui.about.AboutFragment

class OpenSourceAction(private val fragment: AboutFragment) : () -> Unit {
  override fun invoke() {
    fragment.openUrl(fragment.licensesDataUrl)
  }
}
