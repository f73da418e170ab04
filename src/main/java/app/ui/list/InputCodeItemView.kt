/*
 * A row that shows an entered code one character per box across six text views, each with an
 * underline coloured by validity. setCodes and setIsValid each look up the six views on every
 * call. A click anywhere on the row goes to an ActionClickListener built from the callback.
 */
package app.ui.list

import ai.syrania.browser.android.R
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat

class InputCodeItemView(context: Context) : FrameLayout(context) {

    init {
        View.inflate(context, R.layout.view_list_item_input_code, this)
    }

    fun setCodes(codes: CharSequence) {
        val codeViews = arrayOf(
            findViewById<TextView>(R.id.code01),
            findViewById<TextView>(R.id.code02),
            findViewById<TextView>(R.id.code03),
            findViewById<TextView>(R.id.code04),
            findViewById<TextView>(R.id.code05),
            findViewById<TextView>(R.id.code06)
        ).toList()

        // All boxes are cleared first, so a shorter code leaves no characters from an earlier one.
        for (codeView in codeViews) {
            codeView.text = ""
        }
        // getOrNull drops characters past the sixth. For example, "1234567" fills the boxes with 1
        // to 6 and ignores the 7.
        for ((index, code) in codes.withIndex()) {
            codeViews.getOrNull(index)?.text = code.toString()
        }
    }

    fun setIsValid(isValid: Boolean) {
        val lineViews = arrayOf(
            findViewById<View>(R.id.line01),
            findViewById<View>(R.id.line02),
            findViewById<View>(R.id.line03),
            findViewById<View>(R.id.line04),
            findViewById<View>(R.id.line05),
            findViewById<View>(R.id.line06)
        ).toList()
        // The colour is resolved once and then applied to all six underlines.
        val color = if (isValid) {
            ContextCompat.getColor(context, R.color.text_primary)
        } else {
            ContextCompat.getColor(context, R.color.error)
        }
        for (lineView in lineViews) {
            lineView.setBackgroundColor(color)
        }
    }

    fun setOnClick(onClick: (() -> Unit)?) {
        setOnClickListener(ActionClickListener(onClick, 4))
    }
}
