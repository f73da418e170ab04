/*
 * A full-frame view that inflates the player guide layout into itself and hands its own clicks to
 * a DispatchingClickListener built around it.
 */
package app.player.ui

import ai.syrania.browser.android.R
import android.content.Context
import android.widget.FrameLayout
import app.ui.list.DispatchingClickListener

class PlayerGuideView(context: Context) : FrameLayout(context) {
    var onDismiss: (() -> Unit)? = null

    init {
        inflate(context, R.layout.layout_custom_player_guide_view, this)
        setOnClickListener(DispatchingClickListener(this))
    }

    companion object {
        const val INITIAL_VALUE: Int = 0
    }

}
