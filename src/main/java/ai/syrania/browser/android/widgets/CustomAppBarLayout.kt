/*
 * App bar layout that registers an offset listener on itself when created and keeps a public field
 * for the current vertical offset, starting at zero.
 */
package ai.syrania.browser.android.widgets

import ai.syrania.browser.android.ui.homefeed.AppBarOffsetListener
import android.content.Context
import android.util.AttributeSet
import com.google.android.material.appbar.AppBarLayout

class CustomAppBarLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppBarLayout(context, attrs, defStyleAttr) {

    companion object {
        const val DEFAULT_VERTICAL_OFFSET = 0
    }

    /**
     * Starts at DEFAULT_VERTICAL_OFFSET; nothing in this class writes it after that.
     */
    var currentVerticalOffset: Int = DEFAULT_VERTICAL_OFFSET

    init {
        // The listener receives this view, so it can reach the view's public fields.
        addOnOffsetChangedListener(AppBarOffsetListener(this))
    }
}
