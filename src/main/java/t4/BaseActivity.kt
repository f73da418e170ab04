package t4

import androidx.appcompat.app.AppCompatActivity

/**
 * Base of the app's stand-alone screens (splash, onboarding, crash): an AppCompatActivity, so the
 * AppCompat theme, supportFragmentManager and the AndroidX lifecycle are available to them.
 */
abstract class BaseActivity : AppCompatActivity()
