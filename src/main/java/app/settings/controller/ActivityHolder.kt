/*
 * Holds an Activity reference as a plain value with no behavior.
 */
package app.settings.controller

import android.app.Activity

class ActivityHolder(
        val activity: Activity
)
