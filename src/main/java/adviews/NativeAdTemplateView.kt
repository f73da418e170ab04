package adviews

import ai.syrania.browser.android.R
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.LayoutRes
import com.google.android.gms.ads.nativead.NativeAdView

/**
 * One native ad template: inflates [layoutRes] and registers its asset views on the
 * [NativeAdView] it holds, so the caller only fills them and sets the ad.
 */
class NativeAdTemplateView(
    context: Context,
    @LayoutRes layoutRes: Int,
) : FrameLayout(context) {

    val unifiedView: NativeAdView

    init {
        View.inflate(context, layoutRes, this)
        unifiedView = findViewById(R.id.nativeAdView)
        unifiedView.mediaView = findViewById(R.id.adMedia)
        unifiedView.iconView = findViewById(R.id.adIcon)
        unifiedView.headlineView = findViewById(R.id.adHeadline)
        unifiedView.advertiserView = findViewById(R.id.adAdvertiser)
        unifiedView.storeView = findViewById(R.id.adStore)
        unifiedView.callToActionView = findViewById(R.id.adCallToAction)
    }
}
