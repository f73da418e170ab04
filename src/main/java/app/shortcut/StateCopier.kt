package app.shortcut

import ai.syrania.browser.android.ui.weblinkshortcut.WebLinkShortCutDailogViewState
import android.graphics.Bitmap
import z7.b_2

/**
 * Returns a copy of the state with only touchIcon replaced, leaving the input state unchanged.
 */
object StateCopier: (WebLinkShortCutDailogViewState, b_2<Bitmap>) ->  WebLinkShortCutDailogViewState {
	override fun invoke(
		state: WebLinkShortCutDailogViewState,
		e: b_2<Bitmap>
	): WebLinkShortCutDailogViewState {
		return state.copy(touchIcon = e )
	}
}
