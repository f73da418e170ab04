/*
 * Reducer that returns a copy of the font scale state with only uiFontScale replaced by the given
 * value.
 */
package app.fontscale.actions

import ai.syrania.browser.android.ui.fontscalesetting.FontScaleViewState

class FontScaleStateUpdate(val fontScale: Int) :
  (FontScaleViewState) -> FontScaleViewState {
  override fun invoke(viewState: FontScaleViewState): FontScaleViewState {
    return viewState.copy(uiFontScale = fontScale)
  }
}
