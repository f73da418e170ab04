/*
 * Value object for one text change, compared by view, text and the three change counts.
 */
package app.rxbinding.widget

import android.widget.TextView

class TextViewTextChangeEvent(
        val view: TextView,
        val text: CharSequence,
        val start: Int,
        val before: Int,
        val count: Int
) {

    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        if (other !is TextViewTextChangeEvent)
            return false
        return (view == other.view
                && text == other.text
                && start == other.start
                && before == other.before
                && count == other.count)
    }

    override fun hashCode(): Int {
        // Folds the five fields with multiplier 31, in the same order that equals compares them,
        // so equal events get equal hashes.
        return (31 * (31 * (31 * (31 * view.hashCode() + text.hashCode()) + start) + before) + count)
    }

    override fun toString(): String {
        return "TextViewTextChangeEvent(view=${view}, text=${text}, start=${start}, before=${before}, count=${count})"
    }
}
