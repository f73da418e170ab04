/*
 * Marks the fragment busy while a button's action runs, then closes the sheet only when that
 * action returns true.
 */
package app.menu

import ai.syrania.browser.android.ui.menubottomsheet.MenuBottomSheetDialogFragment
import app.buttons.model.ActionButton

suspend fun MenuBottomSheetDialogFragment.menuItemClick(button: ActionButton) {
    actionInProgress = true
    val confirmed = button.executeOnMenu()
    actionInProgress = false
    if (confirmed) dismissAllowingStateLoss()
}
