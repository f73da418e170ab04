package app.ui.list

import ai.syrania.browser.android.R
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

/**
 * A list row that shows how much time is left, as text prepared by the caller.
 */
class TimeLeftListItemView(context: Context) : FrameLayout(context) {

    init {
        View.inflate(context, R.layout.view_list_item_time_left, this)
    }

    fun setText(value: CharSequence) {
        findViewById<TextView>(R.id.titleTextView).text = value
    }
}
