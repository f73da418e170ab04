package start

import ai.syrania.browser.android.R
import ai.syrania.browser.android.ui.MainActivity
import ai.syrania.browser.android.ui.browsertab.BrowserTabFragment
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * The start command's runner (README): does the host's part and no more. The app starts with the
 * API stand-in on this machine (TestSyraniaApp), the launcher activity named by the manifest is
 * launched, and a PNG of the first screen is saved as target/first-screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class StartProgram {

    @Test
    fun start() {
        val activity = launch()
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        File("target/first-screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("First screen: ${activity.javaClass.name}, saved to target/first-screen.png")
    }

    companion object {
        /** Launches the manifest's launcher activity as the home screen would and lets it draw. */
        fun launch(): Activity {
            val context = RuntimeEnvironment.getApplication()
            val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<Activity>
            val activity = Robolectric.buildActivity(type, intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            return activity
        }

        /** The activity that [from] started last, launched as the system would. */
        fun next(from: Activity): Activity = nextController(from).get()

        /** [next], with the controller that plays the system's part for it (configuration changes). */
        fun nextController(from: Activity): ActivityController<Activity> {
            val intent = shadowOf(from).nextStartedActivity
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<Activity>
            val controller = Robolectric.buildActivity(type, intent).setup()
            shadowOf(Looper.getMainLooper()).idle()
            return controller
        }

        /** A new user's way to the browser: launcher, the splash's start button, the onboarding's skip. */
        fun toMainScreen(): MainActivity = toMainController().get()

        /** [toMainScreen], with the main screen's controller. */
        @Suppress("UNCHECKED_CAST")
        fun toMainController(): ActivityController<MainActivity> {
            val splash = launch()
            splash.findViewById<Button>(R.id.startButton).performClick()
            val onboarding = next(splash)
            onboarding.findViewById<TextView>(R.id.skipButton).performClick()
            return (nextController(onboarding) as ActivityController<MainActivity>).also { awaitTab(it.get()) }
        }

        /** The tab the main screen shows; it opens once the saved tabs are read, partly off the main thread. */
        fun awaitTab(main: MainActivity): BrowserTabFragment {
            val deadline = System.currentTimeMillis() + 10000
            while (main.supportFragmentManager.findFragmentById(R.id.fragmentHost) == null && System.currentTimeMillis() < deadline) {
                Thread.sleep(20)
                shadowOf(Looper.getMainLooper()).idle()
            }
            return main.supportFragmentManager.findFragmentById(R.id.fragmentHost) as BrowserTabFragment
        }

        /** Lets the stand-in answer and the main thread run what follows, delays included. */
        fun settle() = repeat(20) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        }

        /** [v] is shown and part of it lies on the screen. */
        fun onScreen(v: View) = v.isShown && v.getGlobalVisibleRect(Rect())

        /** The first shown text view under [v] that reads [text]. */
        fun find(v: View, text: String): TextView? {
            if (v is TextView && v.isShown && v.text.toString() == text) return v
            if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), text)?.let { return it }
            return null
        }
    }
}
