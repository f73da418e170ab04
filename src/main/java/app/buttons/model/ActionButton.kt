/*
 * Base class for a browser action shown on the toolbar or in the menu, with an optional icon and
 * label loaded from resource ids. Subclasses supply executeAction. Menu and toolbar runs both end
 * in runBadgeAction, which dismisses a visible single badge and re-dispatches the button to
 * actionListener. Changes to the badge set also re-dispatch. The suppressed flag stops every
 * dispatch.
 */
package app.buttons.model

import android.content.Context
import android.graphics.drawable.Drawable
import app.badges.Badge
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

abstract class ActionButton(
    val buttonContext: ActionContext,
    private val iconId: Int? = null,
    private val labelId: Int? = null,
    private val badge: Badge? = null,
    private val badges: Set<Badge>? = null,
) {
    companion object {
        private var idCounter = 0
    }

    /**
     * The counter is shared by all subclasses, so the first button built gets "action-button-0"
     * and the next gets "action-button-1".
     */
    val actionId = "action-button-${idCounter++}"

    /**
     * Subscribes only when badges is non-null; each badge change re-dispatches this button on
     * the main thread.
     */
    private val compositeDisposable = CompositeDisposable().apply {
        badges?.let {
            buttonContext.badgeProvider.change
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                        dispatchAction()
                    }
                .addTo(this)
        }
    }

    open fun isVisibleOnToolbar(): Boolean = true

    open fun isVisibleOnMenu(): Boolean = true

    private var cachedIcon: Drawable? = null

    private var cachedTint: Int? = null

    private var cachedIconState: Drawable.ConstantState? = null

    /**
     * Reloads the drawable on each call, but returns the earlier tinted copy when both its
     * constant state and the tint match the last call. mutate keeps the tint off other drawables
     * that share that state. Returns null when iconId is null.
     */
    open fun createTintedIcon(context: Context, tintColor: Int): Drawable? {
        val icon = iconId ?.let { context.getDrawable(it)  }

        if (cachedIconState != null
            && cachedIconState == icon?.constantState
            && cachedTint == tintColor
            ) {
            return cachedIcon
        }

        cachedIconState = icon?.constantState
        cachedTint = tintColor

        icon?.mutate()?.apply {
            setTint(tintColor)
        }.also {
            cachedIcon = it
        }

        return cachedIcon
    }

    open fun getTitle(context: Context): String? {
        return labelId
            ?.let { context.getString(it) }
    }

    open suspend fun prepareAction(): Boolean {
        executeAction()
        return true
    }

    /**
     * The menu path goes through prepareAction, which subclasses may override to change the
     * returned flag; the toolbar path below calls executeAction directly.
     */
    suspend fun executeOnMenu() : Boolean{
        val result = prepareAction()
        runBadgeAction()
        return result
    }
    suspend fun executeOnToolbar() {
        executeAction()
        runBadgeAction()
    }

    abstract suspend fun executeAction()

    var suppressed = false

    /**
     * Whether the single badge is visible, or any badge in badges is visible.
     */
    fun isBadgeVisible(): Boolean {
       if (badge != null && buttonContext.badgeProvider.isBadgeVisible(badge)) {
            return true
        }

       // A non-null but empty set yields false here, while a null set falls through to the final
       // false.
       badges?.any { visible ->
            buttonContext.badgeProvider.isBadgeVisible(visible)
        }?.let {
            return it
        }

        return false
    }

    fun dispatchAction() {
        if (suppressed) return
        actionListener?.invoke(this)
    }

    var actionListener: ((ActionButton) -> Unit)? = null

    /**
     * Only the single badge is dismissed here; badges in the set are left alone.
     */
    fun runBadgeAction() {
        badge?.let {
            if (buttonContext.badgeProvider.isBadgeVisible(it)) {
                buttonContext.badgeProvider.dismiss(it)
                dispatchAction()
            }
        }
    }

    open fun disposeSubscriptions() {
        if (!compositeDisposable.isDisposed) {
            compositeDisposable.dispose()
        }
    }
}
