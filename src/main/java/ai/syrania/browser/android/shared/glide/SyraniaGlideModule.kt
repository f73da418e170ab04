/*
 * Sets Glide's app-wide default request options so that bitmaps and GIF frames prefer RGB_565,
 * which takes two bytes per pixel instead of four and has no alpha channel.
 */
package ai.syrania.browser.android.shared.glide

import android.content.Context
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.resource.bitmap.Downsampler
import com.bumptech.glide.load.resource.gif.GifOptions
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.request.RequestOptions

class SyraniaGlideModule : AppGlideModule() {

    override fun applyOptions(context: Context, builder: GlideBuilder) {
        // Default request options: decode with the RGB_565 format
        builder.setDefaultRequestOptions(RequestOptions()
            .set(Downsampler.DECODE_FORMAT, DecodeFormat.PREFER_RGB_565)
            .set(GifOptions.DECODE_FORMAT, DecodeFormat.PREFER_RGB_565))
    }
}
