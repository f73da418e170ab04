/*
 * A list row with an image layout and a title, whose horizontal padding can be set from dimension
 * resources.
 */
package app.ui.list

import ai.syrania.browser.android.R
import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

open class ImageListItemView(context: Context) : LinearLayout(context) {

    init {
        View.inflate(context, R.layout.view_list_image, this)
    }

    fun setPaddingOnConfiguration(index: Int) {
        // Both dimensions are truncated to whole pixels. Top and bottom padding are set to zero,
        // replacing any the layout gave.
        val marginLeft =
            context.resources.getDimension(R.dimen.setting_item_image_margin_left).toInt()
        val marginRight =
            context.resources.getDimension(R.dimen.setting_item_image_margin_right).toInt()
        findViewById<TextView>(R.id.titleTextView)
            .setPadding(marginLeft, 0, marginRight, 0)
    }

    fun setTitle(value: CharSequence) {
        findViewById<TextView>(R.id.titleTextView).text = value
    }
}
