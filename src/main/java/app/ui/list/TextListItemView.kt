package app.ui.list

import ai.syrania.browser.android.R
import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

/**
 * A list row with a title, an optional description and an optional action text on the right.
 * The action text and its size limit are only stored here; the model shows them after binding.
 */
class TextListItemView(context: Context) : LinearLayout(context) {

    @JvmField
    var actionText: CharSequence? = null

    /**
     * The most characters of the action text to show; null means no limit of its own.
     */
    var actionTextMaxSize: Int? = null

    init {
        View.inflate(context, R.layout.view_list_item_text, this)
    }

    fun setActionText(value: CharSequence?) {
        actionText = value
    }

    fun setTitle(value: CharSequence) {
        findViewById<TextView>(R.id.titleTextView).text = value
    }

    /**
     * Null hides the description with GONE.
     */
    fun setDescription(value: CharSequence?) {
        findViewById<TextView>(R.id.descriptionTextView).visibility =
            if (value == null) View.GONE else View.VISIBLE
        findViewById<TextView>(R.id.descriptionTextView).text = value
    }

    /**
     * Null removes the listener and the touch feedback.
     */
    fun setOnClick(onClick: (() -> Unit)?) {
        val container = findViewById<LinearLayout>(R.id.itemContainer)
        if (onClick == null) {
            container.setOnClickListener(null)
            container.isClickable = false
        } else {
            container.setOnClickListener { onClick() }
        }
    }
}
