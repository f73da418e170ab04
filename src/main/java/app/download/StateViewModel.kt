package app.download

import com.airbnb.mvrx.BaseMvRxViewModel
import com.airbnb.mvrx.MvRxState
import io.reactivex.disposables.Disposable

/**
 * Passes true as the second argument to the base constructor.
 */
open class StateViewModel<T : MvRxState>(
    initialState: T
) : BaseMvRxViewModel<T>(initialState, true) {

    /**
     * Keeps the subscription until the view model is cleared; open to the screen's helpers too.
     */
    fun addDisposable(disposable: Disposable) {
        disposable.disposeOnClear()
    }

    /**
     * Applies a reducer to the state; the public way for the screen's helpers to change it.
     */
    fun dispatch(reducer: T.() -> T) = setState(reducer)

    /**
     * Public form of setState for the screens' helper classes, whose reducers build the new state
     * from the one passed in.
     */
    @JvmName("setStatePublic")
    fun <R : (T) -> T> setState(reducer: R) = super.setState(reducer)
}
