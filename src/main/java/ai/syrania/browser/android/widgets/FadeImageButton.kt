/*
 * Image button that shows its enabled state through opacity: full when enabled, 0.3 when disabled.
 * The first setEnabled call sets the opacity at once. Later changes fade over 200 ms, cancelling
 * any fade still running. A call with the same value as before does nothing, and does not even
 * reach the base setEnabled.
 */
package ai.syrania.browser.android.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.ViewPropertyAnimator
import androidx.appcompat.widget.AppCompatImageButton

open class FadeImageButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatImageButton(context, attrs, defStyleAttr) {

    private var animator: ViewPropertyAnimator? = null

    /**
     * Stays null until the first call, which lets that first change be applied without animation.
     */
    private var enabledState: Boolean? = null

    override fun setEnabled(enabled: Boolean) {
        if (enabledState == enabled) {
            return
        }

        animator?.cancel()
        animator = null

        if (enabledState != null) {
            val propertyAnimator = animate()
                .alpha(if (enabled) 1f else 0.3f)
                .setDuration(200)
            animator = propertyAnimator
            propertyAnimator.start()
        } else {
            alpha = if (enabled) 1f else 0.3f
        }

        enabledState = enabled
        super.setEnabled(enabled)
    }
}
