package ui.logout

import analytics2.AnalyticsEvents
import ai.syrania.browser.android.analytics2.EventTypes
import ai.syrania.browser.android.analytics2.events.switchEvent
import ai.syrania.browser.android.app.dialog.findCallbacks

class SyncSwitchAction(private val fragment: LogoutFragment) : (Boolean) -> Unit {

  /**
   * The preference is saved first, then view state and callbacks are updated with the same value.
   */
  override fun invoke(checked: Boolean) {
    with(fragment.viewModel) {
      settingsManager.prefs().setSyncService(checked)
      setState(LogoutStateUpdate(checked))
      // No callback is made when no host implements LogoutCallbacks.
      fragment.findCallbacks<LogoutCallbacks>()?.onSyncChanged(checked)
      if (checked) {
        AnalyticsEvents.switchEvent(22, EventTypes.enable_sync, true).send()
      } else {
        AnalyticsEvents.switchEvent(22, EventTypes.enable_sync, false).send()
      }
    }
  }

}
