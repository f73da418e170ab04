/*
 * A list row with an icon, a title, an optional description, an action label and a line whose top
 * spacing can be set. Each setter changes only its own view. setActionTitle ignores null and
 * setIcon ignores -1, each leaving the earlier value, while setDescription hides its view for
 * null. Clicks on the item container go to a ClickHandler built from the callback and this view.
 */
package app.ui.list

import ai.syrania.browser.android.R
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

open class IconListItemView(context: Context) : LinearLayout(context) {
    init {
        View.inflate(context, R.layout.view_list_item_icon, this)
    }

    fun setActionTitle(value: CharSequence?) {
        // Null returns early and leaves the action text as it was.
        if (value == null) return
        findViewById<TextView>(R.id.actionTextView).text = value
    }

    fun setDescription(value: CharSequence?) {
        // Null hides the description and also sets its text to null; any other value shows it.
        val visibility = if (value == null) View.GONE else View.VISIBLE
        findViewById<TextView>(R.id.descriptionTextView).visibility = visibility
        findViewById<TextView>(R.id.descriptionTextView).text = value
    }

    fun setIcon(iconRes: Int) {
        // -1 skips the call and keeps the current image.
        if (iconRes != -1) {
            findViewById<ImageView>(R.id.iconImageView).setImageResource(iconRes)
        }
    }

    // Applies the given spacing as the top margin of the line, keeping its other margins.
    fun setLineSpace(space: Float) {
        val layoutParams = findViewById<View>(R.id.line).layoutParams
        // Returns without any change if the line's params are not LinearLayout params.
        val layoutParams2 = layoutParams as? LinearLayout.LayoutParams ?: return
        val topMargin1 = DimensionUtils.toPixels(1, space)
        // The left, right and bottom margins are read from the current params so that they are
        // written back unchanged.
        val leftMargin =
            (findViewById<View>(R.id.line).layoutParams as? MarginLayoutParams)?.leftMargin
                ?: 0
        val rightMargin =
            (findViewById<View>(R.id.line).layoutParams as? MarginLayoutParams)?.rightMargin ?: 0
        val bottomMargin =
            (findViewById<View>(R.id.line).layoutParams as? MarginLayoutParams)?.bottomMargin
                ?: 0
        layoutParams2.setMargins(leftMargin, topMargin1, rightMargin, bottomMargin)
        // Assigning the params again makes the line lay out with the new margin.
        findViewById<View>(R.id.line).layoutParams = layoutParams2
    }

    fun setOnClick(providerToInt: (() -> Unit)?) {
        findViewById<LinearLayout>(R.id.itemContainer).setOnClickListener(
            ClickHandler(
                providerToInt,
                this
            )
        )
    }

    fun setTitle(value: CharSequence) {
        findViewById<TextView>(R.id.titleTextView).text = value
    }
}
