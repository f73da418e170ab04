/*
 * Renders a view into a half-size RGB_565 bitmap. A zero-sized view gives null, and any exception
 * is recorded to Crashlytics and also gives null.
 */
package app.util

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.view.View
import com.google.firebase.crashlytics.FirebaseCrashlytics

object ViewCapture {

    val scaleMatrix = Matrix()

    /**
     * Captures a view and renders it to a bitmap at half size.
     */
    fun captureViewBitmap(view: View): Bitmap? {
        var viewBitmap: Bitmap? = null
        try {
            if (view.width <= 0 || view.height <= 0) {
                return null
            }
            // Integer halving: a 101x51 view gives 50x25. A 1-pixel side halves to 0, so
            // createBitmap throws and the result is null.
            val bitmap = Bitmap.createBitmap(
                view.width / 2, view.height / 2, Bitmap.Config.RGB_565
            )
            val canvas = Canvas(bitmap)
            val scrollX = -view.scrollX.toFloat()
            val scrollY = -view.scrollY.toFloat()
            // Scales by half around the negated scroll offset before the view draws itself.
            scaleMatrix.setScale(0.5f, 0.5f, scrollX, scrollY)
            canvas.matrix = scaleMatrix
            view.draw(canvas)
            viewBitmap = bitmap
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().run {
                log("Failed to capture view fast")
                recordException(e)
            }
        }
        return viewBitmap
    }
}
