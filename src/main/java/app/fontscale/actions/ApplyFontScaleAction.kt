package app.fontscale.actions

import ai.syrania.browser.android.ui.fontscalesetting.FontScaleSettingFragment

/**
 * Calls y() on the object captured by the initializer.
 */
class ApplyFontScaleAction(
  private val fragment: FontScaleSettingFragment.ViewModelInitializer
) : (z7.b0_2) -> Unit {

  /**
   * The argument is unused; the owner must be a z7.i0_2 or the cast throws.
   */
  override fun invoke(it: z7.b0_2) {
    (fragment.owner as z7.i0_2).y()
  }
}
