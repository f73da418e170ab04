/*
 * Sets the Remote Config minimum fetch interval, then fetches and activates the config, suspending
 * for at most 30 seconds. RemoteConfigFetchListener bridges the task callback to the suspension.
 * The function may then install default bookmarks.
 */
package app.startup

import ai.syrania.browser.android.app.SyraniaApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull

@Suppress("MagicNumber")
suspend fun SyraniaApp.setupRemoteConfigCoroutine() {
    // withTimeoutOrNull returns null on timeout and Unit otherwise; the listener resumes with Unit
    // even when the fetch fails, so a failed but timely fetch still leads to bookmark
    // installation.
    val result = withTimeoutOrNull(30_000) {
        suspendCancellableCoroutine { continuation ->
            val minimumFetchInterval = ConfigFetchHandler.DEFAULT_MINIMUM_FETCH_INTERVAL_IN_SECONDS

            val configSettings = FirebaseRemoteConfigSettings.Builder().apply {
                setMinimumFetchIntervalInSeconds(minimumFetchInterval)
            }.build()

            val remoteConfig = FirebaseRemoteConfig.getInstance()

            // The returned task is not awaited before the fetch is started.
            remoteConfig.setConfigSettingsAsync(configSettings)

            remoteConfig
                .fetchAndActivate()
                .addOnCompleteListener(RemoteConfigFetchListener(continuation))
        }
    }

    // Only continue when the fetch finished before the timeout
    if (result != null) {
        installDefaultBookmarks()
    }
}
