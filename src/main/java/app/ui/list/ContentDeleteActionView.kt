/*
 * A list row showing a favicon, a title and a description, with a delete button and a checked
 * state that swaps the favicon for a check mark. The favicon comes from a loader and a URL that
 * can be set in either order. Each of those setters stores its value and calls loadFavicon, which
 * does nothing until both are present. Click and long-click handlers go on the item container and
 * the delete handler on the button, and passing null removes that listener.
 */
package app.ui.list

import ai.syrania.browser.android.R
import app.favicon.FaviconLoader
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import app.download.KeyListenerPair

class ContentDeleteActionView(context: Context) : FrameLayout(context) {

    private var faviconGlideHelper: FaviconLoader? = null
    private var faviconUrl: String? = null

    init {
        View.inflate(context, R.layout.view_list_item_content_delete_action, this)
    }

    /**
     * Copies the fields into locals so the null checks smart-cast them. Whichever setter runs
     * first returns early here, and the second one triggers the load; any later change to either
     * value reloads.
     */
    private fun loadFavicon() {
        val faviconGlideHelper = faviconGlideHelper
        val faviconUrl = faviconUrl
        if (faviconGlideHelper == null || faviconUrl == null) return
        findViewById<ImageView>(R.id.imageView).let {
            // The image view is cleared through the loader before the new URL is requested, so a
            // reused row first drops whatever the loader put there.
            faviconGlideHelper.clear(it)
            faviconGlideHelper.intoView(it, faviconUrl)
        }
    }

    /**
     * Checked hides the favicon and shows the check mark and its background; unchecked reverses
     * all three, so a reused row can be switched either way.
     */
    fun setChecked(value: Boolean) {
        findViewById<ImageView>(R.id.imageView).visibility = if (value) GONE else VISIBLE
        findViewById<ImageView>(R.id.checkedView).visibility = if (value) VISIBLE else GONE
        findViewById<View>(R.id.checkedBackgroundView).visibility =
            if (value) VISIBLE else GONE
    }

    fun setDescription(value: CharSequence) {
        findViewById<TextView>(R.id.descriptionTextView).text = value
    }

    fun setFaviconGlideHelper(faviconGlideHelper: FaviconLoader) {
        this.faviconGlideHelper = faviconGlideHelper
        loadFavicon()
    }

    fun setFaviconUrl(value: CharSequence) {
        this.faviconUrl = value.toString()
        loadFavicon()
    }

    fun setHideDeleteButton(value: Boolean) {
        // GONE rather than INVISIBLE, so a hidden button takes no room in the row.
        findViewById<ImageButton>(R.id.deleteButton).visibility = if (value) GONE else VISIBLE
    }

    fun setKeyedOnClick(onClick: KeyListenerPair<String, () -> Unit>?) {
        // Null clears the container's click listener, so a reused row keeps no earlier handler.
        if (onClick != null) {
            findViewById<FrameLayout>(R.id.itemContainer).setOnClickListener(
                LambdaClickListener(onClick, 0)
            )
        } else {
            findViewById<FrameLayout>(R.id.itemContainer).setOnClickListener(null)
        }
    }

    fun setOnClickDeleteButton(onClick: (() -> Unit)?) {
        if (onClick != null) {
            findViewById<ImageButton>(R.id.deleteButton).setOnClickListener(
                ActionClickListener(
                    onClick, 2
                )
            )
        } else {
            findViewById<ImageButton>(R.id.deleteButton).setOnClickListener(null)
        }
    }

    fun setOnLongClick(onLongClick: (() -> Unit)?) {
        if (onLongClick != null) {
            findViewById<FrameLayout>(R.id.itemContainer).setOnLongClickListener(
                LambdaLongClickListener(onLongClick, 0)
            )
        } else {
            findViewById<FrameLayout>(R.id.itemContainer).setOnLongClickListener(null)
        }
    }

    fun setTitle(value: CharSequence) {
        findViewById<TextView>(R.id.titleTextView).text = value
    }
}
