/*
 * A frame layout that only inflates the empty-shortcuts layout into itself and holds no state.
 */
package app.feed2

import ai.syrania.browser.android.R
import android.content.Context
import android.view.View
import android.widget.FrameLayout

class EmptyShortcutsView(context: Context) : FrameLayout(context) {
    init {
        View.inflate(context, R.layout.view_home_empty_shortcuts, this)
    }
}
