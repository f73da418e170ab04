/*
 * Watches system network changes and asks a ConnectionListener to rebuild its connection after a
 * network is lost, or when one becomes available after a loss. The platform callback only pushes
 * into a PublishSubject; the subscription made in connect calls the listener. connect and
 * disconnect pair up around the connected flag, which makes repeated calls to either one do
 * nothing.
 */
package app.vpn

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest
import android.util.Log
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import java.io.IOException

class NetworkMonitor(private val context: Context, val listener: ConnectionListener) {
    /**
     * Registering a callback reports the networks already up through onAvailable; this flag keeps
     * those first reports from signalling until a loss has been seen.
     */
    private var networkLost: Boolean = false

    private val connectivityManager: ConnectivityManager by lazy {
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    }

    private val networkCallback = NetworkChangeCallback()

    private var networkRegistration : Disposable? = null

    /**
     * A PublishSubject drops items that arrive with no subscriber, so connect subscribes before
     * registering the callback.
     */
    private val networkChanges = PublishSubject.create<Unit>()

    private var connected = false

    private inner class NetworkChangeCallback : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            if (networkLost) {
                networkChanges.onNext(Unit)
            }
        }

        override fun onLost(network: Network) {
            Log.d(TAG, "onLost")

            // Stays true until disconnect, so after one loss every later onAvailable also signals.
            networkLost = true
            networkChanges.onNext(Unit)
        }
    }

    fun isConnected() = connected

    /**
     * Registers for network changes; every signal asks the listener to rebuild its connection. A
     * second call while connected does nothing.
     */
    fun connect() {
        if (connected) return
        networkRegistration = networkChanges.subscribe {
            try {
                listener.onConnectionFailed()
            } catch (e: IOException) {
                Log.e(TAG, "Failed to handle a network change", e)
            }
        }
        // The default request leaves out VPN networks, so the app's own tunnel does not signal.
        connectivityManager.registerNetworkCallback(NetworkRequest.Builder().build(), networkCallback)
        connected = true
    }

    fun disconnect() {
        if (!connected) return
        connectivityManager.unregisterNetworkCallback(networkCallback)
        networkRegistration?.dispose()
        networkRegistration = null
        // Reset so the initial onAvailable reports after the next connect are ignored again.
        networkLost = false
        connected = false
    }

    companion object {
        @JvmField
        val TAG = NetworkMonitor::class.simpleName
    }

    interface ConnectionListener {
        @Throws(IOException::class)
        fun onConnectionFailed()
    }
}
