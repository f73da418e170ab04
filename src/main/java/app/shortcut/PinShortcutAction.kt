/*
 * Pins a home-screen shortcut for a web link once the dialog state holds a touch icon. On API 23
 * and below it broadcasts the legacy launcher install intent, which launches the splash screen. On
 * newer versions it builds a ShortcutInfoCompat that opens MainActivity with the URL and asks
 * ShortcutManagerCompat to pin it. Nothing happens without an icon or an attached activity.
 */
package app.shortcut

import ai.syrania.browser.android.ui.MainActivity
import ai.syrania.browser.android.ui.splash.SplashActivity
import ai.syrania.browser.android.ui.weblinkshortcut.WebLinkShortCutDailogViewState
import ai.syrania.browser.android.ui.weblinkshortcut.WebLinkShortCutDialogFragment
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat

class PinShortcutAction(
	val fragment: WebLinkShortCutDialogFragment,
	val url: String,
	val title: String,
): (WebLinkShortCutDailogViewState) -> Unit {
	override fun invoke(state: WebLinkShortCutDailogViewState) {
		val c = fragment.activity
		val touchIcon = state.touchIcon()
		// The activity is null when the fragment is detached.
		if (touchIcon != null && c != null) {
			if (Build.VERSION.SDK_INT <= 23) {
				//只针对Android 6.0及以下版本
				val shortCutIntent = Intent()
				shortCutIntent.action = Intent.ACTION_VIEW
				shortCutIntent.data = Uri.parse(url)
				// This extra marks the launch as coming from a shortcut.
				shortCutIntent.putExtra("FROM_SHORTCUT", true)
				shortCutIntent.component = ComponentName(c.packageName, SplashActivity::class.java.name)
				val intent = Intent()
				intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortCutIntent)
				intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, title)
				intent.putExtra(Intent.EXTRA_SHORTCUT_ICON, touchIcon)
				intent.action = "com.android.launcher.action.INSTALL_SHORTCUT"
				c.sendBroadcast(intent)
			} else {
				val shortcutIntent = Intent(c, MainActivity::class.java)
				shortcutIntent.action = Intent.ACTION_MAIN
				// Here the URL travels as the contentURL extra rather than as intent data.
				shortcutIntent.putExtra("contentURL", url)

				// The shortcut id comes from the URL's hash, so the same URL always maps to the
				// same id. Distinct URLs can still share a hash.
				val builder = ShortcutInfoCompat.Builder(c, url.hashCode().toString())
				builder.setShortLabel(title)
				builder.setLongLabel(title)
				builder.setIcon(IconCompat.createWithBitmap(touchIcon))
				builder.setIntent(shortcutIntent)
				val shortcutInfo = builder.build()
				val intent = ShortcutManagerCompat.createShortcutResultIntent(c, shortcutInfo)
				// This wraps the shortcut result intent with request code 0. Its sender is passed
				// as the callback for when pinning is confirmed.
				val success = PendingIntent.getBroadcast(
					c,
					0, intent, PendingIntent.FLAG_IMMUTABLE
				)
				val callback = success.intentSender
				ShortcutManagerCompat.requestPinShortcut(c, shortcutInfo, callback)
			}
		}
	}
}
