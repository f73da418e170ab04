package textviews

import android.widget.TextView
import androidx.core.text.HtmlCompat

/**
 * Shows a string that carries HTML styling (bold, line breaks) as styled text.
 */
fun TextView.setStyledText(styled: String) {
    text = HtmlCompat.fromHtml(styled, HtmlCompat.FROM_HTML_MODE_LEGACY)
}
