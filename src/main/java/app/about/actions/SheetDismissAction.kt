package app.about.actions

import com.airbnb.mvrx.MvRxState
import com.airbnb.mvrx.MvRxView

/**
 * Subscriber of the about view model: every state change asks the screen to re-render.
 */
class SheetDismissAction(private val callback: MvRxView) : (MvRxState) -> Unit {
  override fun invoke(event: MvRxState) {
    callback.postInvalidate()
  }
}
