/*
 * A row with a single button that shows text and holds a link string, which only setLink changes.
 */
package app.ui.list

import ai.syrania.browser.android.R
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatButton

class LinkItemView(context: Context) : FrameLayout(context) {

    /**
     * Null until setLink runs; it can be read from outside but written only here.
     */
    var link: String? = null
        private set

    init {
        View.inflate(context, R.layout.view_list_item_link, this)
    }

    fun setLink(value: CharSequence) {
        // The text is converted to a String when it is stored.
        link = value.toString()
    }

    fun setOnClick(onClick: ((String) -> Unit)?) {
        findViewById<AppCompatButton>(R.id.linkButton).setOnClickListener(
            ClickHandler(
                this,
                onClick
            )
        )
    }

    fun setText(value: CharSequence) {
        findViewById<AppCompatButton>(R.id.linkButton).text = value
    }
}
