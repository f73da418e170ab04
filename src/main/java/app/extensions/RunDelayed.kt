package app.extensions

import android.os.Handler
import android.os.Looper

/**
 * Runs block on the main thread after delayMillis milliseconds; screens use it to let a list or a
 * transition settle before acting.
 */
fun runDelayed(delayMillis: Long, block: () -> Unit) {
    Handler(Looper.getMainLooper()).postDelayed(block, delayMillis)
}
