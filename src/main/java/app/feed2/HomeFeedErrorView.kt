/*
 * Shows the home feed's error state from an inflated layout and forwards each tap on its retry
 * button to a callback the caller sets.
 */
package app.feed2

import ai.syrania.browser.android.R
import android.content.Context
import android.view.View
import android.widget.FrameLayout

class HomeFeedErrorView(context: Context)
    : FrameLayout(context) {
    companion object {
        const val viewType = 0
    }

    private val retryButton: View get() = findViewById(R.id.retryButton)

    init {
        View.inflate(context, R.layout.view_home_feed_error, this)
    }

    /**
     * Passing null leaves a listener that does nothing on tap.
     */
    fun setOnRetryClick(onClick: (() -> Unit)?) {
        retryButton.setOnClickListener { onClick?.invoke() }
    }
}
