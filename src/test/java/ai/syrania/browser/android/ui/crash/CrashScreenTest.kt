package ai.syrania.browser.android.ui.crash

import ai.syrania.browser.android.R
import android.content.Intent
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import start.StartProgram
import java.security.Permission

@RunWith(RobolectricTestRunner::class)
class CrashScreenTest {

    /** An uncaught error opens the crash screen; report hands the error to a chooser, restart opens the launcher. */
    @Test
    fun uncaughtErrorOpensCrashScreenThatReportsAndRestarts() {
        val launcher = StartProgram.launch()
        val handler = Thread.getDefaultUncaughtExceptionHandler()!!
        val security = System.getSecurityManager()
        // The library ends the crashed process and the restart with System.exit: refused here.
        System.setSecurityManager(object : SecurityManager() {
            override fun checkPermission(perm: Permission) {}
            override fun checkExit(status: Int) = throw SecurityException("exit")
        })
        try {
            exits { handler.uncaughtException(Thread.currentThread(), IllegalStateException("crash under test")) }
            val intent = shadowOf(launcher.application).nextStartedActivity
            assertEquals(CrashActivity::class.java.name, intent.component?.className)
            val crash = Robolectric.buildActivity(CrashActivity::class.java, intent).setup().get()

            crash.findViewById<View>(R.id.reportButton).performClick()
            val chooser = shadowOf(crash).nextStartedActivity
            assertEquals(Intent.ACTION_CHOOSER, chooser.action)
            val text = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
            assertTrue(text, text.contains("crash under test"))

            exits { crash.findViewById<View>(R.id.restartButton).performClick() }
            assertEquals(launcher.javaClass.name, shadowOf(crash).nextStartedActivity.component?.className)
        } finally {
            System.setSecurityManager(security)
        }
    }

    private fun exits(block: () -> Unit) {
        try {
            block()
            throw AssertionError("no exit")
        } catch (e: SecurityException) {
        }
    }
}
