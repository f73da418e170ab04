/*
 * Supplies an MvRx view model for a fragment. It gets or creates the view model in the fragment's
 * context, keyed by the state class name. It then subscribes to state changes so that each change
 * redraws the fragment.
 */
package app.shortcut

import ai.syrania.browser.android.ui.weblinkshortcut.WebLinkShortCutDailogViewState
import androidx.fragment.app.Fragment
import com.airbnb.mvrx.BaseMvRxViewModel
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MvRxState
import com.airbnb.mvrx.MvRxView
import com.airbnb.mvrx.MvRxViewModelProvider
import com.airbnb.mvrx._fragmentArgsProvider
import kotlin.reflect.KClass

class StateViewModelProvider(
	val fragment: Fragment,
	val viewModelClass: KClass<*>,
	val stateClass: KClass<*>,
): () -> Any {
	override fun invoke(): Any {
		// The state type is fixed here, so stateClass only contributes the key.
		val stateClazz = WebLinkShortCutDailogViewState::class.java
		@Suppress("UNCHECKED_CAST") // the view model class is always one over the web link shortcut state
		val viewModelClazz = viewModelClass.java as Class<BaseMvRxViewModel<WebLinkShortCutDailogViewState>>
		val key = stateClass.java.name
		val viewModel = MvRxViewModelProvider.get(
			viewModelClazz,
			stateClazz,
			FragmentViewModelContext(
				fragment.requireActivity(),
				fragment._fragmentArgsProvider(),
				fragment
			),
			key
		)
		viewModel.subscribe(fragment, subscriber = ::onDialogEvent)
		return viewModel
	}

	/**
	 * The fragment must implement MvRxView, because it is cast to that type to call
	 * postInvalidate.
	 */
	private fun onDialogEvent(e: MvRxState) {
		(fragment as MvRxView).postInvalidate()
	}
}
