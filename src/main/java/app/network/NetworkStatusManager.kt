package app.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest
import io.reactivex.subjects.BehaviorSubject

/**
 * Whether the device has a network connection: [isConnected] now, and [statusFlow], which gives
 * each new subscriber the latest state and then every change the system reports.
 */
class NetworkStatusManager(context: Context) {

    private val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    val isConnected: Boolean
        get() = connectivityManager.activeNetworkInfo?.isConnected == true

    val statusFlow: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(isConnected)

    init {
        connectivityManager.registerNetworkCallback(
            NetworkRequest.Builder().build(),
            object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) = statusFlow.onNext(true)

                override fun onLost(network: Network) = statusFlow.onNext(isConnected)
            }
        )
    }
}
