/*
 * Frame that inflates a fixed button layout into itself and fills the image, label and text colour
 * from the attributes on its XML tag, falling back to white text.
 */
package ai.syrania.browser.android.widgets

import ai.syrania.browser.android.R
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView

class SocialLoginButton
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {
    init {
        inflate(context, R.layout.widget_social_login_button, this).apply {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.SocialLoginButton, 0, 0)
            // Indexes 0, 1 and 2 are positions in the R.styleable.SocialLoginButton array, so they
            // must follow its order.
            val imageResourceId = typedArray.getResourceId(0, 0)
            val mainLabel = typedArray.getString(1)
            val textColor = typedArray.getColor(2, Color.WHITE)
            // Recycled after all reads, and the array must not be touched afterwards.
            typedArray.recycle()

            // 0 means no image was given, and the layout's own image is kept.
            if (imageResourceId != 0) {
                findViewById<AppCompatImageView>(R.id.buttonImage).setImageResource(imageResourceId)
            }

            findViewById<TextView>(R.id.buttonText).apply {
                text = mainLabel
                setTextColor(textColor)
            }
        }
    }
}
