/*
 * A list row that inflates the bullet item layout into itself and shows one line of text set
 * through setText.
 */
package app.ui.list

import ai.syrania.browser.android.R
import android.content.Context
import android.widget.FrameLayout
import android.widget.TextView

class BulletListItemView(context: Context) : FrameLayout(context) {

    init {
        inflate(context, R.layout.view_list_item_bullet, this)
    }

    fun setText(value: CharSequence) {
        findViewById<TextView>(R.id.titleTextView).text = value
    }
}
