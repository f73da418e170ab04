/*
 * Shows the crash screen edge to edge: the root container takes window insets through a default
 * listener, and the restart and report buttons share one CrashClickListener type, told apart by
 * the integer 0 or 1.
 */
package ai.syrania.browser.android.ui.crash

import ai.syrania.browser.android.R
import android.os.Bundle
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import t4.BaseActivity
import crash.CrashClickListener
import app.dialog.DialogHelper
import insets.InsetsListeners

class CrashActivity : BaseActivity() {

  companion object {
    const val REQUEST_CODE = 0
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_crash)

    // With system-window fitting turned off, the layout draws under the system bars, so the
    // container below must apply insets itself.
    DialogHelper.setDecorFitsSystemWindows(this, false)

    val insetsListener =
      InsetsListeners.DEFAULT

    findViewById<ConstraintLayout>(R.id.containerView).apply {
      setOnApplyWindowInsetsListener(insetsListener)
      // Asks for an insets pass now that the listener is set.
      requestApplyInsets()
    }

    findViewById<AppCompatButton>(R.id.restartButton).setOnClickListener(CrashClickListener(this, 0))
    findViewById<AppCompatButton>(R.id.reportButton).setOnClickListener(CrashClickListener(this, 1))
  }
}
