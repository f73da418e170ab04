/*
 * Sends one analytics event that records the clear-on-quit choice held in a settings state. For
 * the clear-data choice, the event also carries the checked data kinds as comma-joined text.
 */
package app.cleardata2

import ai.syrania.browser.android.ui.cleardatasettingsdialog.ClearDataSettingsState
import analytics2.AnalyticsEvents
import analytics2.EventKey
import ai.syrania.browser.android.services.appsettings.constants.ClearDataOnQuitOption

object ClearOptionHandler : (ClearDataSettingsState) -> Unit {
    override fun invoke(state: ClearDataSettingsState) {
        when (state.clearOption) {
            ClearDataOnQuitOption.None ->
                AnalyticsEvents.Events.factory.createEvent(45, EventKey.dont_del).send()
            ClearDataOnQuitOption.AskOnQuit ->
                AnalyticsEvents.Events.factory.createEvent(45, EventKey.sel_del).send()
            ClearDataOnQuitOption.ClearData -> {
                // The set keeps insertion order, so the text always lists kinds in the order
                // below; for example, history and cache checked gives "history,cache".
                val options = mutableSetOf<String>()
                if (state.historyChecked) options += "history"
                if (state.cookieAndDataChecked) options += "cookies"
                if (state.cacheChecked) options += "cache"
                if (state.tabsChecked) options += "tabs"
                val optionsString = options.toList().joinToString(",")
                AnalyticsEvents.Events.factory.createTextEvent(45, EventKey.auto_del, optionsString).send()
            }
            else -> {}
        }
    }
}
