/*
 * A checkable menu entry with a fixed icon and label. A tap delegates ad reporting to the tab
 * controller's reportAd and then records the report_ad_btn analytics event.
 */
package app.browser.menu

import ai.syrania.browser.android.R
import analytics2.AnalyticsEvents
import analytics2.EventKey
import app.buttons.model.CheckableMenuButton
import app.buttons.model.ActionContext

class ReportAdButton(buttonContext: ActionContext) : CheckableMenuButton(
        buttonContext,
        iconId = R.drawable.ic_report_ad,
        labelId = R.string.menu_reportAdBtn
) {

    override suspend fun executeAction() {
        buttonContext.tabController.reportAd()

        // Analytics
        AnalyticsEvents.Events.factory.createEvent(10, EventKey.report_ad_btn).send()
    }
}
