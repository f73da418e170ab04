package app.ui.list

import ai.syrania.browser.android.R
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

/**
 * A section header of a list, larger than ListHeaderView's caption.
 */
class HeaderView(context: Context) : FrameLayout(context) {

    init {
        View.inflate(context, R.layout.view_header, this)
    }

    fun setTitle(value: CharSequence) {
        findViewById<TextView>(R.id.titleTextView).text = value
    }
}
