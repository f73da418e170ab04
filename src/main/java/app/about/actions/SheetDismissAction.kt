package app.about.actions

import ai.syrania.browser.android.ui.about.AboutFragment.ViewModelLazyInitializer
import com.airbnb.mvrx.MvRxState
import com.airbnb.mvrx.MvRxView

/**
 * Any dialog event dismisses the clear-data dialog; the cast fails if clearDataCallback is another
 * type.
 */
class SheetDismissAction(private val callback: ViewModelLazyInitializer) : (MvRxState) -> Unit {
  override fun invoke(event: MvRxState) {
    (callback.clearDataCallback as MvRxView).postInvalidate()
  }
}
