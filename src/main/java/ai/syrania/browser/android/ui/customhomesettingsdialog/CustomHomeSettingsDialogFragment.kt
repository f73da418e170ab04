/*
 * Dialog for choosing between the built-in home page and a custom URL, backed by a
 * CustomHomeSettingsViewModel scoped to this fragment. onViewCreated reads the state once to seed
 * the radio buttons and URL field. It then hands radio and button events to listener objects keyed
 * by 0 or 1, and streams URL edits to a CallbackDispatcher. invalidate repeats the enable rules on
 * every state change, so the URL field is editable and confirm is enabled only when the state
 * allows it. The text-change subscription lives in autoDisposeBag until the view is destroyed.
 */
package ai.syrania.browser.android.ui.customhomesettingsdialog

import ai.syrania.browser.android.R
import ai.syrania.browser.android.shared.AutoDisposeBag
import ai.syrania.browser.android.shared.SyraniaMvRxDialogFragment
import analytics2.AnalyticsEvents
import android.os.Bundle
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatRadioButton
import app.callback.CallbackDispatcher
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.jakewharton.rxbinding3.widget.textChanges
import customhome.CustomHomeSettingsCheckListener
import customhome.CustomHomeSettingsClickListener
import extensions.addTo

class CustomHomeSettingsDialogFragment : SyraniaMvRxDialogFragment() {

    val viewModel: CustomHomeSettingsViewModel by fragmentViewModel()

    /**
     * Lazy, so it is created on first use in onViewCreated; emptied in onDestroyView so no
     * subscription outlives the view it observes.
     */
    private val autoDisposeBag by lazy { AutoDisposeBag(this) }

    override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_custom_home_settings_dialog, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        
        autoDisposeBag.disposables.clear()
    }
    
    override fun onResume() {
        super.onResume()
        
        // Sent on every resume, so returning to the dialog counts again, not only its first
        // display.
        AnalyticsEvents.Events.factory.createSimpleEvent(32).send()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Set initial state
        val useCustomHome = withState(viewModel) { it.useCustomHome }
        requireView().findViewById<AppCompatRadioButton>(R.id.syraniaHomeRadio).isChecked =
            !useCustomHome
        requireView().findViewById<AppCompatRadioButton>(R.id.customHomeRadio).isChecked =
            useCustomHome

        // Setup click listeners
        requireView().findViewById<AppCompatRadioButton>(R.id.syraniaHomeRadio)
            .setOnCheckedChangeListener(CustomHomeSettingsCheckListener(this, 0))
        requireView().findViewById<AppCompatRadioButton>(R.id.customHomeRadio)
            .setOnCheckedChangeListener(CustomHomeSettingsCheckListener(this, 1))

        requireView().findViewById<AppCompatButton>(R.id.cancelButton)
            .setOnClickListener(CustomHomeSettingsClickListener(this, 0))
        requireView().findViewById<AppCompatButton>(R.id.confirmButton)
            .setOnClickListener(CustomHomeSettingsClickListener(this, 1))

        // Set initial URL
        val customHomeUrl = withState(viewModel) { it.customHomeUrl }
        // Seeded before subscribing; textChanges emits the current text on subscribe, so the
        // dispatcher first receives this URL.
        requireView().findViewById<AppCompatEditText>(R.id.urlEditText)
            .setText(customHomeUrl)

        // Setup URL text change listener
        requireView().findViewById<AppCompatEditText>(R.id.urlEditText)
            .textChanges()
            .subscribe(CallbackDispatcher(this))
            .addTo(autoDisposeBag)

        // Same rules as invalidate, applied once here so the controls are correct before the first
        // state change arrives.
        withState(viewModel) { state ->
            requireView().findViewById<AppCompatEditText>(R.id.urlEditText).isEnabled = state.useCustomHome

            val urlIsValid = Patterns.WEB_URL.matcher(state.customHomeUrl).matches()
            // Off custom home, saving is always allowed; on it, the whole URL must match, e.g.
            // "example.com" enables confirm while an empty string or "not a url" disables it.
            val saveEnabled = !state.useCustomHome || urlIsValid
            requireView().findViewById<AppCompatButton>(R.id.confirmButton).isEnabled =
                saveEnabled
        }
    }

    /**
     * MvRx calls this after state changes; the logic matches the block at the end of
     * onViewCreated, so a change to one should be made in both.
     */
    override fun invalidate() {
        withState(viewModel) { state ->
            requireView().findViewById<AppCompatEditText>(R.id.urlEditText).isEnabled = state.useCustomHome

            val urlIsValid = Patterns.WEB_URL.matcher(state.customHomeUrl).matches()
            val saveEnabled = !state.useCustomHome || urlIsValid
            requireView().findViewById<AppCompatButton>(R.id.confirmButton).isEnabled =
                saveEnabled
        }
    }

    interface CustomHomeSettingsListener {
        fun onSettingsChanged()
    }

    companion object
}
