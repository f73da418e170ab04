package ai.syrania.browser.android.widgets

import ai.syrania.browser.android.R
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

/**
 * A menu button showing an icon above its title, with a badge dot over the icon. Its children
 * come from the layout that inflates it (widget_menu_grid_button).
 */
class ImageTextButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    fun setImage(drawable: Drawable?) {
        findViewById<ImageView>(R.id.imageView).setImageDrawable(drawable)
    }

    fun setText(text: CharSequence?) {
        findViewById<TextView>(R.id.textView).text = text
    }

    fun setBadgeVisible(visible: Boolean) {
        findViewById<View>(R.id.badgeView).visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // Disabled buttons are dimmed as a whole, icon and title alike.
        alpha = if (enabled) 1f else 0.3f
    }
}
