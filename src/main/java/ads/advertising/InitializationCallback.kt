/*
 * Bridges the SDK's initialization-complete callback to a suspended coroutine. The shared
 * BooleanRef is flipped on the first call, so later calls are ignored and the continuation resumes
 * at most once.
 */
package ads.advertising

import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref

internal class InitializationCallback(
    private val state: Ref.BooleanRef,
    private val continuation: Continuation<Unit>,
) : OnInitializationCompleteListener {
    override fun onInitializationComplete(p0: InitializationStatus) {
        // resume only once
        if (!state.element) {
            state.element = true
            continuation.resume(Unit)
        }
    }
}
