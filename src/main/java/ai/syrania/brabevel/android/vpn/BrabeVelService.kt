/*
 * Runs a VPN whose tunnel is built from the extras of an ACTION_START intent, which the companion
 * start function sends. onStartCommand builds a file descriptor, wraps it in a BrabeVelController,
 * starts it, sets vpnRunning to true and then connects the NetworkMonitor. The monitor reports
 * back through onConnectionFailed, which restarts the controller. stopVpn reverses all of this,
 * and the companion holds shared state: the live instance and the observable vpnRunning flag.
 */
package ai.syrania.brabevel.android.vpn

import android.content.Context
import android.content.Intent
import android.net.VpnService
import android.util.Log
import dns.DnsConfig
import app.vpn.ClearServiceReferenceAction
import app.vpn.BrabeVelController
import app.vpn.NetworkMonitor
import io.reactivex.subjects.BehaviorSubject

class BrabeVelService : VpnService(), NetworkMonitor.ConnectionListener {
    /**
     * Called by the NetworkMonitor built below, which receives this service as its listener. It
     * reuses the same controller object by running cleanup and then start, and does nothing while
     * controller is null.
     */
    override fun onConnectionFailed() {
        // Connectivity changed: reset the running controller
        controller?.let {
            Log.d(BrabeVelController.TAG, "Resetting...")
            it.cleanup()
            it.start()
        }
    }

    /**
     * Lazy, so the monitor is created on first use only. stopVpn forces its creation even if no
     * start ever ran.
     */
    private val networkCallbackLazy: Lazy<NetworkMonitor> = lazy {
        NetworkMonitor(this, this)
    }

    /**
     * Null whenever no tunnel is held. Together with vpnRunning, it decides whether onStartCommand
     * builds a new tunnel.
     */
    var controller: BrabeVelController? = null

    override fun onCreate() {
        super.onCreate()

        instance = this
    }

    override fun onDestroy() {
        super.onDestroy()

        instance = null

        stopVpn()
    }

    /**
     * Disconnects the monitor first, then closes and drops the controller, and publishes false
     * before leaving the foreground and stopping the service.
     */
    fun stopVpn() {
        val networkCallback = this.networkCallbackLazy.value

        if(networkCallback.isConnected()) {
            networkCallback.disconnect()
        }

        this.controller?.close()
        this.controller = null

        vpnRunning.onNext(false)

        stopForeground(true)

        stopSelf()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        when(intent?.action) {
            ACTION_START -> {
                val displayName =
                    intent.getStringExtra(EXTRA_DISPLAY_NAME)
                // A missing app list stops the VPN and returns early, skipping the monitor connect
                // below. START_REDELIVER_INTENT asks the system to redeliver the last intent if
                // the process is killed.
                val allowedAppIds =
                    intent.getStringArrayListExtra(EXTRA_ALLOWED_APP_IDS)?.toList() ?: run {
                        this.stopVpn()
                        return START_REDELIVER_INTENT
                    }
                val dnsConfig = intent.getParcelableExtra<DnsConfig>(EXTRA_DNS_CONFIG)

                // Builds a descriptor only when there is no controller and vpnRunning is not true.
                // For example, a second ACTION_START while running yields null here, takes the
                // "already running" branch and goes straight on to the monitor check.
                val pfd = if(controller != null || vpnRunning.value == true) {
                    null
                } else {
                    BrabeVelController.buildPfd(
                        displayName,
                        allowedAppIds,
                        this,
                    )
                }

                // A null descriptor with nothing running can only come from buildPfd, so the
                // service stops itself.
                if(pfd == null) {
                    if (controller != null || vpnRunning.value == true) {
                        // Already running
                    } else {
                        stopSelf()
                    }
                } else {
                    try {
                        // The dnsConfig extra may be absent, in which case defaultDnsConfig is
                        // used. vpnRunning turns true only after start returns without throwing.
                        this.controller =
                            BrabeVelController(
                                dnsConfig ?: defaultDnsConfig,
                                pfd,
                                this,
                                ClearServiceReferenceAction(this)
                            )

                        this.controller?.start()
                        vpnRunning.onNext(true)
                    } catch (e: Exception) {
                        Log.e(TAG, "Failed to create BrabeVelController", e)

                        stopSelf()
                    }
                }

                // Reached on every ACTION_START that carried an app list. connect is skipped when
                // the monitor is already connected.
                val networkCallback = this.networkCallbackLazy.value

                if(!networkCallback.isConnected()) {
                    networkCallback.connect()
                }
            }
        }

        // Any other action, or a null intent, does nothing.
        return START_REDELIVER_INTENT
    }

    companion object {
        val TAG: String? = BrabeVelService::class.simpleName
        const val ACTION_START: String = "start"
        const val EXTRA_DNS_CONFIG: String = "dnsConfig"
        const val EXTRA_ALLOWED_APP_IDS: String = "allowedAppIds"
        const val EXTRA_DISPLAY_NAME: String = "displayName"

        /**
         * Set in onCreate and cleared in onDestroy.
         */
        var instance: BrabeVelService? = null

        val defaultDnsConfig: DnsConfig = DnsConfig(
            url = "https://cloudflare-dns.com/dns-query",
            bootstrapIps = listOf("1.1.1.1", "1.0.0.1")
        )

        /**
         * Starts as false and replays its latest value to new subscribers. onStartCommand reads
         * its current value directly.
         */
        var vpnRunning: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

        /**
         * Sends ACTION_START with the extras onStartCommand reads; a service that is already
         * running keeps its tunnel and only reconnects its network monitor.
         */
        fun start(context: Context, displayName: String, allowedAppIds: List<String>, dnsConfig: DnsConfig) {
            val intent = Intent(context, BrabeVelService::class.java).apply {
                action = ACTION_START
                putExtra(EXTRA_DISPLAY_NAME, displayName)
                putStringArrayListExtra(EXTRA_ALLOWED_APP_IDS, ArrayList(allowedAppIds))
                putExtra(EXTRA_DNS_CONFIG, dnsConfig)
            }
            context.startService(intent)
        }
    }
}
