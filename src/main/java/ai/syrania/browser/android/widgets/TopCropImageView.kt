package ai.syrania.browser.android.widgets

import android.content.Context
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView

/**
 * An AppCompatImageView that crops images to fill the view, scaling them as needed and anchoring
 * the top edge. This crops the bottom edge of images rather than the horizontal edges.
 */
open class TopCropImageView @JvmOverloads constructor(
    context: Context,
    attrSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrSet, defStyleAttr) {
    init {
        scaleType = ImageView.ScaleType.MATRIX
    }

    /**
     * Scaling matches the view width only. A taller image is cut at the bottom, and the top edge
     * stays at the origin.
     */
    private fun updateMatrix() {
        if (drawable == null) {
            return
        }

        imageMatrix.apply {
            // For example, a 200 px wide view with a 400 px drawable gives a scale of 0.5. A
            // drawable with no intrinsic width makes the scale infinite or negative.
            val scale = width / drawable.intrinsicWidth.toFloat()
            setScale(scale, scale)
            imageMatrix = this
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        updateMatrix()
    }

    override fun setFrame(l: Int, t: Int, r: Int, b: Int): Boolean {
        // The matrix is updated before the new frame is applied, so it is still computed from the
        // old width. onLayout then runs it again with the new size.
        updateMatrix()
        return super.setFrame(l, t, r, b)
    }

    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        updateMatrix()
    }
}
