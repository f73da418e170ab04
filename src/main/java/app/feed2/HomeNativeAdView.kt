/*
 * Shows one native ad in a home feed slot. A caller sets nativeAd and adIndex, then calls bindAd,
 * which picks a template view, attaches it to the container and fills its fields from the ad.
 * Template views come from a per-instance cache that is created on the first bind that has an ad
 * and is reused afterwards. When no ad is set, the container is hidden.
 */
package app.feed2

import adviews.NativeAdTemplateView
import ads.advertising.ComparableNativeAd
import ai.syrania.browser.android.R
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.config.RemoteDefaults
import app.math.clamp
import extensions.isFbAd
import logging.AppLog

class HomeNativeAdView(
    context: Context,
) : FrameLayout(context) {

    /**
     * Holds the chosen template; it starts hidden until bindAd finds an ad.
     */
    private val adContainer: ViewGroup

    var nativeAd: ComparableNativeAd? = null

    /**
     * Read only by the log line in bindAd; stays -1 until a caller sets it.
     */
    var adIndex: Int = -1

    /**
     * Each template is inflated the first time that kind of ad is bound and then kept for reuse by
     * this view.
     */
    class AdViewCache(context: Context) {
        val basicAdView by lazy { NativeAdTemplateView(context, R.layout.layout_native_ad_view_basic) }
        val ctaAdView by lazy { NativeAdTemplateView(context, R.layout.layout_native_ad_view_cta) }
        val fbAdView by lazy { NativeAdTemplateView(context, R.layout.layout_native_ad_view_fb) }
    }

    /**
     * Sequence number taken from the shared counter at construction, so log lines can tell
     * instances apart.
     */
    val instanceId = instanceCount++

    private val adViewCache = lazy { AdViewCache(context) }

    init {
        View.inflate(context, R.layout.view_home_native_ad, this)
        adContainer = findViewById(R.id.adViewContainer)
        adContainer.visibility = View.GONE
    }

    fun bindAd() {
        AppLog.log("$instanceId, afterProps, adIndex: $adIndex")
        // Visibility is set before the null check, so clearing nativeAd and calling bindAd again
        // hides the previous ad.
        adContainer.visibility = if (nativeAd != null) View.VISIBLE else View.GONE
        nativeAd?.let { wrapper ->
            val ad = wrapper.ad

            val adViewCache = adViewCache.value

            val layout = RemoteDefaults.homeAdLayout.value

            // Ads flagged by isFbAd always get their own template; otherwise a remote layout value
            // of 1 selects the call-to-action template, and any other value selects the basic one.
            val nativeAdView: NativeAdTemplateView =
                when {
                    ad.isFbAd -> adViewCache.fbAdView
                    layout == 1 -> adViewCache.ctaAdView
                    else -> adViewCache.basicAdView
                }

            // The child is swapped only when the template changed, so rebinding the same kind of
            // ad keeps the attached view.
            if (adContainer.getChildAt(0) != nativeAdView) {
                adContainer.removeAllViews()
                adContainer.addView(
                    nativeAdView,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }

            val adView = nativeAdView.unifiedView

            adView.mediaView?.let {
                val params = it.layoutParams as ConstraintLayout.LayoutParams
                try {
                    val aspectRatio =
                        when {
                            // A zero ratio sends these ads to the 16:9 fallback below.
                            ad.isFbAd -> 0f
                            else -> ad.mediaContent.aspectRatio
                        }

                    // Height follows width: a ratio of 0 or less gives "H,16:9"; otherwise the
                    // ratio goes through clamp with bounds 1.4 and 1.9 before ":1" is appended.
                    params.dimensionRatio =
                        if (aspectRatio <= 0f) "H,16:9" else "H,${clamp(aspectRatio, 1.4f, 1.9f)}:1"
                } catch (e: Exception) {
                    // Any failure while reading the ratio or building the string still leaves a
                    // 16:9 ratio on the media view.
                    params.dimensionRatio = "H,16:9"
                    e.printStackTrace()
                }
                // Assigning the params back makes the media view take the changed ratio.
                it.layoutParams = params
            }

            (adView.iconView as? AppCompatImageView)?.let {
                val drawable = ad.icon?.drawable
                it.visibility = if (drawable != null) View.VISIBLE else View.GONE
                it.setImageDrawable(drawable)
            }

            (adView.headlineView as? TextView)?.let {
                val headline = ad.headline
                it.visibility = if (headline.isNullOrEmpty()) View.GONE else View.VISIBLE
                it.text = headline
            }

            val advertiser = ad.advertiser
            // For example, advertiser "X" gives "X | AD", and a null or empty advertiser gives
            // "AD". The label view is shown in both cases.
            val adText =
                if (advertiser.isNullOrEmpty()) {
                    "AD"
                } else {
                    ad.advertiser + " | AD"
                }

            (adView.advertiserView as? TextView)?.let {
                it.visibility = View.VISIBLE
                it.text = adText
            }

            (adView.storeView as? TextView)?.let {
                val store = ad.store
                it.visibility = if (store.isNullOrEmpty()) View.GONE else View.VISIBLE
                it.text = store
            }

            (adView.callToActionView as? Button)?.let {
                val callToAction = ad.callToAction
                it.visibility = if (callToAction.isNullOrEmpty()) View.GONE else View.VISIBLE
                it.text = callToAction
            }

            // The ad is handed to the unified view last, after all of its asset views are filled.
            adView.setNativeAd(ad)
        }
    }

    companion object {

        /**
         * Shared by all instances and never reset. Each construction increments it once.
         */
        var instanceCount = 0
    }
}
