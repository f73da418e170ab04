package app.ui.list

import ai.syrania.browser.android.R
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

/**
 * A list row that shows one warning line in the error colour.
 */
class AlertListItemView(context: Context) : FrameLayout(context) {

    init {
        View.inflate(context, R.layout.view_list_item_alert, this)
    }

    fun setText(value: CharSequence) {
        findViewById<TextView>(R.id.titleTextView).text = value
    }
}
