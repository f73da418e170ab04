/*
 * A list row with a title, an edit text and a bottom line, which reports each text change to a
 * replaceable callback. One TextWatcher is made per view and forwards to whichever listener was
 * set last, so changing the callback never stacks watchers.
 */
package app.ui.list

import ai.syrania.browser.android.R
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

open class EditTextItemView(context: Context) : LinearLayout(context) {

    private var textChangeListener: ((String) -> Unit)? = null

    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        // Runs on every edit, including text put in by setText; null text is ignored.
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            s ?: return
            textChangeListener?.invoke(s.toString())
        }

        override fun afterTextChanged(s: Editable?) {
        }
    }

    init {
        View.inflate(context, R.layout.view_list_item_edit_text, this)
    }

    fun setHideBottomLine(value: Boolean) {
        findViewById<View>(R.id.bottomLine).visibility = if (value) {
            // INVISIBLE keeps the line's space, so hiding it does not change the row height.
            INVISIBLE
        } else {
            VISIBLE
        }
    }

    fun setOnTextChange(onTextChange: ((String) -> Unit)?) {
        // Removing before adding keeps a single copy of the watcher however often this is called.
        // The watcher is attached only once this has run.
        findViewById<EditText>(R.id.editText).removeTextChangedListener(textWatcher)
        findViewById<EditText>(R.id.editText).addTextChangedListener(textWatcher)
        textChangeListener = onTextChange
    }

    fun setText(value: CharSequence) {
        // Equal text returns early, so a rebind neither resets the text state nor fires the
        // watcher again.
        if (findViewById<EditText>(R.id.editText).text?.toString() == value.toString()) return
        findViewById<EditText>(R.id.editText).setTextKeepState(value)
    }

    fun setTitle(value: CharSequence) {
        findViewById<TextView>(R.id.titleTextView).text = value
    }
}
