/*
 * Edits a clear option (None, AskOnQuit or ClearData) and four per-category flags through a
 * fragment-scoped MvRx view model holding ClearDataSettingsState. The controls are seeded once
 * from state, then each radio click or checkbox toggle becomes a ClearDataSettingsEvent. State
 * changes make MvRx call invalidate, which recomputes whether the confirm button and checkboxes
 * are enabled. Confirm dismisses, passes the final state to ClearOptionHandler and notifies any
 * Listener host; cancel only dismisses.
 */
package ai.syrania.browser.android.ui.cleardatasettingsdialog

import ai.syrania.browser.android.R
import ai.syrania.browser.android.shared.SyraniaMvRxDialogFragment
import analytics2.AnalyticsEvents
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatRadioButton
import ai.syrania.browser.android.services.appsettings.constants.ClearDataOnQuitOption
import app.cleardata2.ClearOptionHandler
import app.dialog.DialogHelper
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState

class ClearDataSettingsDialogFragment : SyraniaMvRxDialogFragment() {
    /**
     * Created by MvRx and scoped to this fragment; every control in the dialog reads from or
     * writes to its state.
     */
    val viewModel: ClearDataSettingsViewModel by fragmentViewModel(ClearDataSettingsViewModel::class)

    override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_clear_data_settings_dialog, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Sent on every resume, so coming back to the dialog while it is still open sends the
        // event again.
        AnalyticsEvents.Events.factory.createSimpleEvent(45).send()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Seeds the controls once from the current state before any listener is attached; setting
        // isChecked after the checkbox listeners existed would fire them and echo the same values
        // back as events.
        withState(viewModel) { state ->
            when (state.clearOption) {
                ClearDataOnQuitOption.None -> requireView().findViewById<AppCompatRadioButton>(R.id.radioNone).isChecked = true
                ClearDataOnQuitOption.AskOnQuit -> requireView().findViewById<AppCompatRadioButton>(R.id.radioAskOnQuit).isChecked = true
                ClearDataOnQuitOption.ClearData -> requireView().findViewById<AppCompatRadioButton>(R.id.radioClearData).isChecked = true
            }
            requireView().findViewById<AppCompatCheckBox>(R.id.historyCheckbox).isChecked = state.historyChecked
            requireView().findViewById<AppCompatCheckBox>(R.id.cookieAndDataCheckbox).isChecked = state.cookieAndDataChecked
            requireView().findViewById<AppCompatCheckBox>(R.id.cacheCheckbox).isChecked = state.cacheChecked
            requireView().findViewById<AppCompatCheckBox>(R.id.tabsCheckbox).isChecked = state.tabsChecked
        }
        // Click listeners fire even on an already-checked radio, so reselecting the current option
        // sends its event again.
        requireView().findViewById<AppCompatRadioButton>(R.id.radioNone).setOnClickListener { viewModel.onEvent(ClearDataSettingsEvent.SetNoneClearOption) }
        requireView().findViewById<AppCompatRadioButton>(R.id.radioAskOnQuit).setOnClickListener { viewModel.onEvent(ClearDataSettingsEvent.SetAskOnQuitClearOption) }
        requireView().findViewById<AppCompatRadioButton>(R.id.radioClearData).setOnClickListener { viewModel.onEvent(ClearDataSettingsEvent.SetClearDataClearOption) }
        // Each toggle updates the matching flag in the view model at once, and the resulting state
        // change makes MvRx call invalidate.
        requireView().findViewById<AppCompatCheckBox>(R.id.historyCheckbox).setOnCheckedChangeListener { buttonView, isChecked ->
            viewModel.onEvent(ClearDataSettingsEvent.UpdateClearHistoryChecked(isChecked))
        }
        requireView().findViewById<AppCompatCheckBox>(R.id.cookieAndDataCheckbox).setOnCheckedChangeListener { buttonView, isChecked ->
            viewModel.onEvent(ClearDataSettingsEvent.UpdateClearCookieAndDataChecked(isChecked))
        }
        requireView().findViewById<AppCompatCheckBox>(R.id.cacheCheckbox).setOnCheckedChangeListener { buttonView, isChecked ->
            viewModel.onEvent(ClearDataSettingsEvent.UpdateClearCacheChecked(isChecked))
        }
        requireView().findViewById<AppCompatCheckBox>(R.id.tabsCheckbox).setOnCheckedChangeListener { buttonView, isChecked ->
            viewModel.onEvent(ClearDataSettingsEvent.UpdateClearTabsChecked(isChecked))
        }
        // Choices are already saved as each control changes: confirm reports them and tells the
        // settings screen to redraw its row; cancel only closes the dialog.
        requireView().findViewById<AppCompatButton>(R.id.confirmButton).setOnClickListener {
            dismiss()
            // The current state is handed to ClearOptionHandler as the withState block. The host
            // found by DialogHelper is then told only if it implements Listener; a host that
            // doesn't, or no host, is skipped by the safe cast.
            withState(viewModel, ClearOptionHandler)
            (DialogHelper.findListener<Any>(this) as? Listener)?.onSettingsChanged()
        }
        requireView().findViewById<AppCompatButton>(R.id.cancelButton).setOnClickListener { dismiss() }
    }

    /**
     * The checkboxes are only editable while clearing data is selected, and confirming
     * that option needs at least one checked item.
     */
    override fun invalidate() {
        // Called by MvRx on state changes. It only sets enabled and dim state, never checked
        // state, which comes from the seeding in onViewCreated and the user's own taps.
        withState(viewModel) { state ->
            val isClearDataSelected = state.clearOption == ClearDataOnQuitOption.ClearData
            // For example, ClearData with all four flags false disables confirm. None or AskOnQuit
            // enables it whatever the flags, while the checkboxes go disabled at half alpha.
            val isConfirmButtonEnabled =
                !isClearDataSelected || state.historyChecked || state.cookieAndDataChecked || state.cacheChecked || state.tabsChecked
            requireView().findViewById<AppCompatButton>(R.id.confirmButton).isEnabled = isConfirmButtonEnabled
            requireView().findViewById<AppCompatCheckBox>(R.id.historyCheckbox).setEnabledDimmed(isClearDataSelected)
            requireView().findViewById<AppCompatCheckBox>(R.id.cookieAndDataCheckbox).setEnabledDimmed(isClearDataSelected)
            requireView().findViewById<AppCompatCheckBox>(R.id.cacheCheckbox).setEnabledDimmed(isClearDataSelected)
            requireView().findViewById<AppCompatCheckBox>(R.id.tabsCheckbox).setEnabledDimmed(isClearDataSelected)
        }
    }

    /** Enables or disables the view and dims it while disabled. */
    private fun View.setEnabledDimmed(enabled: Boolean) {
        isEnabled = enabled
        alpha = if (enabled) 1.0f else 0.5f
    }

    /** Told on confirm (the dialog's target, else its parent or activity). */
    interface Listener {
        fun onSettingsChanged()
    }

    companion object
}
