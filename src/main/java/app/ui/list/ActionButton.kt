package app.ui.list

import ai.syrania.browser.android.R
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatButton

/**
 * A list row holding one full-width button, such as the update button. The click callback is read
 * when the button is clicked; the model attaches the button's listener.
 */
class ActionButton(context: Context) : FrameLayout(context) {

    var onClick: (() -> Unit)? = null

    init {
        View.inflate(context, R.layout.view_list_item_action_button, this)
    }

    fun setText(value: CharSequence) {
        findViewById<AppCompatButton>(R.id.actionButton).text = value
    }
}
