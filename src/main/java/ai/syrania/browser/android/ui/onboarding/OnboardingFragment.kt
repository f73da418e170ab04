/*
 * Drives the onboarding pager. Each page swipe stores the page index in the view model and logs a
 * page view. invalidate, which the MvRx base fragment also calls on state changes, then shows
 * either the next or the confirm button based on that index. The next button advances one page
 * past the stored index. Confirm and skip both mark the splash as passed and open the main screen.
 */
package ai.syrania.browser.android.ui.onboarding

import adapters.OnboardingPagerAdapter
import ai.syrania.browser.android.R
import ai.syrania.browser.android.ui.MainActivity
import analytics.events.Analytics
import analytics.events.OnboardingPage
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.airbnb.mvrx.BaseMvRxFragment
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import app.dialog.DialogHelper
import transformers.CommonImpl

class OnboardingFragment: BaseMvRxFragment() {
	public val viewModel: OnboardingViewModel by fragmentViewModel()

	public fun finishOnboarding() {
		viewModel.sharedSettings.isSplashPassed = true

		// The flag is saved before this launch, and if the fragment has no activity, nothing is
		// launched.
		activity?.let { DialogHelper.launch(it, MainActivity::class.java, false) }
	}

	public override fun onCreateView(
		inflater: LayoutInflater, container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		return inflater.inflate(R.layout.fragment_onboarding, container, false)
	}

	public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		requireView().findViewById<ViewPager2>(R.id.viewPager).adapter = OnboardingPagerAdapter()
		requireView().findViewById<ViewPager2>(R.id.viewPager).setPageTransformer(CommonImpl)
		requireView().findViewById<ViewPager2>(R.id.viewPager).registerOnPageChangeCallback(object: ViewPager2.OnPageChangeCallback() {
			public override fun onPageSelected(position: Int) {
				viewModel.onPageSelected(position)

				// Only positions 0 to 2 log a page view, and any other position is stored in state
				// without being logged.
				if (position == 0) {
					Analytics.pageView(OnboardingPage.page1)
				} else if (position == 1) {
					Analytics.pageView(OnboardingPage.page2)
				} else if (position == 2) {
					Analytics.pageView(OnboardingPage.page3)
				}
			}
		})

		// ViewPager2 holds its pages in an internal RecyclerView as its first child, so disabling
		// over-scroll there removes the edge glow.
		val firstChild = requireView().findViewById<ViewPager2>(R.id.viewPager).getChildAt(0)
		if (firstChild is RecyclerView) {
			firstChild.overScrollMode = View.OVER_SCROLL_NEVER
		}

		requireView().findViewById<Button>(R.id.nextButton).setOnClickListener {
			logEvent(onboardingNextButtonClick) {}

			// This reads the stored index rather than the pager's current item, so index 1
			// smooth-scrolls to position 2.
			withState(viewModel) {
				requireView().findViewById<ViewPager2>(R.id.viewPager).setCurrentItem(it.pageIndex + 1, true)
			}
		}

		requireView().findViewById<Button>(R.id.confirmButton).setOnClickListener {
			logEvent(onboardingLetsGoButtonClick) {}

			finishOnboarding()
		}

		requireView().findViewById<TextView>(R.id.skipButton).setOnClickListener {
			logEvent(onboardingSkipButtonClick) {}

			finishOnboarding()
		}

		// Show the buttons for the current page
		invalidate()
	}

	public override fun invalidate() {
		withState(viewModel) { state ->
			val showConfirm = state.pageIndex >= 2

			view?.findViewById<Button>(R.id.confirmButton)?.setVisibility(if (showConfirm) View.VISIBLE else View.GONE)
			view?.findViewById<Button>(R.id.nextButton)?.setVisibility(if (showConfirm) View.GONE else View.VISIBLE)
		}
	}
}
