/*
 * A frame layout that inflates the feed header layout and sets the text of its title view through
 * setTitle.
 */
package app.feed2

import ai.syrania.browser.android.R
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

class FeedHeaderView(context: Context) : FrameLayout(context) {

    init {
        View.inflate(context, R.layout.view_feed_header, this)
    }

    fun setTitle(title: CharSequence) {
        findViewById<TextView>(R.id.titleTextView).text = title
    }
}
