/*
 * Draws and caches the tab-switcher icon: a rounded square outline, with the tab count centred
 * inside when hasBadge is true. getTabsIcon reuses the last bitmap while the count matches
 * badgeCount; otherwise it calls createBadgeBitmap and stores the result and its count. All sizes
 * are converted from dp with the system display metrics, and the bold font loads on first use.
 */
package app.buttons.model

import ai.syrania.browser.android.R
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.TypedValue
import androidx.core.content.res.ResourcesCompat
import app.ui.list.DimensionUtils

class IconCache(private val context: Context) {

    companion object BadgeCompanion

    /**
     * Stays null until the first getTabsIcon call, so that first call always draws a new bitmap.
     */
    var badgeCount: Int? = null

    var badgeBitmap: Bitmap? = null

    /**
     * The side of the square bitmap in pixels; boxSize is the outline drawn centred inside it.
     */
    private val badgeSize = DimensionUtils.toPixels(TypedValue.COMPLEX_UNIT_DIP, 24.0f)

    private val boxSize =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 21.0f, Resources.getSystem().displayMetrics)

    private val textSize =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0f, Resources.getSystem().displayMetrics)

    private val compactTextSize =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7.0f, Resources.getSystem().displayMetrics)

    private val typeface = lazy {
        ResourcesCompat.getFont(context, R.font.notosanskr_bold_hestia)
    }

    /**
     * The tabs icon for a tab count: the bitmap of the last count is kept in badgeCount and
     * badgeBitmap and reused while the count is unchanged.
     */
    fun getTabsIcon(count: Int, hasBadge: Boolean, resources: Resources): Drawable {
        // takeIf returns null when the stored count differs, which falls through to drawing a
        // fresh bitmap.
        val bitmap = badgeBitmap?.takeIf { badgeCount == count }
            ?: createBadgeBitmap(count, hasBadge).also {
                badgeCount = count
                badgeBitmap = it
            }
        return BitmapDrawable(resources, bitmap)
    }

    fun createBadgeBitmap(badgeCount: Int, hasBadge: Boolean): Bitmap {
        val strokeWidth =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.5f, Resources.getSystem().displayMetrics)
        val radius =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4.0f, Resources.getSystem().displayMetrics)
        val size = badgeSize
        // The canvas is never filled, so every pixel outside the outline and the text stays
        // transparent.
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val paint = Paint()
        val textPaint = Paint()
        paint.color = Color.BLACK
        paint.style = Paint.Style.STROKE
        paint.isAntiAlias = true
        paint.isDither = true
        paint.strokeWidth = strokeWidth
        // Despite its name, this is the box's full side. At density 1: (24 - 21) * 0.5 = 1.5 px
        // offset on each axis.
        val halfSize = boxSize
        val offsetX = (size - halfSize) * 0.5f
        val offsetY = (size - halfSize) * 0.5f
        // Each edge is inset by one stroke width. At density 1 the rect runs from 3 to 21 px,
        // which keeps the stroke, centred on the path, inside the 21 px box.
        canvas.drawRoundRect(
            RectF(
                offsetX + strokeWidth,
                offsetY + strokeWidth,
                offsetX + halfSize - strokeWidth,
                offsetY + halfSize - strokeWidth
            ),
            radius,
            radius,
            paint
        )
        if (hasBadge) {
            // Counts above 99 become "99+", for example 150 gives "99+". Any other value prints as
            // its digits.
            val countText =
                if (badgeCount > 99) "99+"
                else badgeCount.toString()
            textPaint.typeface = typeface.value
            textPaint.color = Color.BLACK
            textPaint.isAntiAlias = true
            textPaint.isDither = true
            textPaint.textAlign = Paint.Align.CENTER
            // Three-character text such as "99+" uses the 7 dp size so it fits the box; one or two
            // digits use 10 dp.
            textPaint.textSize =
                if (countText.length > 2) compactTextSize
                else textSize
            val bounds = Rect()
            textPaint.getTextBounds(countText, 0, countText.length, bounds)
            // The baseline is set so the measured text is centred vertically. bounds.top is
            // negative above the baseline. With size 24, top -7 and height 7, the baseline is (24
            // - 7) / 2 + 7 = 15.5, so the glyphs span 8.5 to 15.5.
            canvas.drawText(
                countText,
                size.div(2f),
                (size - bounds.height()).div(2f) - bounds.top,
                textPaint
            )
        }
        return bitmap
    }
}
