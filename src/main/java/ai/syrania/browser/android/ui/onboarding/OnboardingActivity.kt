/*
 * Sets the onboarding layout and dark status-bar icons, then places an onboarding fragment into
 * its host container.
 */
package ai.syrania.browser.android.ui.onboarding

import ai.syrania.browser.android.R
import android.os.Bundle
import t4.BaseActivity
import app.dialog.DialogHelper

class OnboardingActivity: BaseActivity() {
	public override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		setContentView(R.layout.activity_onboarding)
		DialogHelper.setLightStatusIcons(this, true)

		// This runs only on first creation, because after recreation the restored fragment is
		// reused rather than duplicated.
		if (savedInstanceState == null) {
			supportFragmentManager.beginTransaction().apply {
				add(R.id.fragmentHost, OnboardingFragment(), null)
				commit()
			}
		}
	}
}
