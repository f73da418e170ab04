package app.ui.list

import ai.syrania.browser.android.R
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

/**
 * An action row that leads to another screen: the current value, if any, is shown on the right.
 */
class GoListItemView(context: Context) : BaseActionItemView(context) {

    /**
     * Read by the model on unbind to clear a stale value.
     */
    @JvmField
    val valueView: TextView

    init {
        val actionView = View.inflate(context, R.layout.view_list_item_go_value, null)
        findViewById<FrameLayout>(R.id.actionViewContainer).addView(actionView)
        valueView = actionView.findViewById(R.id.valueTextView)
    }

    /**
     * Null or empty hides the value with GONE.
     */
    fun setValue(value: CharSequence?) {
        valueView.text = value
        valueView.visibility = if (value.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}
