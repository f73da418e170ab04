/*
 * Opens the terms page via the fragment's openUrl when tapped.
 */
package app.about.actions

import ai.syrania.browser.android.ui.about.AboutFragment

class TermsAction(private val fragment: AboutFragment) : () -> Unit {
  override fun invoke() {
    fragment.openUrl("https://browser-home.example/terms.html")
  }
}
