/*
 * Runs an action once, right after the controller's next model build finishes.
 */
package app.extensions

import com.airbnb.epoxy.DiffResult
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.OnModelBuildFinishedListener

fun EpoxyController.runAfterNextModelBuild(action: () -> Unit) =
    addModelBuildListener(
        object : OnModelBuildFinishedListener {
            override fun onModelBuildFinished(
                result: DiffResult,
            ) {
                // Removing the listener first makes it one-shot; otherwise every later build would
                // run the action again.
                this@runAfterNextModelBuild.removeModelBuildListener(this)
                action()
            }
        },
    )
