/*
 * Builds Glide requests that show a site's icon in an ImageView. The home URL and default
 * bookmarks resolve to bundled drawables. Any other site loads the WebP file that FaviconManager
 * writes for it, with rounded corners, over a letter-icon placeholder drawn by FaviconManager.
 * Those letter icons are kept in a 20-entry LRU cache keyed by FaviconManager.cacheKey, so sites
 * whose domains share a first letter share one drawable per size.
 */
package app.favicon

import ai.syrania.browser.android.R
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.LruCache
import android.widget.ImageView
import app.bookmark2.DefaultBookmarks
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.ViewTarget
import app.ui.list.DimensionUtils
import home.HomeUrl
import java.io.File

class FaviconLoader(
    private val context: Context,
    private val manager: FaviconManager
) {
    private val bitmapCache: LruCache<String, Drawable> = LruCache(20)

    private val requestManager: RequestManager =
        Glide.with(context)

    private val requestOptions: RequestOptions = RequestOptions()
        .transform(RoundedCorners(DimensionUtils.toPixels(1, 4.0f)))

    fun clear(view: ImageView?) {
        view?.let { requestManager.clear(it) }
    }

    fun loadDrawable(siteUrl: String, squircleSize: Int?): Drawable {
        val cacheKey = manager.cacheKey(siteUrl, squircleSize)
        // A key such as "48@E" is shared by every site whose domain starts with e at size 48, so
        // one cached drawable serves all of them.
        bitmapCache[cacheKey]?.let {
            return it
        }
        // cache bitmap
        val bitmap = manager.createFallbackBitmap(siteUrl, squircleSize)
        val drawable = BitmapDrawable(context.resources, bitmap)
        bitmapCache.put(cacheKey, drawable)
        return drawable
    }

    fun loadFavicon(siteUrl: String, squircleSize: Int?): RequestBuilder<Drawable> {
        // special handling for [HomeUrl]
        if (HomeUrl.isHomeUrl(siteUrl)) {
            return requestManager.load(R.drawable.ic_homefeed)
        }
        // special handling for default bookmarks
        DefaultBookmarks.bookmarksByUrl.value[siteUrl]?.let { bookmark ->
            return requestManager.load(bookmark.iconResId)
        }

        // The path depends only on the site URL, whether or not a download has written that file
        // yet.
        val file = manager.faviconFileForUrl(siteUrl).absolutePath.let(::File)

        return requestManager.load(file)
            .apply(requestOptions)
            .placeholder(loadDrawable(siteUrl, squircleSize))
    }

    fun loadFaviconFromUrl(
        siteUrl: String,
        iconUrl: String,
        squircleSize: Int?
    ): RequestBuilder<Drawable> {
        // Loads straight from the icon URL, so nothing is written to the favicons directory here.
        return requestManager.load(iconUrl)
            .centerCrop()
            .apply(requestOptions)
            .placeholder(loadDrawable(siteUrl, squircleSize))
    }

    fun intoView(imageView: ImageView?, siteUrl: String): ViewTarget<ImageView, Drawable> {
        // A null imageView throws NullPointerException here, unlike clear, which ignores null.
        return loadFavicon(siteUrl, squircleSize = null).into(imageView!!)
    }
}
