/*
 * Constraint layout that sends every window insets pass to a KeyboardInsetsListener built around
 * itself, set at construction so the first pass already reaches it.
 */
package ai.syrania.browser.android.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import app.download.KeyboardInsetsListener

class ResizableKeyboardConstraintLayout
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = UNSET,
) : ConstraintLayout(context, attrs, defStyleAttr) {
    companion object {
        const val UNSET = 0
    }

    init {
        setOnApplyWindowInsetsListener(KeyboardInsetsListener(this))
    }
}
