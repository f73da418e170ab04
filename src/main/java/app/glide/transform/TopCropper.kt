package app.glide.transform

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import feed.FeedItem
import java.nio.charset.Charset
import java.security.MessageDigest

class TopCropper(private val info: FeedItem?) : BitmapTransformation() {

    /**
     * Only a fixed id feeds the key, so results for different items share one cache key.
     */
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.apply { update(idBytes) }
    }

    override fun transform(pool: BitmapPool, original: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val originalWidth = original.width
        val originalHeight = original.height

        // Without an image URL, for GIF URLs, or for empty bitmaps the source is returned
        // unchanged.
        if (info?.imageUrl == null) return original
        if (info.imageUrl.endsWith("gif", true)) return original
        if (originalWidth <= 0 || originalHeight <= 0) return original

        // The target is twice the requested height; RGB_565 drops alpha, so transparent areas are
        // not kept.
        val croppedBitmap = pool.get(outWidth, outHeight * 2, Bitmap.Config.RGB_565)
        val canvas = Canvas(croppedBitmap)
        val paint = Paint().apply {
            isAntiAlias = true
        }
        // The image is drawn starting half the output height down and centered horizontally by
        // width.
        canvas.drawBitmap(original, null,
                RectF(outWidth/2f - originalWidth/2f, outHeight/2f,
                        outWidth/2f + originalWidth/2f, originalHeight.toFloat() + outHeight/2f),
                paint
        )
        return croppedBitmap
    }

    companion object {
        private val idBytes = "ai.syrania.browser.android.shared.glide.TopCropper"
                .toByteArray(Charset.defaultCharset())
    }
}
