package app.browser.observers

import io.reactivex.ObservableEmitter

/**
 * Passes each selected Boolean of a state subscription on to the emitter of an Observable.
 */
internal class BooleanEmitAction(
    private val emitter: ObservableEmitter<Boolean>
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        emitter.onNext(value)
    }
}
