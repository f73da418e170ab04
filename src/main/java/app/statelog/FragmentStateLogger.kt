/*
 * Logs the saved state of fragments. onFragmentSaveInstanceState stores each fragment's Bundle.
 * Stop or destroy then formats it with the fragment manager and sends it to the logger, and
 * formatting errors are logged as errors.
 */
package app.statelog

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

class FragmentStateLogger(
    private val formatter: StateFormatter,
    private val logger: Logger
) : FragmentManager.FragmentLifecycleCallbacks() {
    private val pendingStates = HashMap<Fragment, Bundle>()

    /**
     * Unlike the activity flag, this starts enabled.
     */
    var saveStateEnabled = true

    fun flushState(fragment: Fragment, fragmentManager: FragmentManager) {
        // Returns early when no state is pending, for example when a destroy follows an
        // already-flushed stop.
        val state = pendingStates.remove(fragment) ?: return
        try {
            val msg = formatter.formatFragmentState(fragmentManager, fragment, state)
            logger.logMessage(msg)
        } catch (e: RuntimeException) {
            logger.logError(e)
        }
    }

    override fun onFragmentSaveInstanceState(
        fm: FragmentManager, f: Fragment, outState: Bundle
    ) {
        if (saveStateEnabled) {
            pendingStates[f] = outState
        }
    }

    override fun onFragmentStopped(fm: FragmentManager, f: Fragment) = flushState(f, fm)

    override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) = flushState(f, fm)
}
