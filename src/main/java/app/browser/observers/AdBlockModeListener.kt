package app.browser.observers

import analytics2.EventKey
import ai.syrania.browser.android.ui.browsertab.BrowserTabAdBlockDialogFragment
import analytics2.AnalyticsEvents
import android.widget.RadioGroup
import ids.BundleBuilder
import java.util.Locale

internal class AdBlockModeListener(
    private val dialog: BrowserTabAdBlockDialogFragment
) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        val selectedMode = BundleBuilder.getFilterLevel(group)
        // Every mode except the first one turns content blocking on
        val isEnabled = selectedMode.ordinal != 0
        // The level is stored before the name is read back, so the analytics event reports the
        // saved value.
        dialog.viewModel.setFilterLevel(selectedMode)
        dialog.settingsLazy.value.setContentBlockEnabled(isEnabled)

        val selectedModeName = dialog.viewModel.getFilterLevel().name.lowercase(Locale.getDefault())
        val event = AnalyticsEvents.Events.EventFactory.createParamEvent(
            AnalyticsEvents.Events.factory,
            27,
            EventKey.adblock_set,
            selectedModeName
        )
        event.send()

        // Dismissal runs only after the setting is saved and the event is sent.
        dialog.dismissCallback?.invoke()
    }
}
