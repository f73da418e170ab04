package ai.syrania.browser.android.ui.main

import ai.syrania.browser.android.services.appsettings.prefs.AppSharedSettings
import ai.syrania.browser.android.services.appsettings.prefs.DeveloperSettings
import ai.syrania.browser.android.shared.LifecycleAwareFeature
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner

/**
 * Holds the lifecycle owner, fragment manager and both settings stores; the class body declares no
 * members of its own beyond the base feature.
 */
class AskReviewFeature(
    private val lifecycleOwner: LifecycleOwner,
    private val fragmentManager: FragmentManager,
    private val sharedSettings: AppSharedSettings,
    private val developerSettings: DeveloperSettings
): LifecycleAwareFeature(lifecycleOwner)
