/*
 * Shows a dialog with a settings button and a close button, and logs an impression event each time
 * the dialog resumes. Each button gets a DefaultBrowserClickListener with its own index, and that
 * listener handles the click.
 */
package ai.syrania.browser.android.ui.filetypedialog

import ai.syrania.browser.android.R
import ai.syrania.browser.android.shared.SyraniaMvRxDialogFragment
import analytics2.AnalyticsEvents
import analytics2.EventKey
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.appcompat.widget.AppCompatButton
import app.ui.dialog.DefaultBrowserClickListener

class SetAsDefaultDialogFragment : SyraniaMvRxDialogFragment() {

    override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_set_as_default_dialog, container)

    override fun onResume() {
        super.onResume()

        // This runs on every resume, so coming back to the dialog from another screen sends event
        // 5 again.
        AnalyticsEvents.Events.factory.createEvent(5, EventKey.default_browser_imp).send()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Index 0 marks the settings button and 1 marks the close button for the shared listener
        // type.
        view.findViewById<AppCompatButton>(R.id.goSettingsButton).setOnClickListener(
            DefaultBrowserClickListener(
                this,
                0
            )
        )
        view.findViewById<ImageButton>(R.id.closeButton).setOnClickListener(
            DefaultBrowserClickListener(
                this,
                1
            )
        )
    }

    override fun invalidate() {

    }

    companion object
}
