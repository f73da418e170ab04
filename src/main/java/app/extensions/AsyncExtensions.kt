/*
 * Waits the given milliseconds on a background coroutine, then runs the action on the main
 * dispatcher; nothing cancels the launched job.
 */
package app.extensions

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

fun runAfterDelay(delayMillis: Long, action: () -> Unit) {
    GlobalScope.launch {
        delay(delayMillis)
        withContext(Dispatchers.Main) {
            action()
        }
    }
}
