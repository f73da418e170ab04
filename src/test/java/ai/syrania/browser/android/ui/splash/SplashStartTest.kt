package ai.syrania.browser.android.ui.splash

import ai.syrania.browser.android.R
import ai.syrania.browser.android.ui.onboarding.OnboardingActivity
import android.widget.Button
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import start.StartProgram

@RunWith(RobolectricTestRunner::class)
class SplashStartTest {

    /** The app starts on the splash screen, and its start button leads on to the onboarding. */
    @Test
    fun startButtonOpensOnboarding() {
        val splash = StartProgram.launch()
        assertEquals(SplashActivity::class.java, splash.javaClass)
        splash.findViewById<Button>(R.id.startButton).performClick()
        assertEquals(OnboardingActivity::class.java.name, shadowOf(splash).nextStartedActivity.component?.className)
    }
}
