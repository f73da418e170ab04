/*
 * Ignores the received resource and completes the emitter with a Success worker result, so waiting
 * worker code sees success.
 */
package app.lorsanix

import ai.syrania.browser.android.services.apiservice.models.LorsaNixResource
import androidx.work.ListenableWorker
import io.reactivex.SingleEmitter

class ClearResultCallback(private val callback: SingleEmitter<ListenableWorker.Result>) :
    (LorsaNixResource) -> Unit {
    override fun invoke(p1: LorsaNixResource) {
        callback.onSuccess(ListenableWorker.Result.Success())
    }
}
