package app.fontscale.actions

import com.airbnb.mvrx.MvRxState
import com.airbnb.mvrx.MvRxView

/**
 * Subscriber of the font scale view model: every state change asks the screen to re-render.
 */
class ApplyFontScaleAction(
  private val fragment: MvRxView
) : (MvRxState) -> Unit {

  /**
   * The argument is unused.
   */
  override fun invoke(it: MvRxState) {
    fragment.postInvalidate()
  }
}
