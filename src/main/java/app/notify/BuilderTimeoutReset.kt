/*
 * Callback that sets the wrapped builder's priority to -1 when invoked.
 */
package app.notify

import androidx.core.app.NotificationCompat

class BuilderTimeoutReset(val builder: NotificationCompat.Builder): () -> Unit {
    override fun invoke() {
        builder.setPriority(-1)
    }
}
