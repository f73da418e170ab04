/*
 * Shows a dialog that lets the user pick what to clear: history, cookies and data, cache and tabs.
 * Each checkbox starts from the choice stored in the injected settings. Both buttons hand the
 * fragment to one shared click listener class, told apart by 0 for confirm and 1 for cancel.
 */
package ai.syrania.browser.android.ui.askcleardatadialog

import ai.syrania.browser.android.R
import ai.syrania.browser.android.services.appsettings.prefs.AppSharedSettings
import ai.syrania.browser.android.shared.SyraniaMvRxDialogFragment
import analytics2.AnalyticsEvents
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatCheckBox
import app.ui.clear.ClearDataClickListener
import org.koin.android.ext.android.inject
import cleanup.ClearDataExecutor

internal class AskClearDataDialogFragment : SyraniaMvRxDialogFragment() {
    override fun onCreateContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflater.inflate(
        R.layout.fragment_ask_clear_data_dialog,
        container,
        false,
    )

    override fun onResume() {
        super.onResume()
        // This runs on every resume, not only the first showing, so the event is sent again
        // whenever the dialog comes back to the foreground.
        AnalyticsEvents.Events.factory.createSimpleEvent(27).send()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This fragment only reads these stored values and sets no listener on the boxes
        // themselves, so the fragment never writes a changed box back to settings.
        requireView().findViewById<AppCompatCheckBox>(R.id.historyCheckbox).apply {
            isChecked = settings.askClearHistoryChecked
        }
        requireView().findViewById<AppCompatCheckBox>(R.id.cookieAndDataCheckbox).apply {
            isChecked = settings.askClearCookieAndDataChecked
        }
        requireView().findViewById<AppCompatCheckBox>(R.id.cacheCheckbox).apply {
            isChecked = settings.askClearCacheChecked
        }
        requireView().findViewById<AppCompatCheckBox>(R.id.tabsCheckbox).apply {
            isChecked = settings.askClearTabsChecked
        }
        requireView().findViewById<AppCompatButton>(R.id.confirmButton).apply {
            // Both buttons share one listener class and get the fragment itself; the second
            // argument, 0 here and 1 for cancel, tells the two apart.
            setOnClickListener(ClearDataClickListener(this@AskClearDataDialogFragment, 0))
        }
        requireView().findViewById<AppCompatButton>(R.id.cancelButton).apply {
            setOnClickListener(ClearDataClickListener(this@AskClearDataDialogFragment, 1))
        }
    }

    /**
     * Koin resolves this lazily on first access, which is the first checkbox read in
     * onViewCreated.
     */
    val settings: AppSharedSettings by inject()
    val secondarySettingsLazy: ClearDataExecutor by inject()

    companion object
}
