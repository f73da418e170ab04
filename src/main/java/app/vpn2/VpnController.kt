/*
 * Starts and stops the app's VPN service once the system VPN permission is granted, and chooses
 * its DNS configuration. activityRef must be set before requestStart whenever consent is still
 * needed. A custom DoH URL from settings takes priority over the preset provider.
 */
package app.vpn2

import ai.syrania.browser.android.R
import ai.syrania.browser.android.services.appsettings.prefs.BrabeVelSettings
import ai.syrania.brabevel.android.vpn.BrabeVelService
import dns.DnsConfig
import io.reactivex.subjects.BehaviorSubject

import android.app.Activity
import android.content.Context
import android.net.VpnService

import java.lang.ref.WeakReference

class VpnController(val context: Context, val vpnSettings: BrabeVelSettings) {
  // Apps whose traffic is routed through the VPN
  private val allowedAppIds by lazy {
    listOf("ai.syrania.browser.android")
  }
  /**
   * A weak reference, so a finished activity is not kept alive; if it is null or cleared,
   * permission cannot be requested.
   */
  var activityRef: WeakReference<Activity>? = null
  var permissionCallback: ((Boolean) -> Unit)? = null

  fun getRunningState(): BehaviorSubject<Boolean> {
    return BrabeVelService.vpnRunning
  }

  fun requestStart(callback: (Boolean) -> Unit) {
    // prepare returns null when consent was already granted; otherwise it returns the consent
    // dialog Intent.
    val insentToStartVpnService = VpnService.prepare(context)
    if (insentToStartVpnService == null) {
      startVpnService()
      callback.invoke(true)
    } else {
      val activity = activityRef?.get()
      if (activity == null) {
        callback.invoke(false)
      } else {
        activity.startActivityForResult(insentToStartVpnService, VPN_REQUEST_CODE)
        // The callback is stored rather than called, and waits for the result under
        // VPN_REQUEST_CODE.
        permissionCallback = callback
      }
    }
  }

  fun startVpnService() {
    // A non-empty dohServerUrl gives a config with no bootstrap IPs; an empty one with activeDnsId
    // GOOGLE gives googleDnsConfig.
    val dnsConfig = vpnSettings.dohServerUrl.takeIf { it.isNotEmpty() }?.let { DnsConfig(it, emptyList()) }
      ?: dnsConfigFor(vpnSettings.activeDnsId)
    BrabeVelService.start(
      context = context,
      displayName = context.getString(R.string.system_vpnDisplayName),
      allowedAppIds = allowedAppIds,
      dnsConfig = dnsConfig,
    )
  }

  fun stopVpnService() {
    // Does nothing if no service instance exists.
    BrabeVelService.instance?.stopVpn()
  }

  companion object {
    const val VPN_REQUEST_CODE = 5413

    private val googleDnsConfig = DnsConfig(
      url = "https://dns.google/dns-query",
      bootstrapIps = listOf("8.8.8.8", "8.8.4.4"),
    )
    private val cloudflareDnsConfig = DnsConfig(
      url = "https://cloudflare-dns.com/dns-query",
      bootstrapIps = listOf("1.1.1.1", "1.0.0.1"),
    )

    fun dnsConfigFor(provider: DnsProvider): DnsConfig {
      // The when is exhaustive, so a new DnsProvider value won't compile until it is mapped here.
      return when (provider) {
        DnsProvider.GOOGLE -> googleDnsConfig
        DnsProvider.CLOUDFLARE -> cloudflareDnsConfig
      }
    }
  }
}
