package app.about.actions

import ai.syrania.browser.android.ui.about.AboutFragment
import app.dialog.DialogHelper
import navigation.DialogTags
import ids.BundleBuilder

class HomepageAction(private val fragment: AboutFragment) : () -> Unit {
  override fun invoke() {
    // The dialog is shown only when a navigation controller exists, but navigation below still
    // runs without it.
    fragment.navigationController?.let { cont ->
      DialogHelper.show(
          cont,
          BundleBuilder.of(DialogTags.ABOUT_DIALOG).build()
      )
    }

    val model = fragment.viewModel
    // Loads the homepage in the current tab; if there is no current tab, nothing navigates.
    model.browserTabManager.currentTab()?.navigateTo("https://browser-home.example/")
  }
}
