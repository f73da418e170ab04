package app.ui.list

import ai.syrania.browser.android.R
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

/**
 * A list row whose title wraps onto at most two lines.
 */
class TwoRowTitleListItemView(context: Context) : FrameLayout(context) {

    init {
        View.inflate(context, R.layout.view_list_item_two_row_title, this)
    }

    fun setText(value: CharSequence) {
        findViewById<TextView>(R.id.titleTextView).text = value
    }
}
