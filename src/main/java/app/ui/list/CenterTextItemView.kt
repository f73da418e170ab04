package app.ui.list

import ai.syrania.browser.android.R
import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat

class CenterTextItemView(context: Context) : FrameLayout(context) {

    init {
        View.inflate(context, R.layout.view_list_item_center_text, this)
    }

    /**
     * Null sets the normal style, as the layout has it, so a reused row loses an earlier bold; the
     * current typeface is kept and only its style is switched.
     */
    fun setBold(isBold: Boolean?) {
        if (isBold == true) {
            findViewById<TextView>(R.id.titleTextView).setTypeface(
                findViewById<TextView>(R.id.titleTextView).typeface,
                Typeface.BOLD
            )
        } else {
            findViewById<TextView>(R.id.titleTextView).setTypeface(
                Typeface.create(findViewById<TextView>(R.id.titleTextView).typeface, Typeface.NORMAL)
            )
        }
    }

    /**
     * Null also turns off clickable and focusable, so the row gives no touch feedback; the old
     * listener is not removed.
     */
    fun setOnClick(onClick: (() -> Unit)?) {
        if (onClick == null) {
            this.isClickable = false
            this.isFocusable = false
        } else {
            this.isClickable = true
            this.isFocusable = true
            setOnClickListener(ActionClickListener({
                onClick()
            }, 0))
        }
    }

    /**
     * Clearing the listener alone is not enough, because setOnClickListener makes the view
     * clickable, so clickable is reset afterwards.
     */
    fun setOnTextClick(onClick: (() -> Unit)?) {
        if (onClick == null) {
            findViewById<TextView>(R.id.titleTextView).setOnClickListener(null)
            findViewById<TextView>(R.id.titleTextView).isClickable = false
        } else {
            findViewById<TextView>(R.id.titleTextView).setOnClickListener(ActionClickListener({
                onClick()
            }, 1))
        }
    }

    fun setText(value: CharSequence) {
        findViewById<TextView>(R.id.titleTextView).text = value
    }

    /**
     * The value is a colour resource id resolved through the context, not a packed colour; null
     * restores the layout's text_primary, so a reused row loses an earlier colour.
     */
    fun setTextColor(value: Int?) {
        findViewById<TextView>(R.id.titleTextView).setTextColor(ContextCompat.getColor(context, value ?: R.color.text_primary))
    }

    /**
     * The size is applied through textSize, which TextView reads as scaled pixels; null restores
     * the layout's 15.
     */
    fun setTextSize(value: Int?) {
        val valueF = value?.toFloat() ?: 15f
        findViewById<TextView>(R.id.titleTextView).textSize = valueF
    }
}
