/*
 * Uses the same layout as GridDropSlotView and also keeps the view fully opaque.
 */
package app.buttons.epoxy

import ai.syrania.browser.android.R
import android.annotation.SuppressLint
import android.content.Context
import android.widget.FrameLayout

@SuppressLint("ViewConstructor")
class GridDropView(context: Context) : FrameLayout(context) {

    init {
        inflate(context, R.layout.view_button_editor_grid_drop, this)
    }

    /**
     * Any alpha, such as 0F, is replaced with 1F.
     */
    override fun setAlpha(alpha: Float) {
        super.setAlpha(1F)
    }

}
