/*
 * Holds the settings for a tooltip popup: text, padding, margin and alignment. Builder supplies
 * them, defaulting to zero spacing, left alignment and empty text. Each Tooltip creates a
 * wrap-content PopupWindow with a transparent background. Its content view is built only when view
 * is first read, by a ShowcaseSpeechViewFactory that receives the whole Tooltip.
 */
package ai.syrania.browser.android.widgets.showcase

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow
import showcase.ShowcaseSpeechViewFactory

class Tooltip private constructor(
    val context: Context,
    val text: CharSequence,
    val padding: Int,
    val margin: Int,
    val alignment: Alignment
) {
    enum class Alignment {
        Left,
        Right,
        Center,
    }

    class Builder(val context: Context) {
        var padding = 0
        var margin = 0
        var text: CharSequence? = null
        var alignment = Alignment.Left

        /**
         * A null text becomes an empty CharSequence, so Tooltip.text is never null.
         */
        fun build(): Tooltip = Tooltip(context, text ?: "", padding, margin, alignment)
    }

    val popupWindow = PopupWindow(context).apply {
        width = WindowManager.LayoutParams.WRAP_CONTENT
        height = WindowManager.LayoutParams.WRAP_CONTENT
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    /**
     * Runs the initializer once, on first access, after all constructor properties are set.
     */
    private val viewLazy = lazy(SpeechViewInitializer(this))

    val view: View get() = viewLazy.value

    private class SpeechViewInitializer(private val tooltip: Tooltip): Function0<View> {
        override fun invoke(): View = ShowcaseSpeechViewFactory(tooltip).invoke()

    }

}
