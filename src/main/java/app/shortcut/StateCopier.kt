/*
 * Reducer that copies the shortcut dialog state, replacing only its touch icon with the given
 * async bitmap result.
 */
package app.shortcut

import ai.syrania.browser.android.ui.weblinkshortcut.WebLinkShortCutDailogViewState
import android.graphics.Bitmap
import com.airbnb.mvrx.Async

object StateCopier: (WebLinkShortCutDailogViewState, Async<Bitmap>) ->  WebLinkShortCutDailogViewState {
	override fun invoke(
		state: WebLinkShortCutDailogViewState,
		e: Async<Bitmap>
	): WebLinkShortCutDailogViewState {
		return state.copy(touchIcon = e )
	}
}
