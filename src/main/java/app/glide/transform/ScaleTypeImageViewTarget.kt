package app.glide.transform

import android.graphics.drawable.Drawable
import android.widget.ImageView
import android.widget.ImageView.ScaleType
import com.bumptech.glide.request.target.DrawableImageViewTarget

/**
 * Switches the view scale type while an error drawable is shown and restores the normal one when a
 * load starts or is cleared.
 */
class ScaleTypeImageViewTarget(
        view: ImageView,
        private val errorScaleType: ScaleType,
        private val originalScaleType: ScaleType
): DrawableImageViewTarget(view) {

    /**
     * Clears the current resource before the error drawable is set, so only the error image
     * remains.
     */
    override fun onLoadFailed(errorDrawable: Drawable?) {
        view.scaleType = errorScaleType
        setResource(null)
        view.setImageDrawable(errorDrawable)
    }

    override fun onLoadStarted(placeholder: Drawable?) {
        view.scaleType = originalScaleType
        super.onLoadStarted(placeholder)
    }

    override fun onLoadCleared(placeholder: Drawable?) {
        view.scaleType = originalScaleType
        super.onLoadCleared(placeholder)
    }

    companion object {
        /**
         * Error drawables are shown with CENTER so they are not stretched.
         */
        fun create(view: ImageView, originalScaleType: ScaleType) =
                ScaleTypeImageViewTarget(
                        view,
                        ScaleType.CENTER,
                        originalScaleType
                )
    }
}
