/*
 * Search bar cell that inflates its layout into itself and switches between a normal look and a
 * secret look. setUseSecretTheme looks up the icon, container and hint views by id on every call,
 * so it relies on the inflation done in init. It changes icon visibility, background drawable and
 * hint color together, so the three always match the same theme.
 */
package app.feed2

import ai.syrania.browser.android.R
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat

class ActionCell(context: Context) : FrameLayout(context) {

    init {
        inflate(context, R.layout.view_home_search_bar, this)
    }

    /**
     * Resolved on first use and cached, so switching themes repeatedly does not read the color
     * resource again.
     */
    private val normalTextColorLazy = lazy {
        ContextCompat.getColor(context, R.color.text_tertiary)
    }
    private val secretTextColorLazy = lazy {
        ContextCompat.getColor(context, R.color.tint_secret_m)
    }

    var onClick: (() -> Unit)? = null
        set(value) {
            field = value

        }

    fun setUseSecretTheme(useSecretTheme: Boolean) {
        findViewById<AppCompatImageView>(R.id.secretIconView)
                .visibility = if (useSecretTheme) {
            View.VISIBLE
        } else {
            View.GONE
        }
        findViewById<LinearLayout>(R.id.containerView).setBackgroundResource(
                if (useSecretTheme) {
                    R.drawable.home_search_bar_background_secret
                } else {
                    R.drawable.home_search_bar_background
                }
        )
        findViewById<TextView>(R.id.hintTextView).setTextColor(
                if (useSecretTheme) {
                    secretTextColorLazy.value
                } else {
                    normalTextColorLazy.value
                }
        )
    }

}
