package app.about.actions

import ai.syrania.browser.android.ui.about.AboutFragment
import android.webkit.WebView
import android.widget.Toast

class DebugToggleAction(private val fragment: AboutFragment) : () -> Unit {
  override fun invoke() {
    // WebView remote debugging is switched on once the version text has been tapped 15 times.
    fragment.retryCount++
    if (fragment.retryCount == 15) {
      WebView.setWebContentsDebuggingEnabled(true)
      Toast.makeText(fragment.context, "Debugging flag is enabled", Toast.LENGTH_SHORT).show()
    }
  }
}
