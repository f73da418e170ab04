/*
 * Requests Android runtime permissions from the attached activity, asking only for those not yet
 * held. Each request that needs the system dialog takes a fresh request code, starting at 5000 and
 * rising by one. The already-granted set and the callback are stored under that code, so a result
 * carrying it can be matched to them.
 */
package app.permission

import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import java.util.HashMap
import java.util.LinkedHashSet

class PermissionRequester {
    internal var activity: Activity? = null
    private var requestCode: Int = 5000

    private val grantedPermissions: HashMap<Int, Set<String>> = HashMap()
    private val pendingCallbacks: HashMap<Int, (Set<String>) -> Unit> = HashMap()

    /**
     * when permission request complete, results are sent to the callback
     */
    fun requestPermissions(permissions: Set<String>, callback: (Set<String>) -> Unit) {
        if (permissions.isEmpty()) {
            throw Exception("No permissions are requested")
        }
        val activity = activity
        if (activity == null) {
            // no activity to request from, so nothing is granted
            callback(emptySet())
            return
        }
        val granted = LinkedHashSet<String>()
        val pending = LinkedHashSet<String>()
        for (permission in permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                pending.add(permission)
            } else {
                granted.add(permission)
            }
        }
        // When nothing is pending, the callback runs at once and no request code is used.
        if (pending.size == 0) {
            // everything is already granted
            callback(granted)
            return
        }

        // start permission request
        val requestCode = this.requestCode
        grantedPermissions[requestCode] = granted
        pendingCallbacks[requestCode] = callback
        ActivityCompat.requestPermissions(activity, pending.toTypedArray(), requestCode)
        this.requestCode++
    }
}
