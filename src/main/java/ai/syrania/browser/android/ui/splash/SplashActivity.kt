/*
 * Runs at app launch and decides whether to show the start screen or go straight to MainActivity.
 * In onCreate it first runs the cache initializer, on an IO thread if it has not run yet. It then
 * either forwards to MainActivity at once or inflates the start screen with a linked footer and a
 * start button. Forwarding waits on startupSignal and launches MainActivity only once that subject
 * holds true, switching to the main thread if it has to wait. Every Rx subscription goes into
 * disposeBag, and nextActivityStarted keeps onCreate from forwarding twice.
 */
package ai.syrania.browser.android.ui.splash

import ai.syrania.browser.android.R
import ai.syrania.browser.android.services.appsettings.prefs.AppSharedSettings
import ai.syrania.browser.android.shared.AutoDisposeBag
import ai.syrania.browser.android.ui.MainActivity
import app.cache.CacheInitializer
import app.adblock.filter.CallbackDispatcher
import app.dialog.DialogHelper
import ids.hasPendingLaunch
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import extensions.addTo
import io.reactivex.subjects.BehaviorSubject
import f.resolveNavigationColor
import logging.AppLog
import app.ui.list.DispatchingClickListener
import il.LinkTouchMovement
import analytics2.AnalyticsEvents
import t4.BaseActivity
import app.bookmark2.DispatchRunnable
import io.reactivex.schedulers.Schedulers
import dialogs.SplashNavigator
import androidx.core.text.HtmlCompat
import org.koin.android.ext.android.inject
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.TextView

class SplashActivity : BaseActivity() {

    private val settings: AppSharedSettings by inject()
    private val initializer: CacheInitializer by inject()
    /**
     * Set before startNextActivity is called, so the forwarding branch in onCreate launches
     * MainActivity at most once per instance.
     */
    private var nextActivityStarted = false
    /**
     * Starts at false; startNextActivity launches MainActivity right away when the value is true,
     * otherwise on the first true that arrives.
     */
    val startupSignal: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    /**
     * Created lazily on first use, so it exists before the first addTo call.
     */
    private val disposeBag by lazy { AutoDisposeBag(this) }
    /**
     * Looked up on every access, so it resolves only after setContentView in the start-screen
     * branch; on the skip path there is no layout.
     */
    private val footerText: TextView get() = findViewById(R.id.footerText)
    private val startButton: Button get() = findViewById(R.id.startButton)

    companion object {

        const val INITIAL_FLAG: Int = 0
    }

    // Back is swallowed once the start screen was passed, so the splash cannot be left that way;
    // otherwise default handling applies.
    override fun onBackPressed() {
        if (!settings.isSplashPassed) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppLog.log("onCreate: $intent")
        // When the cache is already initialized, the step completes at once; otherwise
        // initialize() runs on the IO scheduler.
        val initStep = initializer.run {
            if (initialized) {
                Completable.complete()
            } else {
                Completable.fromCallable { initialize() }
                        .subscribeOn(Schedulers.io())
            }
        }
        // The subscription is held in disposeBag alongside the navigation subscription.
        initStep.subscribe(DispatchRunnable(this))
                .addTo(disposeBag)
        // Skips the start screen when it was passed before or the launching intent sets
        // SKIP_SPLASH; the layout is never inflated on that path.
        if (settings.isSplashPassed || intent.getBooleanExtra("SKIP_SPLASH", false)) {
            if(!nextActivityStarted) {
                nextActivityStarted = true
                AppLog.log("startNextActivity")
                startNextActivity(this)
            }
        } else {
            setContentView(R.layout.activity_splash)
            val movementMethod = LinkTouchMovement()
            movementMethod.callback = CallbackDispatcher(this)
            footerText.text = HtmlCompat.fromHtml(getString(R.string.start_footerHtml), HtmlCompat.FROM_HTML_MODE_LEGACY)
            footerText.movementMethod = movementMethod
            startButton.setOnClickListener(DispatchingClickListener(this))
        }
        DialogHelper.setLightStatusIcons(this, true)
        if (hasPendingLaunch()) {
            resolveNavigationColor(false)
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        AppLog.log("onNewIntent: $intent")
        // Replaces the stored intent so later getIntent calls, such as the SKIP_SPLASH check, read
        // the newest launch intent instead of the original one.
        setIntent(intent)
    }

    override fun onResume() {
        super.onResume()
        // Both events are sent on every resume, not only on the first launch.
        AnalyticsEvents.AnalyticsEvent("launch_main_activity")
                .send()
        AnalyticsEvents.AnalyticsEvent("app_launched")
                .send()
    }

    private fun startNextActivity(startedFrom: Activity) {
        // Comparing with true also covers a null value; when false, the subscription below takes
        // only the first true and then completes.
        if (startupSignal.value == true) {
            AppLog.log("startNextActivity: services are already initialized")
            DialogHelper.launch(startedFrom, MainActivity::class.java, true)
        } else {
            // Wait until the services report that initialization is complete
            startupSignal.filter { it }
                    .take(1)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(SplashNavigator(startedFrom, MainActivity::class.java, true)::accept)
                    .addTo(disposeBag)
        }
    }
}
