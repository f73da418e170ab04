package app.vpn

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.util.Log
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import java.io.IOException

/**
 * Watches system network callbacks and signals networkChanges when a network is lost, and on each
 * later availability.
 */
class NetworkMonitor(private val context: Context, private val listener: ConnectionListener) {
    private var networkLost: Boolean = false

    private val connectivityManager: ConnectivityManager by lazy {
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    }

    private val networkCallback = NetworkChangeCallback()

    private var networkRegistration : Disposable? = null

    private val networkChanges = PublishSubject.create<Unit>()

    private var connected = false

    private inner class NetworkChangeCallback : ConnectivityManager.NetworkCallback() {
        /**
         * Availability is only signalled after a loss has been seen, so the first network
         * appearing on registration is ignored.
         */
        override fun onAvailable(network: Network) {
            if (networkLost) {
                networkChanges.onNext(Unit)
            }
        }

        override fun onLost(network: Network) {
            Log.d(TAG, "onLost")

            // Stays true once set; nothing here resets it, so every later onAvailable also
            // signals.
            networkLost = true
            networkChanges.onNext(Unit)
        }
    }

    companion object {
        private val TAG = NetworkMonitor::class.simpleName
    }

    interface ConnectionListener {
        @Throws(IOException::class)
        fun onConnectionFailed()
    }
}
