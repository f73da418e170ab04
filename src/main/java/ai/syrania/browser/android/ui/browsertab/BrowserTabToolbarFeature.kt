/*
 * Owns a toolbar view, the routing of its clicks and the action buttons it shows, and ties their
 * cleanup to the lifecycle. Clicks arrive as string keys, are looked up in toolbarItems and run as
 * coroutines in a main-thread scope. onDestroy cancels that scope before releasing the buttons.
 */
package ai.syrania.browser.android.ui.browsertab

import ai.syrania.browser.android.R
import ai.syrania.browser.android.shared.LifecycleAwareFeature
import android.content.Context
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import app.buttons.model.ActionButton
import app.buttons.model.ActionContext
import app.buttons.model.ButtonDefaults
import colors.ContextColors
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import app.browser.observers.toolbarItemClick
import app.ui.toolbar.BrowserToolbar

class BrowserTabToolbarFeature(lifecycleOwner: LifecycleOwner,
                               val context: Context,
                               val buttonContext: ActionContext,
                               private val buttonCustomizationManager: ButtonDefaults,
                               private val viewModel: BrowserTabViewModel) : LifecycleAwareFeature(lifecycleOwner) {

    private val scope = MainScope()

    val toolbarView = BrowserToolbar(context)

    /**
     * Evaluated once on first access, so the incognito check reflects the tab at that moment.
     */
    val tintColor = lazy {
        if (viewModel.isIncognito()) ContextColors.getColor(context, R.color.tint_secret_m) else ContextColors.getColor(context, R.color.text_primary)
    }

    val toolbarItems = mutableMapOf<String, ActionButton>()

    init {
        // A key with no entry in toolbarItems is ignored.
        toolbarView.onItemClick = {
            toolbarItems[it]?.let { actionButton ->
                scope.launch { toolbarItemClick(actionButton) }
            }
        }
    }

    fun releaseToolbarItems() {
        if (toolbarItems.isEmpty()) {
            return
        }
        toolbarItems.values.forEach {
            // Only buttons not yet suppressed are disposed, so a button already released elsewhere
            // is not disposed twice.
            if (!it.suppressed) {
                it.suppressed = true
                it.disposeSubscriptions()
            }
        }
        toolbarItems.clear()
    }

    fun attachToolbar(container: ViewGroup?) {
        (toolbarView.parent as? ViewGroup)?.removeView(toolbarView)
        container?.addView(toolbarView, -1, -2)
    }

    override fun onDestroy() {
        super.onDestroy()
        scope.cancel()
        releaseToolbarItems()
    }
}
