/*
 * Fills the ad-blocking settings list from a ZalnoZoState on each call. It always adds a level row
 * that opens IxtaLioLevelDialog. Only while blocking is on, it also adds a wifi-only switch and,
 * when extra filters are selectable, an extra-filter switch, one row per filter and a bottom
 * spacer. Each handler writes the new value to its backing settings object, then dispatches the
 * same value into the view model state, so the next build shows it.
 */
package zalnozo

import analytics2.EventKey
import ai.syrania.browser.android.R
import ai.syrania.browser.android.ui.zalnozo.ZalnoZoFragment
import ai.syrania.browser.android.ui.zalnozo.ZalnoZoState
import analytics2.AnalyticsEvents
import ai.syrania.browser.android.services.appsettings.constants.FilterLevel
import app.filter.widget.ExtraFilterItemModel
import app.ui.list.GoListItemViewModel
import app.ui.list.ListSpaceViewModel
import app.ui.list.SwitchListItemModel
import com.airbnb.epoxy.EpoxyController
import com.airbnb.mvrx.withState

class ZalnoZoEpoxyBuilder(private val fragment: ZalnoZoFragment) : (EpoxyController, ZalnoZoState) -> Unit {
    override fun invoke(controller: EpoxyController, state: ZalnoZoState) {
        val filterLevel = state.filterLevel
        val item = GoListItemViewModel().apply {
            setIdText("adBlocking")
            setTitleRes(R.string.adblockSettings_filterSettingTitle)
            setDescriptionRes(R.string.adblockSettings_filterSettingDesc)
            // Disabled blocking wins over any level. Otherwise Weak, Strong and Max get their own
            // labels, and any other level, such as Optimal or Disabled with blocking on, is shown
            // as Optimal.
            setValueRes(when {
                !state.contentBlockEnabled -> R.string.adblockSettings_filterDisabled
                filterLevel == FilterLevel.Weak -> R.string.adblockSettings_filterWeak
                filterLevel == FilterLevel.Strong -> R.string.adblockSettings_filterStrong
                filterLevel == FilterLevel.Max -> R.string.adblockSettings_filterMax
                else -> R.string.adblockSettings_filterOptimal
            })
            setOnClick {
                val fragment = fragment
                // Reads the view model's state at tap time, not the state this build was given.
                withState(fragment.viewModel) { state ->
                    val dialog = IxtaLioLevelDialog(fragment.requireActivity())
                    val fragment = fragment
                    val initialEnabled = state.contentBlockEnabled
                    val initialFilterLevel = state.filterLevel
                    // With blocking off, the dialog opens on the Disabled row even if the stored
                    // level is, say, Max.
                    dialog.selectedLevel = if (initialEnabled) initialFilterLevel else FilterLevel.Disabled
                    // Stores the enabled flag and the level, mirrors each into state, then reloads
                    // the active filters for the new choice.
                    dialog.onConfirmed = { enabled, filterLevel ->
                        val fragment = fragment
                        val viewModel = fragment.viewModel
                        val blocker = viewModel.webViewSettings
                        blocker.contentBlockEnabled = enabled
                        viewModel.dispatch {
                            copy(contentBlockEnabled = enabled)
                        }
                        val manager = viewModel.ixtaLioManager
                        manager.filterLevel = filterLevel
                        viewModel.dispatch {
                            copy(filterLevel = filterLevel)
                        }
                        val refreshCallback = viewModel::reloadActiveFilters
                        refreshCallback?.invoke()
                    }
                    dialog.show()
                }
                
                // Sent on every tap, whether or not the dialog is later confirmed.
                AnalyticsEvents.Events.factory.createEvent(42,
                    EventKey.adblock
                )
                    
                    .send()
            }
        }
        controller.add(item)

        // wifiOnly

        if (state.contentBlockEnabled) {
            val item = SwitchListItemModel().apply {
                key("updateOnWifiOnly")
                setTitle(R.string.adblockSettings_wifiOnly)
                setChecked(state.updateOnWifiOnly)
                setOnCheckedChanged { value ->
                                    val fragment = fragment
                    val viewModel = fragment.viewModel
                    val settings = viewModel.contentBlockerSettings
                    // The stored setting is changed before the state dispatch that re-renders the
                    // switch.
                    settings.updateOnWifiOnly = value
                    viewModel.dispatch {
                        copy(updateOnWifiOnly = value)
                    }
                }
            }
            controller.add(item)
        }

        // extra filters

        if (state.contentBlockEnabled && state.extraFilterSelectable) {
            controller.add(SwitchListItemModel().apply {
                key("extraFilterEnabled")
                setTitle(R.string.adblockSettings_extraFilter)
                setChecked(state.extraFilterEnabled)
                setHideBottomLine(true)
                setOnCheckedChanged { value ->
                                        val fragment = fragment
                    val viewModel = fragment.viewModel
                    val settings = viewModel.ixtaLioManager.ixtaLioSettings
                    settings.extraFilterEnabled = value
                    viewModel.dispatch {
                        copy(extraFilterEnabled = value)
                    }
                }
            })

            val extraFilterList = state.extraFilterList
            // An empty list gives just the switch and the spacer.
            for (extraFilter in extraFilterList) {
                val id = extraFilter.id
                controller.add(ExtraFilterItemModel().apply {
                    // The filter id is also the Epoxy model id, so ids must be unique within the
                    // list.
                    id(id)
                    setTitle(extraFilter.name)
                    // While the extra-filter switch is off, the rows stay listed but are shown as
                    // disabled.
                    setIsEnabled(state.extraFilterEnabled)
                    // A null activeExtraFilterId leaves every row unselected.
                    setIsSelected(id == state.activeExtraFilterId)
                    setOnSelected {
                                                val fragment = fragment
                        val viewModel = fragment.viewModel
                        val manager = viewModel.ixtaLioManager
                        val settings = manager.ixtaLioSettings
                        // Only the selection is stored here; no filter reload is started.
                        settings.activeExtraFilterId = id
                        viewModel.dispatch {
                            copy(activeExtraFilterId = id)
                        }
                    }
                })
            }

            controller.add(ListSpaceViewModel().apply {
                setIdText("bottomSpace")
            })
        }
    }

}
