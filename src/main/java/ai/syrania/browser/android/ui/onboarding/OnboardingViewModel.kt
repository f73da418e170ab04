/*
 * Keeps the selected onboarding page in MvRx state and exposes the shared app settings that the
 * fragment updates. The companion factory builds it with settings injected from the activity's
 * Koin scope.
 */
package ai.syrania.browser.android.ui.onboarding

import ai.syrania.browser.android.services.appsettings.prefs.AppSharedSettings
import com.airbnb.mvrx.MvRxViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import org.koin.android.ext.android.inject
import app.download.StateViewModel

class OnboardingViewModel (
	initialState: OnboardingState,
	val sharedSettings: AppSharedSettings,
): StateViewModel<OnboardingState>(initialState) {
	public fun onPageSelected(position: Int) {
		setState { copy(pageIndex = position) }
	}

	public companion object: MvRxViewModelFactory<OnboardingViewModel, OnboardingState> {
		/**
		 * Returning null lets MvRx build the default state, with pageIndex 0.
		 */
		public override fun initialState(viewModelContext: ViewModelContext): OnboardingState? = null

		@JvmStatic
		public override fun create(viewModelContext: ViewModelContext, state: OnboardingState): OnboardingViewModel {
			val activity = viewModelContext.activity

			// This is a lazy delegate, so the settings are resolved from Koin when they are first
			// read on the next line.
			val appSettings: AppSharedSettings by activity.inject()

			return OnboardingViewModel(initialState = state, sharedSettings = appSettings)
		}
	}
}
