/*
 * Suspending wrapper that runs the action's toolbar behavior.
 */
package app.browser.observers

import app.buttons.model.ActionButton

suspend fun toolbarItemClick(action: ActionButton) {
    action.executeOnToolbar()
}
