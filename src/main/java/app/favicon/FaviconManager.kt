/*
 * Fetches site icons and draws letter icons for sites that have none. A download goes through an
 * OkHttp client with 3-second timeouts and a 2 MB disk cache. The image is shrunk to at most 64×64
 * and saved as WebP under the files directory, in a file named by a Murmur3 hash of the site URL.
 * Once that file is closed, subject emits, and FaviconLoader later reads the same path.
 * createFallbackBitmap paints the domain's first letter, the same letter cacheKey uses, on a
 * filled circle.
 */
package app.favicon

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.os.Build
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import okhttp3.Cache
import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import logging.AppLog
import app.util.Murmur3Hasher
import app.util.UrlHelper
import app.util.UrlUtils
import java.io.File
import java.io.FileOutputStream
import java.net.URI
import java.util.Locale
import java.util.concurrent.TimeUnit

class FaviconManager(private val context: Context) {

    val cacheDir: File by lazy {
        File(context.cacheDir, "favicon_okhttp_cache")
    }

    val faviconsDir: File by lazy {
        File(context.filesDir, "favicons")
    }

    private val okHttpClient: OkHttpClient by lazy {
        OkHttpClient().newBuilder()
            .connectTimeout(3, TimeUnit.SECONDS)
            .readTimeout(3, TimeUnit.SECONDS)
            .writeTimeout(3, TimeUnit.SECONDS)
            .cache(Cache(cacheDir, 2L * 1024 * 1024))
            .addInterceptor(cacheControlInterceptor)
            .build()
    }

    val subject: PublishSubject<Unit> = PublishSubject.create()

    /**
     * Emits each time a favicon file has been written, so lists showing favicons can redraw.
     */
    val faviconUpdated: Observable<Unit> = subject
    val loader: FaviconLoader = FaviconLoader(context, this)

    /**
     * Runs on the IO scheduler and completes normally even when the download or the write fails,
     * since fetchFavicon swallows errors.
     */
    fun fetchFaviconAsync(siteUrl: String, iconUrl: String): Completable {
        return Completable
            .fromCallable { fetchFavicon(siteUrl, iconUrl) }
            .subscribeOn(Schedulers.io())
    }

    private fun fetchFavicon(siteUrl: String, iconUrl: String) {
        val file = faviconFileForUrl(siteUrl)
        runCatching {
            // A null bitmap (failed request or undecodable data) writes nothing and emits nothing.
            downloadBitmap(iconUrl)?.let { bitmap ->
                // The directory may not exist yet, or may have been deleted when data was cleared.
                file.parentFile?.mkdirs()
                FileOutputStream(file).use { out ->
                    val scaled = scaleBitmap(bitmap, 64, 64)
                    AppLog.log("favicon scaled: $scaled")
                    // WEBP_LOSSY exists only from API 30, so older releases use the plain WEBP
                    // format.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        scaled.compress(Bitmap.CompressFormat.WEBP_LOSSY, 90, out)
                    } else {
                        scaled.compress(Bitmap.CompressFormat.WEBP, 90, out)
                    }
                    AppLog.log("favicon downloaded: ${file.absolutePath}")
                }
                // Emitted after use has closed the stream, so a redraw reads the complete file.
                subject.onNext(Unit)
            }
        }
    }

    /**
     * The icon for a home screen shortcut to siteUrl: the page's icon from faviconUrl when it can
     * be downloaded, otherwise the letter icon drawn for the site.
     */
    fun downloadForAddToHomeScreenDialog(faviconUrl: String?, siteUrl: String): Single<Bitmap> {
        // No scheduler is applied, so the blocking download runs on whichever thread subscribes. A
        // null faviconUrl or a failed download gives the 92-pixel letter icon instead.
        return Single.fromCallable {
            faviconUrl?.let { downloadBitmap(it) } ?: createFallbackBitmap(siteUrl, null)
        }
    }

    fun cacheKey(siteUrl: String, size: Int?): String {
        // What has no URL (a folder) has no host: it keeps the "?" fallback below.
        val url = if (siteUrl.isBlank()) "" else UrlUtils.sanitize(siteUrl)
        // A missing domain gives "?". For example, a domain example.com gives "48@E" at size 48
        // and just "E" with a null size. A malformed string makes URI throw URISyntaxException to
        // the caller.
        val prefix = (UrlHelper.extractDomain(URI(url)) ?: "?")[0].toString().uppercase(Locale.getDefault())
        return size?.let { "$it@$prefix" } ?: prefix
    }

    fun faviconFileForUrl(siteUrl: String): File {
        // The hash covers the exact string, so two spellings of one site's URL map to different
        // files.
        val filename = Murmur3Hasher.hashString(siteUrl) + ".webp"
        return File(faviconsDir, filename)
    }

    fun scaleBitmap(source: Bitmap, w: Int, h: Int): Bitmap {
        // Only shrinks, and always to exactly w×h without keeping the aspect ratio. A 128×32
        // source becomes 64×64, while a 48×48 source is returned as the same object.
        return if (source.width > w || source.height > h) {
            Bitmap.createScaledBitmap(source, w, h, true)
        } else {
            source
        }
    }

    fun downloadBitmap(iconUrl: String): Bitmap? {
        return try {
            AppLog.log("downloading favicon from: $iconUrl")
            val request = Request.Builder()
                .url(iconUrl)
                .get()
                .build()

            // This is a synchronous network call, so callers must be off the main thread. A
            // non-2xx status, a missing body, undecodable bytes or any exception all give null.
            val response = okHttpClient.newCall(request).execute()
            response.use { r ->
                AppLog.log("favicon downloaded: ${r.isSuccessful}")
                if (r.isSuccessful) {
                    r.body?.byteStream()?.let {
                        BitmapFactory.decodeStream(it)
                    }
                } else null
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun createFallbackBitmap(siteUrl: String, squircleSize: Int?): Bitmap {
        // Passing a null size makes cacheKey return just the letter, such as "E".
        val text = cacheKey(siteUrl, null)
        val size = (squircleSize ?: 92)
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val paintIcon = Paint()
        paintIcon.color = FaviconColors.ICON_COLOR
        // The circle's radius is half the side, so it touches all four edges. At the default size
        // of 92 it is centred at 46 with radius 46.
        canvas.drawCircle(size * 0.5f, size * 0.5f, size * 0.5f, paintIcon)

        val paint = Paint()
        paint.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
        paint.color = Color.WHITE
        paint.isAntiAlias = true;
        paint.isDither = true;
        paint.textAlign = Paint.Align.CENTER;
        paint.textSize = size * 0.8f

        val x = size * 0.5f;
        // ascent is negative, so subtracting half of ascent plus descent moves the baseline down
        // and centres the glyphs vertically.
        val y = size * 0.5f - (paint.descent() + paint.ascent()) * 0.5f;
        canvas.drawText(text, x, y, paint)
        return bitmap
    }

    companion object {
        /**
         * Replaces the response's Cache-Control header with a two hour max-age,
         * so responses get cached even when the server says otherwise
         */
        val cacheControlInterceptor = Interceptor { chain: Interceptor.Chain ->
            val response = chain.proceed(chain.request())
            val cacheControl = CacheControl.Builder()
                .maxAge(2, TimeUnit.HOURS)
                .build()

            response.newBuilder()
                .header("Cache-Control", cacheControl.toString())
                .build()

        }
    }
}
