package app.browser.menu

import ai.syrania.browser.android.R
import analytics2.AnalyticsEvents
import analytics2.EventKey
import app.badges.Badge
import app.buttons.model.ActionContext
import app.buttons.model.CheckableMenuButton

/**
 * Checkable menu entry that shows the translate badge.
 */
class TranslateButton(buttonContext: ActionContext)
    : CheckableMenuButton(buttonContext, R.drawable.ic_translate, R.string.menu_translateBtn, Badge.Translate) {

    private val tabs = buttonContext.tabController.getTab()

    /**
     * Shown as checked while the active tab's page can be translated.
     */
    fun isChecked(): Boolean = tabs.isTranslatable()

    override suspend fun executeAction() {
        // Translates the active tab (null: no explicit target language), then sends the
        // translation event.
        tabs.translate(null)

        // Analytics
        AnalyticsEvents.Events.factory.createEvent(10, EventKey.translation_btn).send()

    }
}
