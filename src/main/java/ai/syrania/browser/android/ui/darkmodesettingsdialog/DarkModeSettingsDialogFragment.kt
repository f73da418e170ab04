/*
 * Shows a dialog where the user turns dark mode on or off and chooses whether web pages stay light
 * under it. Changes to the switch and the checkbox go to the view model as state. One renderer
 * draws each state back onto the views, once in onViewCreated and then on every invalidate.
 * Confirm saves through the view model, notifies the listener and closes the dialog, while cancel
 * closes it without saving.
 */
package ai.syrania.browser.android.ui.darkmodesettingsdialog

import ai.syrania.browser.android.R
import ai.syrania.browser.android.shared.SyraniaMvRxDialogFragment
import analytics2.AnalyticsEvents
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatCheckBox
import com.airbnb.mvrx.fragmentViewModel
import com.google.android.material.switchmaterial.SwitchMaterial
import app.dialog.DialogHelper
import com.airbnb.mvrx.withState

/** Allows user to configure dark mode.*/
class DarkModeSettingsDialogFragment : SyraniaMvRxDialogFragment() {

    private val viewModel: DarkModeSettingsViewModel by fragmentViewModel()

    /**
     * Implemented by whatever DialogHelper finds for this dialog, and called only after a
     * confirmed save.
     */
    interface ActionListener {
        fun onAction()
    }

    override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_dark_mode_settings_dialog, container, false)
    }

    override fun onResume() {
        super.onResume()

        // The event is sent every time the dialog resumes, so coming back to it counts again.
        AnalyticsEvents.Events.factory.createSimpleEvent(SCREEN_DARK_MODE).send()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().apply {
            findViewById<AppCompatButton>(R.id.cancelButton).setOnClickListener { dismiss() }
            findViewById<AppCompatButton>(R.id.confirmButton).setOnClickListener {
                // Stored first, so the settings screen reads the new values when it is told.
                viewModel.save()
                // If no listener is found, the safe call skips the notice and the dialog still
                // closes.
                DialogHelper.findListener<ActionListener>(this@DarkModeSettingsDialogFragment)?.onAction()
                dismiss()
            }
            // The whole row toggles the switch, whose checked listener then updates the state.
            findViewById<FrameLayout>(R.id.switchButtonContainer).setOnClickListener {
                findViewById<SwitchMaterial>(R.id.switchButton).toggle()
            }
            findViewById<SwitchMaterial>(R.id.switchButton).setOnCheckedChangeListener { _, isChecked -> viewModel.setDarkMode(isChecked) }
            findViewById<AppCompatCheckBox>(R.id.lightModeCheckBox).setOnCheckedChangeListener { _, isChecked -> viewModel.setLightModeForWebPage(isChecked) }
            // Draws the initial state at once, before MvRx calls invalidate.
            withState(viewModel, DarkModeStateRenderer(this@DarkModeSettingsDialogFragment))
        }
    }

    override fun invalidate() {
        withState(viewModel, DarkModeStateRenderer(this))
    }

    /**
     * Every lookup goes through fragment.view with safe calls, so rendering after the view is gone
     * does nothing.
     */
    private class DarkModeStateRenderer(val fragment: DarkModeSettingsDialogFragment) : Function1<DarkModeSettingsState, Unit> {
        override fun invoke(state: DarkModeSettingsState) {
            val darkMode = if (state.darkMode) R.string.general_enabled else R.string.general_disabled
            fragment.view?.findViewById<TextView>(R.id.switchText)?.setText(darkMode)
            // Setting isChecked to the value it already has fires no listener. A real change calls
            // setDarkMode with the value the state already holds.
            fragment.view?.findViewById<SwitchMaterial>(R.id.switchButton)?.isChecked = state.darkMode
            // With dark mode off, the checkbox is disabled and drawn at half opacity, but it still
            // shows the stored web page choice.
            fragment.view?.findViewById<AppCompatCheckBox>(R.id.lightModeCheckBox)?.isEnabled = state.darkMode
            fragment.view?.findViewById<AppCompatCheckBox>(R.id.lightModeCheckBox)?.alpha = if (state.darkMode) 1f else 0.5f
            fragment.view?.findViewById<AppCompatCheckBox>(R.id.lightModeCheckBox)?.isChecked = state.lightModeForWebPage
        }
    }

    companion object {
        /** Analytics screen number of this dialog (not known from the code; 46 is unused elsewhere). */
        private const val SCREEN_DARK_MODE = 46
    }

}
