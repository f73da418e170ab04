package app.ui.list

import ai.syrania.browser.android.R
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

/**
 * A notice block in a list: one line of explanatory text on a tinted background.
 */
class NoticeView(context: Context) : FrameLayout(context) {

    init {
        View.inflate(context, R.layout.view_notice, this)
    }

    fun setText(value: CharSequence) {
        findViewById<TextView>(R.id.titleTextView).text = value
    }
}
