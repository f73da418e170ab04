package ids

import android.os.Build

/**
 * True where the navigation bar icons can be switched between light and dark (API 26 and up), the
 * check the start screen makes before setting them.
 */
fun hasPendingLaunch(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
