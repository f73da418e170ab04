package ads.advertising

import ai.syrania.browser.android.services.appsettings.prefs.DeveloperSettings
import android.content.Context
import android.os.RemoteException
import app.config.RemoteDefaults
import com.google.ads.mediation.facebook.FacebookAdapter
import com.google.ads.mediation.facebook.FacebookExtras
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.nativead.NativeAdOptions
import kotlin.coroutines.suspendCoroutine
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import logging.AppLog
import com.google.android.gms.ads.RequestConfiguration
import com.google.android.gms.ads.VideoOptions
import app.ads.ai_2
import app.ads.cg1
import app.ads.g8_2
import app.ads.on0
import app.ads.q90
import app.ads.qd1
import app.ads.s9_2
import app.ads.z_2

/**
 * Google MobileAds specific [NativeAdLoader] implementation.
 */
internal class AdvertisingManager(
    val context: Context,
    developerSettings: DeveloperSettings,
) : NativeAdLoader {
    /**
     * initStarted makes initialize run once; initialized releases the wait loop in loadNativeAd.
     */
    private var initStarted = false
    private var initialized = false

    private val contextHolder: ContextHolder = ContextHolder(context)
    val slot: NativeAdSlot = NativeAdSlot(
        this,
        RemoteDefaults.homeAdUnitId.value,
        RemoteDefaults.homeAdPoolSize.value,
    )

    /**
     * Returns at once; loads requested before initialization finishes poll until it does.
     */
    fun initializeAsync(scope: CoroutineScope) {
        scope.launch { initialize() }
    }

    private suspend fun initialize() {
        // Later calls return immediately, even while the first is still running.
        if (initStarted) return
        initStarted = true

        // Best effort: test device ids come from a comma-separated setting, and any failure is
        // only logged.
        try {
            val testDeviceIds = RemoteDefaults.adTestDeviceIds.value.split(",")
            if (testDeviceIds.isNotEmpty()) {
                val configBuilder = RequestConfiguration.Builder()
                // The builder's id list is replaced, not appended to.
                configBuilder.setTestDeviceIds(testDeviceIds)
                MobileAds.setRequestConfiguration(configBuilder.build())
            }
        } catch (e: Exception) {
            AppLog.error(e, "Failed to set request configuration")
        }

        // Suspends until InitializationCallback is invoked, either directly, from the queue, or
        // posted below.
        suspendCoroutine<Unit> {
            val state = Ref.BooleanRef()
            val translation = InitializationCallback(state, it)
            val settings = cg1.e()
            synchronized(settings.b) {
                // If d is set, a start is already under way and the callback is queued; if e is
                // set, it is called at once; otherwise initialization starts here.
                if (settings.d) {
                    cg1.e().a.add(translation)
                } else if (settings.e) {
                    translation.onInitializationComplete(settings.a())
                } else {
                    settings.d = true
                    cg1.e().a.add(translation)
                    if (context == null) {
                        throw IllegalArgumentException("Context cannot be null.")
                    }
                    try {
                        if (g8_2.h == null) {
                            g8_2.h = g8_2()
                        }
                        g8_2.h.S(context, null)
                        settings.d(context)
                        settings.c.q5(settings.a_2(null))
                        settings.c.h7(s9_2())
                        settings.c.initialize()
                        settings.c.f6(null, vb.b_2(on0(settings, context)))
                        val config = settings.g
                        if (config.a != -1 || config.b != -1) {
                            try {
                                settings.c.K1(xb.c_2(config))
                            } catch (e: RemoteException) {
                                x6.e_2.r("Unable to set request configuration parcel.", e)
                            }
                        }
                        z_2.a(context)
                        if (!qd1.j.f.a(z_2.G2) && !settings.b().endsWith("0")) {
                            x6.e_2.w("Google Mobile Ads SDK initialization functionality unavailable for this session. Ad requests can be made at any time.")
                            settings.h = q90(settings)
                            // In this branch the callback is posted through ai_2.b, so the waiting
                            // coroutine resumes.
                            ai_2.b.post(on0(settings, translation))
                        }
                    } catch (e: RemoteException) {
                        x6.e_2.s("MobileAdsSettingManager initialization failed", e)
                    }
                }
            }
        }
        // Set only after the callback resumed; loads waiting in the poll loop proceed from here.
        initialized = true
        AppLog.debug("Initialization completed.")
    }

    override suspend fun loadNativeAd(adUnit: String): ComparableNativeAd? {
        // wait until the SDK is initialized
        while (!initialized) {
            delay(250L)
        }

        val adOptionsBuilder = NativeAdOptions.Builder()
        val videoOptionsBuilder = VideoOptions.Builder()
        videoOptionsBuilder.setStartMuted(true)
        adOptionsBuilder.setVideoOptions(videoOptionsBuilder.build())
        val adOptions = adOptionsBuilder.build()

        // NativeAdLoadCallback and NativeAdListener share this continuation; the first to act
        // resumes it, and the other then sees it inactive.
        return suspendCancellableCoroutine {
            val loaderBuilder = AdLoader.Builder(contextHolder.context, adUnit)
            // Each registration failure is only logged; the request still goes out with whatever
            // was registered.
            try {
                loaderBuilder.forNativeAd(NativeAdLoadCallback(it))
            } catch (e: RemoteException) {
                x6.e_2.s("Failed to add google native ad listener", e)
            }
            try {
                loaderBuilder.withAdListener(NativeAdListener(it))
            } catch (e: RemoteException) {
                x6.e_2.s("Failed to set AdListener.", e)
            }
            try {
                loaderBuilder.withNativeAdOptions(adOptions)
            } catch (e: RemoteException) {
                x6.e_2.s("Failed to specify native ad options", e)
            }
            val adLoader = loaderBuilder.build()

            // The native_banner extra is false and is attached only for the Facebook mediation
            // adapter.
            val bundle = FacebookExtras().setNativeBanner(false).build()
            val requestBuilder = AdRequest.Builder()
            requestBuilder.addNetworkExtrasBundle(FacebookAdapter::class.java, bundle)
            val request = requestBuilder.build()
            try {
                adLoader.loadAd(request)
            } catch (e: RemoteException) {
                x6.e_2.r("Failed to load ad.", e)
            }
        }
    }
}
