/*
 * Opens the button editor screen in the navigation controller's container, then clears its badge
 * and records an analytics event.
 */
package app.settings.controller

import ai.syrania.browser.android.ui.buttoneditor.ButtonEditorFragment
import ai.syrania.browser.android.ui.settings.SettingsFragment
import analytics2.AnalyticsEvents
import analytics2.EventKey
import app.badges.Badge

class ButtonEditorOpener(
    private val fragment: SettingsFragment
) : () -> Unit {
    override fun invoke() {
        val buttonEditorFragment = ButtonEditorFragment()
        fragment.navigationController?.let { it.push(buttonEditorFragment, it.containerId) }
        // Runs even when navigationController is null and no screen was pushed.
        fragment.viewModel.dismissBadge(Badge.ButtonEditor)
        AnalyticsEvents.Events.factory.createEvent(22, EventKey.change_position).send()
    }
}
