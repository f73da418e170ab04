/*
 * Ignores the Throwable and completes the emitter successfully with a Failure worker result, so
 * the Single does not error.
 */
package app.lorsanix

import androidx.work.ListenableWorker
import io.reactivex.SingleEmitter

class SyncFailureCallback(private val callback: SingleEmitter<ListenableWorker.Result>) :
    (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        callback.onSuccess(ListenableWorker.Result.Failure())
    }
}
