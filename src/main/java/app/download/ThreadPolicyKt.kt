/*
 * Runs a block under a StrictMode thread policy changed from the current one. The previous policy
 * is restored in finally, even if the block throws.
 */
package app.download

import android.annotation.SuppressLint
import android.os.StrictMode
import android.os.StrictMode.ThreadPolicy

@SuppressLint("NewApi")
inline fun <T> withThreadPolicy(
    tempChange: ThreadPolicy.Builder.() -> ThreadPolicy.Builder,
    block: () -> T
): T {
    val threadPolicy = StrictMode.getThreadPolicy()
    val newThreadPolicy = ThreadPolicy.Builder(threadPolicy)
        .tempChange()
        .build()

    StrictMode.setThreadPolicy(newThreadPolicy)

    try {
        return block()
    } finally {
        StrictMode.setThreadPolicy(threadPolicy)
    }
}
