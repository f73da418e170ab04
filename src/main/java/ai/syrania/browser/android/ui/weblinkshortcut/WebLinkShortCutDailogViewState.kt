/*
 * Holds the shortcut dialog's icon load as an async result, which starts uninitialized until a
 * load begins.
 */
package ai.syrania.browser.android.ui.weblinkshortcut

import android.graphics.Bitmap
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MvRxState
import com.airbnb.mvrx.Uninitialized

data class WebLinkShortCutDailogViewState(val touchIcon: Async<Bitmap> = Uninitialized) : MvRxState
