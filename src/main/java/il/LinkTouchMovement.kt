package il

import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.MotionEvent
import android.widget.TextView

/**
 * Movement method for text with links: a tap on a link is handed to [callback] with the link's
 * URL; without a callback the link opens the default way.
 */
class LinkTouchMovement : LinkMovementMethod() {

    /** Receives the URL of each tapped link. */
    interface Callback {
        fun onLinkClicked(url: String)
    }

    var callback: Callback? = null

    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        val listener = callback
        if (listener != null && event.action == MotionEvent.ACTION_UP) {
            // The touch point is turned into a text offset, the same way LinkMovementMethod finds
            // the span it opens.
            val x = event.x.toInt() - widget.totalPaddingLeft + widget.scrollX
            val y = event.y.toInt() - widget.totalPaddingTop + widget.scrollY
            val layout = widget.layout
            if (layout != null) {
                val line = layout.getLineForVertical(y)
                val offset = layout.getOffsetForHorizontal(line, x.toFloat())
                val link = buffer.getSpans(offset, offset, URLSpan::class.java).firstOrNull()
                if (link != null) {
                    listener.onLinkClicked(link.url)
                    return true
                }
            }
        }
        return super.onTouchEvent(widget, buffer, event)
    }
}
