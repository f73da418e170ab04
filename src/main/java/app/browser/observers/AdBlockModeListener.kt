/*
 * Turns a radio button choice in the ad block dialog into a filter level: the checked button's
 * position picks a FilterLevel, which is stored on the dialog's view model and decides whether
 * content blocking is on in settings. An analytics event then carries the level name in lower
 * case, and the dialog's dismiss callback runs last.
 */
package app.browser.observers

import analytics2.EventKey
import ai.syrania.browser.android.ui.browsertab.BrowserTabAdBlockDialogFragment
import analytics2.AnalyticsEvents
import android.widget.RadioGroup
import ai.syrania.browser.android.services.appsettings.constants.FilterLevel
import java.util.Locale

internal class AdBlockModeListener(
    private val dialog: BrowserTabAdBlockDialogFragment
) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        // The radio buttons follow the filter level enum order.
        val selectedMode = FilterLevel.values()[group.indexOfChild(group.findViewById(checkedId))]
        // Every mode except the first one turns content blocking on
        val isEnabled = selectedMode.ordinal != 0
        dialog.viewModel.filterLevel = selectedMode
        dialog.settings.contentBlockEnabled = isEnabled

        val selectedModeName = dialog.viewModel.filterLevel.name.lowercase(Locale.getDefault())
        val event = AnalyticsEvents.Events.factory.createParamEvent(
            27,
            EventKey.adblock_set,
            selectedModeName
        )
        event.send()

        dialog.dismissCallback?.invoke()
    }
}
