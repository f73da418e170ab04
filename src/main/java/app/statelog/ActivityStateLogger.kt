/*
 * Logs the saved instance state of activities, and optionally of their fragments. When
 * saveInstanceStates is on, the Bundle from onActivitySaveInstanceState is kept per activity. When
 * that activity is stopped or destroyed, flushState formats the Bundle and logs it. A
 * RuntimeException thrown while formatting or logging goes to logger.logError.
 */
package app.statelog

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.fragment.app.FragmentActivity

class ActivityStateLogger(
    private val formatter: StateFormatter,
    private val logger: Logger,
    logFragments: Boolean
) : Application.ActivityLifecycleCallbacks {
    private val fragmentCallbacks: FragmentStateLogger? =
        if (logFragments) FragmentStateLogger(formatter, logger) else null
    /**
     * Removal in flushState means each saved Bundle is logged at most once, although both stop and
     * destroy flush.
     */
    private val pendingStates = HashMap<Activity, Bundle>()
    /**
     * Defaults to false, so nothing is captured until enabled.
     */
    var saveInstanceStates: Boolean = false

    fun flushState(activity: Activity) {
        val state = pendingStates.remove(activity) ?: return
        try {
            val msg = formatter.formatActivityState(activity, state)
            logger.logMessage(msg)
        } catch (e: RuntimeException) {
            logger.logError(e)
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Passing true also covers nested child fragments.
        if (activity is FragmentActivity && fragmentCallbacks != null) {
            activity.supportFragmentManager
                .registerFragmentLifecycleCallbacks(fragmentCallbacks, true)
        }
    }

    override fun onActivityStarted(activity: Activity) { }

    override fun onActivityResumed(activity: Activity) { }

    override fun onActivityPaused(activity: Activity) { }

    override fun onActivityDestroyed(activity: Activity) = flushState(activity)

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        if (saveInstanceStates) {
            pendingStates[activity] = outState
        }
    }

    override fun onActivityStopped(activity: Activity) = flushState(activity)
}
