/*
 * An abstract action button that is shown on the toolbar only while the current tab reports itself
 * not selected. At construction it subscribes to the tab's URL flow and re-reads the selection
 * state on the main thread after each emission. Call disposeSubscriptions to end that
 * subscription.
 */
package app.buttons.model

import app.badges.Badge
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.internal.functions.Functions

abstract class CheckableMenuButton(
    buttonContext: ActionContext,
    iconId: Int? = null,
    labelId: Int? = null,
    badge: Badge? = null
) : ActionButton(buttonContext, iconId, labelId, badge) {

    companion object {
        const val DEFAULT_FLAGS = 0
    }

    val model = buttonContext.tabController.getTab()

    /**
     * Holds the selection state from construction time; the URL subscription keeps it current
     * after that.
     */
    var disabled = model.isSelected()

    private var subscription: Disposable? = null

    init {
        subscription = buttonContext.tabController.getTab().getUrlFlow()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { disabled = model.isSelected() },
                Functions.ON_ERROR_MISSING,
                Functions.EMPTY_ACTION,
                Functions.emptyConsumer()
            )
    }

    override fun disposeSubscriptions() {
        super.disposeSubscriptions()
        subscription?.dispose()
        // Setting the field to null makes a second call skip the dispose step here.
        subscription = null
    }

    override fun isVisibleOnToolbar(): Boolean {
        return !disabled
    }
}
