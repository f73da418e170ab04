/*
 * Inflates the tooltip's speech bubble layout, picks the bubble background that matches the
 * tooltip's alignment (left, right or center) and fills its text view with the tooltip text. Each
 * call builds a new view.
 */
package showcase

import ai.syrania.browser.android.R
import ai.syrania.browser.android.widgets.showcase.Tooltip
import ai.syrania.browser.android.widgets.showcase.Tooltip.Alignment
import android.view.View
import android.widget.TextView

class ShowcaseSpeechViewFactory(private val showcase: Tooltip) : Function0<View> {
    override fun invoke(): View {
        // With a null root, the view is returned unattached, ready to be set as popup content.
        val view = View.inflate(showcase.context, R.layout.layout_showcase_speech, null)
        val bubbleResId = when (showcase.alignment) {
            Alignment.Left -> {
                R.drawable.showcase_bubble_left
            }
            Alignment.Right -> {
                R.drawable.showcase_bubble_right
            }
            Alignment.Center -> {
                R.drawable.showcase_bubble_center
            }
        }

        view.setBackgroundResource(bubbleResId)
        view.findViewById<TextView>(R.id.textView).text = showcase.text

        return view
    }
}
