package app.glide.transform

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.Shader
import android.util.TypedValue
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.util.Objects
import kotlin.concurrent.withLock

class RoundBoxTransform(private val width: Int, private val color: Int) : BitmapTransformation() {
    private val radius = width.toFloat()

    /**
     * The cache key must cover width and color, the same fields equals and hashCode compare, or
     * Glide would reuse a bitmap drawn with other values.
     */
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(idBytes)
        // Two four-byte ints fill the eight-byte buffer exactly.
        messageDigest.update(ByteBuffer.allocate(8)
            .putInt(width)
            .putInt(color)
            .array())
    }

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val bitmapConfig = Bitmap.Config.ARGB_8888
        // The output is a square whose side is the larger requested dimension; the image is fitted
        // inside a half-stroke inset.
        val dSize = Math.max(outWidth, outHeight)
        val size = dSize - 2 * halfStroke

        val squared = pool.get(dSize, dSize, bitmapConfig)

        squared.setHasAlpha(true)

        val width = toTransform.width
        val height = toTransform.height


        // Scale that fits the whole source inside the inset square, keeping aspect ratio; for a
        // 200x100 source and size 100, scale is 0.5 and dy is 25.
        val scaleHcX = size / width
        val scaleHcY = size / height
        val scaleH = Math.min(scaleHcX, scaleHcY)

        val dx = (size - toTransform.width * scaleH) * 0.5f
        val dy = (size - toTransform.height * scaleH) * 0.5f

        val shaderMatrix = Matrix()
        shaderMatrix.setScale(scaleH, scaleH)
        shaderMatrix.postTranslate(dx + halfStroke, dy + halfStroke)

        val paint = Paint()
        paint.isAntiAlias = true
        paint.isFilterBitmap = true

        val shader = BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        shader.setLocalMatrix(shaderMatrix)

        paint.shader = shader
        // SRC_ATOP paints the image only where the white rounded box is already drawn, so its
        // corners clip the picture.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP)

        val borderPaint = Paint()
        borderPaint.isAntiAlias = true

        val clipBorderShapeRect = RectF(halfStroke, halfStroke, dSize - halfStroke, dSize - halfStroke)
        val clipShapeRect = RectF(dx + halfStroke, dy + halfStroke,
                dSize - dx - halfStroke, dSize - dy - halfStroke)

        // Drawing holds Glide's bitmap drawable lock, which Glide uses around canvas drawing in
        // its own transformations.
        TransformationUtils.getBitmapDrawableLock().withLock {
            Canvas(squared).apply {
                // Pooled bitmaps may hold old pixels, so the canvas is cleared first.
                drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
                borderPaint.style = Paint.Style.FILL
                borderPaint.color = Color.WHITE
                drawRoundRect(clipBorderShapeRect, radius, radius, borderPaint)
                drawRect(clipShapeRect, paint)
                borderPaint.style = Paint.Style.STROKE
                borderPaint.color = color
                borderPaint.strokeWidth = halfStroke
                // The colored border is drawn last so it sits over the image edges.
                drawRoundRect(clipBorderShapeRect, radius, radius, borderPaint)
                // Detaches the pooled bitmap from the canvas before it is returned.
                setBitmap(null)
            }
        }

        return squared
    }

    override fun equals(other: Any?): Boolean {
        if (other !is RoundBoxTransform) return false
        return other.run { width == this@RoundBoxTransform.width && color == this@RoundBoxTransform.color }
    }

    override fun hashCode(): Int {
        // The fixed constant keeps this hash apart from other transforms with the same fields.
        return Objects.hash(760735859, width, color)
    }

    companion object {
        private val idBytes = "RoundBoxTransform.2".toByteArray(Charsets.UTF_8)
        private val halfStroke = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5f, Resources.getSystem().displayMetrics)
    }
}
