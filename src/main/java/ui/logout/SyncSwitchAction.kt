/*
 * Handles the sync switch. It stores the choice in shared settings, updates the view state,
 * notifies a LogoutCallbacks listener if one is found, and then sends a toggle analytics event.
 */
package ui.logout

import analytics2.AnalyticsEvents
import analytics2.EventKey
import ai.syrania.browser.android.ui.logout.LogoutFragment
import app.dialog.DialogHelper

class SyncSwitchAction(private val fragment: LogoutFragment) : (Boolean) -> Unit {

  override fun invoke(checked: Boolean) {
    with(fragment.viewModel) {
      settingsManager.sharedSettings.useSyncService = checked
      setState(LogoutStateUpdate(checked))
      DialogHelper.findListener<LogoutCallbacks>(fragment)?.onSyncChanged(checked)
      // Both branches send the same event key and differ only in the boolean.
      if (checked) {
        AnalyticsEvents.Events.factory.createToggleEvent(22, EventKey.enable_sync, true).send()
      } else {
        AnalyticsEvents.Events.factory.createToggleEvent(22, EventKey.enable_sync, false).send()
      }
    }
  }

}
