/*
 * Frame layout that inflates view_button into itself, then sets the label and background of the
 * inner button. When selected, the background comes from CategorySettingFragment's per-id table,
 * falling back to a default drawable. When not selected, a disabled drawable is used.
 */
package app.ui.category

import ai.syrania.browser.android.R
import ai.syrania.browser.android.ui.homefeed.category.CategorySettingFragment
import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.FrameLayout

/**
 * Represents a category button.
 */
class CategoryButton(context: Context) : FrameLayout(context) {

    init {
        View.inflate(context, R.layout.view_button, this)
    }

    fun setName(name: CharSequence) {
        findViewById<Button>(R.id.button).setText(name)
    }

    /**
     * For example, OnOffState(3, true) with no table entry for 3 gets bg_category_default.
     * OnOffState(3, false) always gets button_category_disabled.
     */
    fun setOnOff(onOffState: OnOffState) {
        findViewById<Button>(R.id.button).setBackgroundResource(
            if (onOffState.selected)
                CategorySettingFragment.categoryBackgrounds[onOffState.id] ?: R.drawable.bg_category_default
            else R.drawable.button_category_disabled)
    }

    /**
     * This field and the two callbacks below are only stored; nothing in this class reads them or
     * attaches them to the button.
     */
    var itemId: CharSequence? = null

    var onClick: (() -> Unit)? = null

    var onLongClick: (() -> Boolean)? = null

    data class OnOffState(val id: Int, val selected: Boolean)

    companion object {
        const val DEFAULT_ID = 0
    }
}
