/*
 * Handles the export-help link: it logs an analytics event, hides the keyboard, then pushes a web
 * view for the given link.
 */
package app.elletec

import ai.syrania.browser.android.R
import ai.syrania.browser.android.ui.elletec.ElleTecFragment
import ai.syrania.browser.android.ui.simplewebview.SimpleWebViewFragment
import android.widget.EditText
import extensions.hideKeyboard
import analytics2.AnalyticsEvents
import analytics2.EventKey

internal class OpenHowToExportAction(private val fragment: ElleTecFragment) : (String) -> Unit {
    override fun invoke(link: String) {
        AnalyticsEvents.Events.factory.createEvent(20, EventKey.how_to_export).send()
        // The !! throws unless the fragment view exists and contains hiddenEditText. Without a
        // navigationController the push is skipped.
        fragment.view?.findViewById<EditText>(R.id.hiddenEditText)!!.hideKeyboard()
        val webViewFragment = SimpleWebViewFragment.newInstance(link, true)
        fragment.navigationController?.push(webViewFragment)
    }
}
