/*
 * Image view that measures itself as a square: after the normal pass its measured width is reused
 * as its height, so a width of 120 px gives 120 x 120.
 */
package ai.syrania.browser.android.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class SquareImageView
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defaultStyleAttr: Int = 0) :
    AppCompatImageView(context, attrs, defaultStyleAttr) {
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val size = measuredWidth
        setMeasuredDimension(size, size)
    }
}
