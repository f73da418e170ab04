package f

import android.app.Activity
import androidx.core.view.WindowInsetsControllerCompat

/**
 * True asks for dark navigation bar icons, for a light navigation bar background (the
 * navigation bar counterpart of DialogHelper.setLightStatusIcons).
 */
fun Activity.resolveNavigationColor(light: Boolean) {
    val window = window ?: return
    WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightNavigationBars = light
}
