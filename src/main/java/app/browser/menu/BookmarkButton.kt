/*
 * Toggles the bookmark state of the current site from the menu. The constructor subscribes on the
 * main thread to the site's bookmarked flag, caching it and calling dispatchAction on each change.
 * The icon, the title and the next action all follow that cached flag, and disposeSubscriptions
 * ends the subscription.
 */
package app.browser.menu

import ai.syrania.browser.android.R
import android.content.Context
import android.graphics.drawable.Drawable
import analytics2.AnalyticsEvents
import analytics2.EventKey
import app.buttons.model.ActionContext
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.functions.Functions
import app.buttons.model.CheckableMenuButton

class BookmarkButton(
    buttonContext: ActionContext
) : CheckableMenuButton(buttonContext) {

    /**
     * Public field mirrored from observeSiteBookmarked; it stays false until the first emission
     * arrives.
     */
    @JvmField
    var bookmarked = false
    private val disposables = CompositeDisposable()

    init {
        buttonContext.tabController.observeSiteBookmarked()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    bookmarked = it
                    dispatchAction()
                }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer())
                .also { disposables.add(it) }
    }

    override fun createTintedIcon(context: Context, tint: Int): Drawable? =
            if (bookmarked) {
                context.getDrawable(R.drawable.ic_bookmarked)
            } else {
                context.getDrawable(R.drawable.ic_bookmark)?.mutate()?.also {
                    it.setTint(tint)
                }
            }

    override fun getTitle(context: Context): String =
            if (bookmarked) {
                context.getString(R.string.menu_deleteBookmarkBtn)
            } else {
                context.getString(R.string.menu_addBookmarkBtn)
            }

    override suspend fun executeAction() {
        // The request is the inverse of the cached flag: if bookmarked is true the site is
        // un-bookmarked and delete_bookmark_btn is sent. The field itself is left for the
        // subscription to update.
        val shouldBookmark = !bookmarked
        buttonContext.tabController.setBookmarked(shouldBookmark)

        if (shouldBookmark) {
            AnalyticsEvents.Events.factory.createEvent(10, EventKey.add_bookmark_btn).send()
        } else {
            AnalyticsEvents.Events.factory.createEvent(10, EventKey.delete_bookmark_btn).send()
        }
    }

    override fun disposeSubscriptions() {
        super.disposeSubscriptions()
        disposables.dispose()
    }
}
