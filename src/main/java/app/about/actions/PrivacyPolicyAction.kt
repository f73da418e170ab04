/*
 * Opens the privacy policy page via the fragment's openUrl when tapped.
 */
package app.about.actions

import ai.syrania.browser.android.ui.about.AboutFragment

class PrivacyPolicyAction(private val fragment: AboutFragment) : () -> Unit {
  override fun invoke() {
    fragment.openUrl("https://browser-home.example/privacy_policy.html")
  }
}
