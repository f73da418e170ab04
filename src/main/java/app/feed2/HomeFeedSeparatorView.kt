/*
 * Draws a line between home feed entries by inflating its separator layout into itself.
 */
package app.feed2

import ai.syrania.browser.android.R
import android.content.Context
import android.view.View
import android.widget.LinearLayout

class HomeFeedSeparatorView(context: Context)
    : LinearLayout(context) {
    init {
        View.inflate(context, R.layout.view_home_feed_line_separator, this)
    }
}
