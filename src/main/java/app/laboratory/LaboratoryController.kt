/*
 * Renders the laboratory screen into an Epoxy controller from the current view state: a
 * description row padded for the orientation, then a pinch-zoom switch. Toggling the switch writes
 * the persisted UI setting, pushes the new value into the view state through the fragment's view
 * model and sends a toggle analytics event.
 */
package app.laboratory

import ai.syrania.browser.android.R
import ai.syrania.browser.android.ui.laboratory.LaboratoryFragment
import ai.syrania.browser.android.ui.laboratory.LaboratoryViewState
import analytics2.EventKey
import analytics2.AnalyticsEvents.Events
import app.ui.list.ListImageViewModel
import app.ui.list.SwitchListItemModel
import com.airbnb.epoxy.EpoxyController

class LaboratoryController(private val fragment: LaboratoryFragment) : (EpoxyController, LaboratoryViewState) -> Unit {
    override fun invoke(controller: EpoxyController, state: LaboratoryViewState) {
        controller.add(ListImageViewModel().apply {
            id("description")

            setTitle(fragment.getString(R.string.laboratory_description))

            setPaddingOnConfiguration(state.orientation)
        })

        controller.add(SwitchListItemModel().apply {
            key("shouldUsePinchZoom")

            setTitle(R.string.laboratory_pinchZoom)

            setDescription(R.string.laboratory_pinchZoomDesc)
            // The switch shows the state value, so it stays in step once the dispatch below has
            // updated the state.
            setChecked(state.shouldUsePinchZoom)
            setOnCheckedChanged { newValue ->
                val settings = fragment.viewModel.settingsManager.uiSettings
                // The setting is written before the state update, so the stored value already
                // matches what the next render shows.
                settings.usePinchZoom = newValue

                fragment.viewModel.dispatch { copy(shouldUsePinchZoom = newValue) }
                when(newValue) {
                    true -> Events.factory.createToggleEvent(22, EventKey.pinch_zoom, true).send()
                    false -> Events.factory.createToggleEvent(22, EventKey.pinch_zoom, false).send()
                }
            }
        })
    }
}
