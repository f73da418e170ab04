package utils

import android.content.Context

/**
 * The version name of this app's installed package, or "" when the package has none.
 */
fun Context.versionName(): String =
    packageManager.getPackageInfo(packageName, 0).versionName ?: ""
