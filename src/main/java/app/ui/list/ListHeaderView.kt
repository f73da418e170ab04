/*
 * A header row that inflates the list header layout into itself and shows a title set through
 * setTitle.
 */
package app.ui.list

import ai.syrania.browser.android.R
import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

open class ListHeaderView(context: Context) : LinearLayout(context) {

    init {
        View.inflate(context, R.layout.view_list_header, this)
    }

    fun setTitle(value: CharSequence) {
        findViewById<TextView>(R.id.titleTextView).text = value
    }
}
