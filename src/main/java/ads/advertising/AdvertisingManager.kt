/*
 * Initializes the Google Mobile Ads SDK once and loads native ads for a given ad unit, returning
 * each as a ComparableNativeAd. initializeAsync must run first, because loadNativeAd polls until
 * initialize sets the initialized flag. Each load suspends until NativeAdLoadCallback resumes it
 * with the ad or NativeAdListener resumes it with null on failure. The manager also owns a
 * NativeAdSlot that uses it as its loader, with the unit id and pool size taken from
 * RemoteDefaults.
 */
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

/**
 * Google MobileAds specific [NativeAdLoader] implementation.
 */
internal class AdvertisingManager(
    val context: Context,
    developerSettings: DeveloperSettings,
) : NativeAdLoader {
    /**
     * Set before any suspension, so a repeated initializeAsync call returns at once instead of
     * initializing the SDK again.
     */
    private var initStarted = false
    private var initialized = false

    private val contextHolder: ContextHolder = ContextHolder(context)
    /**
     * Built with this manager as its loader, so every slot fetch goes through loadNativeAd.
     */
    val slot: NativeAdSlot = NativeAdSlot(
        this,
        RemoteDefaults.homeAdUnitId.value,
        RemoteDefaults.homeAdPoolSize.value,
    )

    fun initializeAsync(scope: CoroutineScope) {
        scope.launch { initialize() }
    }

    private suspend fun initialize() {
        if (initStarted) return
        initStarted = true

        // A failure here is only logged, and SDK initialization still proceeds without the
        // test-device configuration.
        try {
            val testDeviceIds = RemoteDefaults.adTestDeviceIds.value.split(",")
            if (testDeviceIds.isNotEmpty()) {
                val configBuilder = RequestConfiguration.Builder()
                configBuilder.setTestDeviceIds(testDeviceIds)
                MobileAds.setRequestConfiguration(configBuilder.build())
            }
        } catch (e: Exception) {
            AppLog.error(e, "Failed to set request configuration")
        }

        // Suspends until InitializationCallback is invoked.
        suspendCoroutine<Unit> {
            // The shared flag lets InitializationCallback resume this continuation at most once,
            // since resuming twice throws.
            val state = Ref.BooleanRef()
            val translation = InitializationCallback(state, it)
            MobileAds.initialize(context, translation)
        }
        initialized = true
        AppLog.debug("Initialization completed.")
    }

    override suspend fun loadNativeAd(adUnit: String): ComparableNativeAd? {
        // wait until the SDK is initialized
        while (!initialized) {
            // Polls every 250 ms; if initializeAsync was never called, the load never gets past
            // this loop.
            delay(250L)
        }

        val adOptionsBuilder = NativeAdOptions.Builder()
        val videoOptionsBuilder = VideoOptions.Builder()
        videoOptionsBuilder.setStartMuted(true)
        adOptionsBuilder.setVideoOptions(videoOptionsBuilder.build())
        val adOptions = adOptionsBuilder.build()

        // Cancellation is handled in NativeAdLoadCallback, which destroys an ad that arrives after
        // the waiter is gone.
        return suspendCancellableCoroutine {
            val loaderBuilder = AdLoader.Builder(contextHolder.context, adUnit)
            // Each builder step is guarded on its own, so a RemoteException in one is logged and
            // the remaining steps still run.
            try {
                loaderBuilder.forNativeAd(NativeAdLoadCallback(it))
            } catch (e: RemoteException) {
                AppLog.error(e, "Failed to add google native ad listener")
            }
            try {
                loaderBuilder.withAdListener(NativeAdListener(it))
            } catch (e: RemoteException) {
                AppLog.error(e, "Failed to set AdListener.")
            }
            try {
                loaderBuilder.withNativeAdOptions(adOptions)
            } catch (e: RemoteException) {
                AppLog.error(e, "Failed to specify native ad options")
            }
            val adLoader = loaderBuilder.build()

            // Extras for the Facebook mediation adapter ask for a regular native ad rather than a
            // native banner.
            val bundle = FacebookExtras().setNativeBanner(false).build()
            val requestBuilder = AdRequest.Builder()
            requestBuilder.addNetworkExtrasBundle(FacebookAdapter::class.java, bundle)
            val request = requestBuilder.build()
            try {
                adLoader.loadAd(request)
            } catch (e: RemoteException) {
                AppLog.error(e, "Failed to load ad.")
            }
        }
    }
}
