/*
 * Refreshes one toolbar item view for an action by rebuilding its tinted icon and updating its
 * enabled and badge state from the button's current flags.
 */
package app.browser.observers

import ai.syrania.browser.android.ui.browsertab.BrowserTabToolbarFeature
import app.buttons.model.ActionButton

class ToolbarButtonInvalidator(
    private val feature: BrowserTabToolbarFeature
) : (ActionButton) -> Unit {
    override fun invoke(action: ActionButton) {
        val buttonId = action.actionId
        // An unknown action id returns early and leaves the views unchanged.
        val actionButton = feature.toolbarItems.get(buttonId) ?: return
        val newIcon = actionButton.createTintedIcon(
            feature.context,
            feature.tintColor.value as Int
        )
        val visibility = actionButton.isVisibleOnToolbar()
        // Enabled needs both flags, visible on the toolbar and visible on the menu.
        val isVisible = visibility && actionButton.isVisibleOnMenu()
        val isBadgeVisible = actionButton.isBadgeVisible()
        val toolbarView = feature.toolbarView
        val items = toolbarView.itemViews
        items.get(buttonId)?.setImageDrawable(newIcon)
        items.get(buttonId)?.setEnabled(isVisible)
        items.get(buttonId)?.setBadgeVisible(isBadgeVisible)
    }
}
