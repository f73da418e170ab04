/*
 * Colours the activity's status bar from two flags. With darkTheme it uses the tint colour;
 * otherwise it uses transparent from API 23 and black below that. Light icons are asked for only
 * when lightStatusIcons is set and neither darkTheme nor BundleBuilder's night check is on.
 * Nothing happens if the activity has no window.
 */
package ui.statusbar

import ai.syrania.browser.android.R
import android.app.Activity
import android.graphics.Color
import android.os.Build
import androidx.core.content.ContextCompat
import app.dialog.DialogHelper
import ids.BundleBuilder

class StatusBarTinter(private val activity: Activity) {
    var darkTheme: Boolean = false
    var lightStatusIcons: Boolean = false

    private val tintColor: Int by lazy {
        ContextCompat.getColor(activity, R.color.tint)
    }

    private val fallbackColor: Int by lazy {
        if (Build.VERSION.SDK_INT >= 23) Color.TRANSPARENT else Color.BLACK
    }

    fun applyStatusBarColor() {
        val window = activity.window ?: return
        window.statusBarColor = if (darkTheme) tintColor else fallbackColor
        val nightMode = BundleBuilder.isDarkTheme(activity)
        val useLight = !darkTheme && !nightMode && lightStatusIcons
        DialogHelper.setLightStatusIcons(activity, useLight)
    }
}
