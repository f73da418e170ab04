package app.cleardata2

import ai.syrania.browser.android.ui.cleardatasettingsdialog.ClearDataSettingsState
import analytics.events.AnalyticsEvent
import analytics.events.EventAction
import ai.syrania.browser.android.services.appsettings.constants.ClearDataOnQuitOption

/**
 * Sends one analytics event recording the chosen clear-data option; any option not matched below
 * sends nothing.
 */
object ClearOptionHandler : (ClearDataSettingsState) -> Unit {
    override fun invoke(state: ClearDataSettingsState) {
        when (state.clearOption) {
            ClearDataOnQuitOption.None ->
                AnalyticsEvent.Factory.create(AnalyticsEvent.DEFAULT, 45, EventAction.dont_del).send()
            ClearDataOnQuitOption.AskOnQuit ->
                AnalyticsEvent.Factory.create(AnalyticsEvent.DEFAULT, 45, EventAction.sel_del).send()
            ClearDataOnQuitOption.ClearData -> {
                val options = mutableSetOf<String>()
                if (state.historyChecked) options += "history"
                if (state.cookieAndDataChecked) options += "cookies"
                if (state.cacheChecked) options += "cache"
                if (state.tabsChecked) options += "tabs"
                // Names join in fixed order history, cookies, cache, tabs, e.g. "history,cache";
                // with nothing checked the label is an empty string.
                val optionsString = options.toList().joinToString(",")
                AnalyticsEvent.Factory.createWithLabel(AnalyticsEvent.DEFAULT, 45, EventAction.auto_del, optionsString).send()
            }
            else -> {}
        }
    }
}
