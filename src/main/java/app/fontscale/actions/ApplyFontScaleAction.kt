package app.fontscale.actions

import ai.syrania.browser.android.ui.fontscalesetting.FontScaleSettingFragment
import com.airbnb.mvrx.MvRxState
import com.airbnb.mvrx.MvRxView

/**
 * Calls y() on the object captured by the initializer.
 */
class ApplyFontScaleAction(
  private val fragment: FontScaleSettingFragment.ViewModelInitializer
) : (MvRxState) -> Unit {

  /**
   * The argument is unused; the owner must be a z7.i0_2 or the cast throws.
   */
  override fun invoke(it: MvRxState) {
    (fragment.owner as MvRxView).postInvalidate()
  }
}
