package app.ui.list

import ai.syrania.browser.android.R
import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

/**
 * A settings-style row: title, optional description, a badge and a container on the right where
 * subclasses put their own action view (see SwitchActionItemView).
 */
open class BaseActionItemView(context: Context) : LinearLayout(context) {

    init {
        View.inflate(context, R.layout.view_list_item_action, this)
    }

    /**
     * What a click on the row does after its callback; the plain row has nothing to toggle.
     */
    open fun toggle() {
    }

    fun setTitle(value: CharSequence) {
        findViewById<TextView>(R.id.titleTextView).text = value
    }

    /**
     * Null hides the description with GONE; any value shows it again.
     */
    fun setDescription(value: CharSequence?) {
        findViewById<TextView>(R.id.descriptionTextView).visibility =
            if (value == null) View.GONE else View.VISIBLE
        findViewById<TextView>(R.id.descriptionTextView).text = value
    }

    fun setHideBottomLine(value: Boolean) {
        findViewById<View>(R.id.bottomLine).visibility = if (value) INVISIBLE else VISIBLE
    }

    fun setBadgeVisible(visible: Boolean) {
        findViewById<View>(R.id.badgeView).visibility = if (visible) VISIBLE else GONE
    }

    /**
     * The row always gets a listener: the callback, when given, runs first, then the row toggles.
     */
    fun setOnClick(onClick: (() -> Unit)?) {
        findViewById<LinearLayout>(R.id.itemContainer).setOnClickListener(ClickHandler(onClick, this))
    }
}
