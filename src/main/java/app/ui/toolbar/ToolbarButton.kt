/*
 * A toolbar button view inflated from a layout that holds an image button, a title text and a
 * badge image. Each setter looks up its child by id on every call, so the layout must contain
 * badgeView, imageButton and titleView or that setter throws.
 */
package app.ui.toolbar

import ai.syrania.browser.android.R
import ai.syrania.browser.android.widgets.FadeImageButton
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView

class ToolbarButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        inflate(context, R.layout.widget_browser_toolbar_button, this)
    }

    fun setBadgeVisible(visible: Boolean) {
        // GONE rather than INVISIBLE, so a hidden badge takes up no layout space.
        findViewById<AppCompatImageView>(R.id.badgeView).visibility = if (visible) VISIBLE else GONE
    }

    override fun setEnabled(enabled: Boolean) {
        // Enabling the frame does not change its children, so the inner image button is enabled or
        // disabled too.
        super.setEnabled(enabled)
        findViewById<FadeImageButton>(R.id.imageButton).isEnabled = enabled
    }

    fun setImageDrawable(drawable: Drawable?) {
        findViewById<FadeImageButton>(R.id.imageButton).setImageDrawable(drawable)
    }

    /** The button's word, under its icon. */
    fun setTitle(title: String?) {
        // A null title leaves the text view empty.
        findViewById<TextView>(R.id.titleView).text = title
    }
}
