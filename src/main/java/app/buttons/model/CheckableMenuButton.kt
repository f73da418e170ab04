package app.buttons.model

import app.badges.Badge
import app.rx.disposables.SubscriptionHandle
import app.rx.functions.RxCallbacks
import app.rx.schedulers.SchedulersProvider

/**
 * A menu button whose toolbar visibility follows the current tab's isSelected state.
 */
internal abstract class CheckableMenuButton(
    buttonContext: ActionContext,
    titleId: Int? = null,
    iconId: Int? = null,
    menuId: Badge? = null
) : ActionButton(buttonContext, titleId, iconId, menuId) {

    companion object {
        const val DEFAULT_FLAGS = 0
    }

    private val model = buttonContext.menuLogger.currentTab

    var disabled = model.isSelected

    private var subscription: SubscriptionHandle? = null

    init {
        // isSelected is re-read on the main thread each time the URL flow emits.
        subscription = buttonContext.menuLogger.currentTab.urlFlow
            .observeOn(SchedulersProvider.mainThread())
            .subscribe(
                { disabled = model.isSelected },
                RxCallbacks.onError,
                RxCallbacks.onComplete,
                RxCallbacks.onSubscribe
            )
    }

    override fun disposeSubscriptions() {
        super.disposeSubscriptions()
        subscription?.cancel()
        // Nulling the handle makes a repeated dispose a no-op.
        subscription = null
    }

    override fun isVisibleOnToolbar(): Boolean {
        return !disabled
    }
}
