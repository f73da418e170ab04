/*
 * A row with a title, an optional checkbox and a delete button, whose checked state is both shown
 * and kept in the public checked property. Only setChecked writes that property. Tapping the row
 * goes to a ClickHandler built from the callback and this view, and a long press goes to a
 * LambdaLongClickListener. Null callbacks for the row click and the long click remove those
 * listeners.
 */
package app.ui.list

import ai.syrania.browser.android.R
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

class TextDeleteActionView(context: Context) : FrameLayout(context) {

    /**
     * Starts false and changes only through setChecked, so it holds the last value passed there.
     */
    var checked = false
        private set

    init {
        View.inflate(context, R.layout.view_list_item_text_delete_action, this)
    }

    fun setChecked(checked: Boolean) {
        // The check mark and its background are shown or hidden together before the flag is
        // stored.
        findViewById<ImageView>(R.id.checkboxChecked).visibility =
            if (checked) VISIBLE else GONE
        findViewById<View>(R.id.checkedBackgroundView).visibility =
            if (checked) VISIBLE else GONE
        this.checked = checked
    }

    fun setIsCheckable(value: Boolean) {
        // GONE, so a hidden checkbox takes no space.
        findViewById<FrameLayout>(R.id.checkbox).visibility =
            if (value) {
                VISIBLE
            } else {
                GONE
            }
    }

    fun setIsDeletable(value: Boolean) {
        // INVISIBLE rather than GONE keeps the button's space in the row when it is hidden.
        findViewById<ImageButton>(R.id.deleteButton).visibility =
            if (value) {
                VISIBLE
            } else {
                INVISIBLE
            }
    }

    fun setOnCheckedChange(onCheckedChange: ((Boolean) -> Unit)?) {
        if (onCheckedChange != null) {
            findViewById<LinearLayout>(R.id.itemContainer).setOnClickListener(
                ClickHandler(
                    onCheckedChange,
                    this
                )
            )
        } else {
            findViewById<LinearLayout>(R.id.itemContainer).setOnClickListener(null)
        }
    }

    fun setOnClickDeleteButton(onClick: (() -> Unit)?) {
        // Unlike the row listeners, this is set even when the callback is null; the null is passed
        // into ActionClickListener.
        findViewById<ImageButton>(R.id.deleteButton).setOnClickListener(ActionClickListener(
            onClick, 5
        ))
    }

    fun setOnLongClick(onLongClick: (() -> Unit)?) {
        if (onLongClick != null) {
            findViewById<LinearLayout>(R.id.itemContainer).setOnLongClickListener(
                LambdaLongClickListener(
                    onLongClick, 1
                )
            )
        } else {
            findViewById<LinearLayout>(R.id.itemContainer).setOnLongClickListener(null)
        }
    }

    fun setTitle(value: CharSequence) {
        findViewById<TextView>(R.id.titleTextView).text = value
    }
}
