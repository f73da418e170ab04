package ai.syrania.browser.android.shared.glide

import a9.e_2
import android.content.Context
import com.bumptech.glide.load.DecodeFormat
import d8.f_2
import r8.k_2
import y8.a_2

class SyraniaGlideModule : a_2() {

    /**
     * RGB_565 stores two bytes per pixel against four for ARGB_8888, and has no alpha channel.
     */
    override fun a(context: Context, builder: f_2) {
        // Default request options: decode with the RGB_565 format
        builder.l = e_2()
            .z(k_2.f, DecodeFormat.PREFER_RGB_565)
            .z(v8.i_2.a, DecodeFormat.PREFER_RGB_565)
    }
}
