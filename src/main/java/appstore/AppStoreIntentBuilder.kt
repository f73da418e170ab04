package appstore

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri

/**
 * Opens the store page of a package: the store app when one is installed, else the store's web
 * page.
 */
class AppStoreIntentBuilder(private val activity: Activity) {
    private var packageName: String = activity.packageName

    fun forPackage(packageName: String): AppStoreIntentBuilder = apply {
        this.packageName = packageName
    }

    fun open() {
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
        } catch (e: ActivityNotFoundException) {
            activity.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName"))
            )
        }
    }
}
