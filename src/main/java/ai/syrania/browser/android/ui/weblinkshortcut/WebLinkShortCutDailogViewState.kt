package ai.syrania.browser.android.ui.weblinkshortcut

import android.graphics.Bitmap
import z7.Async
import z7.MvRxState
import z7.Uninitialized

/**
 * The touch icon starts Uninitialized and is filled in by the view model's load result.
 */
data class WebLinkShortCutDailogViewState(val touchIcon: Async<Bitmap> = Uninitialized) : MvRxState
