package app.statelog

import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * Interface for formatting bundle data in a human-readable fashion.
 */
interface StateFormatter {
    fun formatActivityState(activity: Activity, state: Bundle): String
    fun formatFragmentState(
        fragManager: FragmentManager, fragment: Fragment, state: Bundle
    ): String
}
