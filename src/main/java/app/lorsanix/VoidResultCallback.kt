/*
 * Ignores the ApiVoidResult's contents and completes the emitter with a Success worker result once
 * any result arrives.
 */
package app.lorsanix

import ai.syrania.browser.android.services.apiservice.models.ApiVoidResult
import androidx.work.ListenableWorker
import io.reactivex.SingleEmitter

class VoidResultCallback(private val callback: SingleEmitter<ListenableWorker.Result>) :
    (ApiVoidResult) -> Unit {
    override fun invoke(result: ApiVoidResult) {
        callback.onSuccess(ListenableWorker.Result.Success())
    }
}
