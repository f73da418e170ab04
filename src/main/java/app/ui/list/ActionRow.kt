package app.ui.list

import ai.syrania.browser.android.R
import ai.syrania.browser.android.data.bookmark.BookmarkEntity
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import app.favicon.FaviconLoader

/**
 * A bookmark or folder row of the bookmark list. It only holds what the model gives it; the model
 * fills the title, the icon and the listeners after binding.
 */
class ActionRow(context: Context) : FrameLayout(context) {

    lateinit var bookmark: BookmarkEntity
    lateinit var faviconGlideHelper: FaviconLoader

    /**
     * A selected row shows the checked box in place of its icon, on the selection background.
     */
    var bookmarkSelected: Boolean = false

    /**
     * Read at click time by the row's click listeners.
     */
    var onClick: (() -> Unit)? = null
    var onLongClick: (() -> Unit)? = null

    init {
        View.inflate(context, R.layout.view_list_item_bookmark, this)
    }
}
