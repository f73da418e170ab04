package app.shortcut

import ai.syrania.browser.android.ui.weblinkshortcut.WebLinkShortCutDailogViewState
import androidx.fragment.app.Fragment
import kotlin.reflect.KClass
import r6.a_2
import z7.b0_2
import z7.c_2
import z7.i0_2
import z7.n0_2
import z7.v_2

class StateViewModelProvider(
	val fragment: Fragment,
	val viewModelClass: KClass<*>,
	val stateClass: KClass<*>,
): () -> Any {
	override fun invoke(): Any {
		// The state class is always the web link shortcut state, while the key is taken from
		// stateClass.
		val stateClazz = WebLinkShortCutDailogViewState::class.java
		val viewModelClazz = viewModelClass.java
		val key = stateClass.java.name
		val viewModel = n0_2.b(
			n0_2.a,
			viewModelClazz,
			stateClazz,
			v_2(
				fragment.requireActivity(),
				a_2.a(fragment),
				fragment
			),
			key,
			null,
			16
		)
		// Subscribes the fragment to view model events, and each event is routed to onDialogEvent.
		c_2.n(viewModel, fragment, null, ::onDialogEvent, 2, null)
		return viewModel
	}

	/**
	 * Requires the fragment to implement i0_2. Otherwise the cast throws.
	 */
	private fun onDialogEvent(e: b0_2) {
		(fragment as i0_2).y()
	}
}
