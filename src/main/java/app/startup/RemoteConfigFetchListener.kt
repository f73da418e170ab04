/*
 * Resumes a suspended coroutine when a Play Services task completes, whether it succeeded or not,
 * then logs the outcome.
 */
package app.startup

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import kotlinx.coroutines.CancellableContinuation
import timber.log.Timber
import kotlin.coroutines.resume

class RemoteConfigFetchListener<TResult>(
    private val continuation: CancellableContinuation<Unit>
) : OnCompleteListener<TResult> {
    override fun onComplete(task: Task<TResult>) {
        // After cancellation, such as by a timeout, the completion is dropped and nothing is
        // logged.
        if (!continuation.isActive) {
            return
        }

        continuation.resume(Unit)
        Timber.d("fetchAndActivate: ${task.isSuccessful}")
    }
}
