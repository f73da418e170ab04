package app.about.actions

import ai.syrania.browser.android.ui.about.AboutFragment

class HomepageAction(private val fragment: AboutFragment) : () -> Unit {
  override fun invoke() {
    // The about screen is closed only when a navigation controller exists, but navigation below
    // still runs without it.
    fragment.navigationController?.popToRootNavTree()

    val model = fragment.viewModel
    // Loads the homepage in the current tab; if there is no current tab, nothing navigates.
    model.browserTabManager.getActiveTab()?.navigateTo("https://browser-home.example/")
  }
}
