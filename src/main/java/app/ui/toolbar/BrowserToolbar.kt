/*
 * A horizontal toolbar that builds one equal-width ToolbarButton per Item and reports clicks by
 * item id. setItems discards all earlier buttons and rebuilds them, recording each one in
 * itemViews by id so callers can update it later. A click reads itemClickListener only when it
 * happens, so onItemClick may be set before or after setItems.
 */
package app.ui.toolbar

import ai.syrania.browser.android.R
import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.widget.LinearLayout
import kotlin.math.roundToInt

class BrowserToolbar(context: Context) : LinearLayout(context) {

    companion object {
        const val DEFAULT_FLAGS = 0
    }

    private var itemClickListener: ((String) -> Unit)? = null
    val itemViews: MutableMap<String, ToolbarButton> = mutableMapOf()

    /**
     * Resolved on first use in setItems rather than at construction.
     */
    private val toolbarHeight = lazy { resources.getDimensionPixelSize(R.dimen.toolbar_height) }

    private val itemHeight: Int
        get() = toolbarHeight.value

    init {
        orientation = HORIZONTAL
        // 40 dp of side padding, converted with the system display metrics and rounded to whole
        // pixels.
        val padding =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40.0f, Resources.getSystem().displayMetrics)
                .roundToInt()
        setPadding(padding, 0, padding, 0)
    }


    var onItemClick: ((String) -> Unit)?
        get() = itemClickListener
        set(value) {
            itemClickListener = value
        }

    fun setItems(items: List<Item>) {
        removeAllViews()
        itemViews.clear()
        for (item in items) {
            ToolbarButton(context).apply {
                // A width of 0 with weight 1 splits the width inside the padding evenly among all
                // buttons.
                layoutParams = LinearLayout.LayoutParams(0, itemHeight, 1f)
                isEnabled = item.defaultEnabled
                setImageDrawable(item.defaultIcon)
                setTitle(item.title)
                setBadgeVisible(item.defaultBadgeVisible)
                setOnClickListener {
                    itemClickListener?.invoke(item.id)
                }
                // With duplicate ids, only the last button stays in itemViews. Both buttons remain
                // in the layout and report the same id.
                itemViews[item.id] = this
                this@BrowserToolbar.addView(this)
            }
        }
    }

    /**
     * The default values apply only when a button is built. Later changes go through itemViews.
     */
    data class Item(
        val id: String,
        val defaultIcon: Drawable?,
        val defaultEnabled: Boolean = true,
        val defaultBadgeVisible: Boolean = false,
        val title: String? = null
    )
}
