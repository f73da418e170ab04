/*
 * Declares one callback that receives a menu bottom sheet fragment whose dismissal is requested.
 */
package app.menu

import ai.syrania.browser.android.ui.menubottomsheet.MenuBottomSheetDialogFragment

interface MenuBottomSheetDismissListener {
    fun onDismissRequested(fragment: MenuBottomSheetDialogFragment)
}
