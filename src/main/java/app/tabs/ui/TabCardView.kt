package app.tabs.ui

import ai.syrania.browser.android.widgets.tabcard.BrowserTabCardView
import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import app.thumbnails.ThumbnailStorage
import io.reactivex.Maybe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * One tab of the tabs screen: the swipeable tab card with the tab's title and thumbnail. The
 * view's own transition name is the card's, so the whole card is what the browser tab screen grows
 * from. The thumbnail is read from the storage off the main thread once both its id and the
 * storage are set.
 */
class TabCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val card = BrowserTabCardView(context)

    /** Thumbnail loads of the current binding; cleared when the view is unbound. */
    @JvmField
    val disposables = CompositeDisposable()

    /** The thumbnail load under way, if any. */
    @JvmField
    var thumbnailRequest: Disposable? = null

    /** The thumbnail shown now; null while none is loaded. */
    @JvmField
    var loadedThumbnail: Bitmap? = null

    private var thumbnailId: String? = null
    private var thumbnailStorage: ThumbnailStorage? = null

    init {
        addView(card, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun setCardTransitionName(name: String?) {
        transitionName = name
    }

    fun setThumbnailTransitionName(name: String?) {
        card.thumbnailView.transitionName = name
    }

    fun setThumbnailId(id: String?) {
        thumbnailId = id
        loadThumbnail()
    }

    fun setThumbnailStorage(storage: ThumbnailStorage?) {
        thumbnailStorage = storage
        loadThumbnail()
    }

    fun setIsSecret(isSecret: Boolean) {
        card.setUseSecretTheme(isSecret)
    }

    fun setTitleText(title: CharSequence?) {
        card.setTitle(title)
    }

    fun setOnOpenTab(listener: ((View) -> Unit)?) {
        card.onClickListener = listener
    }

    fun setOnCloseTab(listener: (() -> Unit)?) {
        card.onCloseListener = listener
    }

    fun setOnSwipeCloseTab(listener: (() -> Unit)?) {
        card.onSwipeCloseListener = listener
    }

    /** Puts a swiped card back in place and drops its thumbnail, ready for another tab. */
    fun unbind() {
        card.resetState()
        card.thumbnailView.setImageDrawable(null)
    }

    private fun loadThumbnail() {
        thumbnailRequest?.dispose()
        thumbnailRequest = null
        val id = thumbnailId
        val storage = thumbnailStorage
        if (id == null || storage == null) {
            loadedThumbnail = null
            card.thumbnailView.setImageDrawable(null)
            return
        }
        // A tab without a stored thumbnail completes empty and keeps the blank card.
        thumbnailRequest = Maybe.fromCallable<Bitmap> { storage.getThumbnail(id) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ bitmap ->
                loadedThumbnail = bitmap
                card.thumbnailView.setImageBitmap(bitmap)
            }, {
                // A thumbnail that cannot be read keeps the blank card.
            })
            .also { disposables.add(it) }
    }
}
