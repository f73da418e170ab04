package app.elletec

import ai.syrania.browser.android.R
import ai.syrania.browser.android.ui.elletec.ElleTecFragment
import ai.syrania.browser.android.ui.simplewebview.SimpleWebViewFragment
import android.widget.EditText
import extensions.hideKeyboard
import extensions.transitionOptions
import navigation.ScreenTransition
import tracking.analytics.Analytics
import tracking.analytics.AnalyticsEventName

/**
 * Logs the analytics event, hides the keyboard and pushes a web view for the link.
 */
internal class OpenHowToExportAction(private val fragment: ElleTecFragment) : (String) -> Unit {
    override fun invoke(link: String) {
        Analytics.Event.create(Analytics.instance, 20, AnalyticsEventName.how_to_export).send()
        // Throws if the fragment view or the hidden edit text is absent.
        hideKeyboard(fragment.view?.findViewById<EditText>(R.id.hiddenEditText)!!)
        val webViewFragment = SimpleWebViewFragment.newInstance(link, true)
        // Does nothing when the fragment has no navigator.
        fragment.navigator()?.push(webViewFragment, transitionOptions(ScreenTransition.PUSH).build())
    }
}
