/*
 * A frame layout that only inflates the feed loading layout into itself and holds no state.
 */
package app.feed2

import ai.syrania.browser.android.R
import android.content.Context
import android.view.View
import android.widget.FrameLayout

class FeedLoadingView(context: Context) : FrameLayout(context) {
    init {
        View.inflate(context, R.layout.view_feed_loading_list_feed, this)
    }
}
