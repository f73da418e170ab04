/*
 * Shows a dialog for picking which kinds of browsing data to clear. When the view is created, the
 * four checkboxes are pre-set from the saved delete flags in the shared settings. Confirm hands
 * the click to a ClearDataClickListener built around this fragment, and cancel only dismisses. A
 * CompositeDisposable owned by the fragment is disposed in onDestroy, so anything added to it ends
 * with the fragment.
 */
package ai.syrania.browser.android.ui.cleardatadialog

import ai.syrania.browser.android.R
import ai.syrania.browser.android.services.appsettings.prefs.AppSharedSettings
import ai.syrania.browser.android.shared.SyraniaMvRxDialogFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatCheckBox
import app.browsing.BrowsingDataClearer
import app.cleardata.ClearDataClickListener
import io.reactivex.disposables.CompositeDisposable
import org.koin.android.ext.android.inject

class ClearDataDialogFragment : SyraniaMvRxDialogFragment() {
    /**
     * Resolved lazily by Koin on first access, which here is the checkbox setup in onViewCreated.
     */
    val settings: AppSharedSettings by inject()
    val service: BrowsingDataClearer by inject()
    /**
     * Disposed once in onDestroy; RxJava disposes anything added to it after that straight away.
     */
    val disposables: CompositeDisposable = CompositeDisposable()

    override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_clear_data_dialog, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only the initial checked state is set; no change listeners are attached here, so
        // toggling a box writes nothing back to settings from this method.
        requireView().findViewById<AppCompatCheckBox>(R.id.historyCheckbox).isChecked = settings.deleteHistoryChecked
        requireView().findViewById<AppCompatCheckBox>(R.id.cookieAndDataCheckbox).isChecked = settings.deleteCookieAndDataChecked
        requireView().findViewById<AppCompatCheckBox>(R.id.cacheCheckbox).isChecked = settings.deleteCacheChecked
        requireView().findViewById<AppCompatCheckBox>(R.id.tabsCheckbox).isChecked = settings.deleteTabsChecked

        requireView().findViewById<AppCompatButton>(R.id.confirmButton).setOnClickListener {
            // Stores the choices, reports them and clears the data; the listener is told once
            // clearing is done, before the dialog is dismissed.
            ClearDataClickListener(this, 0).onClick(it)
        }

        requireView().findViewById<AppCompatButton>(R.id.cancelButton).setOnClickListener { dismiss() }
    }

    /**
     * Implemented by the fragment that opened the dialog to learn that clearing was confirmed.
     */
    interface ConfirmListener {
        fun onConfirm(confirmed: Boolean)
    }

    companion object
}
