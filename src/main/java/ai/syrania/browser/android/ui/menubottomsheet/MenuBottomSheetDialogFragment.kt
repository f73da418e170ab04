package ai.syrania.browser.android.ui.menubottomsheet

import ai.syrania.browser.android.R
import ai.syrania.browser.android.shared.SyraniaMvRxDialogFragment
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.buttons.model.ActionButton
import app.buttons.model.ActionContext
import app.buttons.model.ButtonDefaults
import app.dialog.DialogHelper
import app.menu.MenuBottomSheetDismissListener
import app.menu.menuItemClick
import app.menu2.MenuGrid
import colors.ContextColors
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

/**
 * The browser menu: a grid of the user's menu buttons, built in the tab's [actionButtonContext].
 * A tapped button runs through [menuItemClick], which closes the menu once its action is done.
 * When the menu goes away its target ([MenuBottomSheetDismissListener]) is told, so the tab can
 * sync its toolbar again.
 */
class MenuBottomSheetDialogFragment : SyraniaMvRxDialogFragment() {

    /** Set by the tab before the menu is shown; the buttons act on the tab through it. */
    lateinit var actionButtonContext: ActionContext

    /** True while a tapped button's action runs; further taps are ignored until it ends. */
    var actionInProgress = false

    private val buttonDefaults: ButtonDefaults by inject()
    private val scope = MainScope()
    private val buttons = mutableMapOf<String, ActionButton>()

    init {
        setStyle(STYLE_NO_FRAME, R.style.MenuSheetDialogFragment)
    }

    override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val iconColor = ContextColors.getColor(context, R.color.text_primary)
        val menuButtons = buttonDefaults.getMenuButtons()
            .map { buttonDefaults.buttonFactory.createAction(actionButtonContext, it) }
            .filter { it.isVisibleOnMenu() }
        menuButtons.forEach { buttons[it.actionId] = it }
        return MenuGrid(context).apply {
            val showItems = {
                setItems(menuButtons.map {
                    MenuGrid.Item(it.actionId, it.createTintedIcon(context, iconColor), it.getTitle(context), true, it.isBadgeVisible())
                })
            }
            showItems()
            // A button whose state arrives later (the page's bookmark) redraws the grid.
            menuButtons.forEach { it.actionListener = { showItems() } }
            onItemClick = { id ->
                val button = buttons[id]
                if (button != null && !actionInProgress) {
                    scope.launch { menuItemClick(button) }
                }
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        DialogHelper.findListener<MenuBottomSheetDismissListener>(this)?.onDismissRequested(this)
    }

    override fun onDestroy() {
        scope.cancel()
        buttons.values.forEach { it.disposeSubscriptions() }
        buttons.clear()
        super.onDestroy()
    }
}
