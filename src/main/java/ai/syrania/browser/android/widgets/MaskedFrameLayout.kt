package ai.syrania.browser.android.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * A FrameLayout whose children are clipped to the outline of its background (e.g. a rounded
 * shape), so a fill drawn inside it takes the container's shape.
 */
class MaskedFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        clipToOutline = true
    }
}
