package util

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View

/**
 * Snapshots of views, e.g. a feed's placeholder image shown while it is rebuilt.
 */
object ViewBitmaps {
  /** Draws [view] as it is now into a new bitmap of its size (at least 1x1). */
  @JvmStatic
  fun captureBitmap(view: View): Bitmap {
    val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
    view.draw(Canvas(bitmap))
    return bitmap
  }
}
