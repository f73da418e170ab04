/*
 * Immutable MvRx state holding an on/off flag and the chosen DNS provider, defaulting to off and
 * CLOUDFLARE.
 */
package ai.syrania.browser.android.ui.httpsvpnsettingsdialog

import com.airbnb.mvrx.MvRxState
import app.vpn2.DnsProvider

data class BrabeVelSettingsState(
    val enabled: Boolean = false,
    val selectedDnsId: DnsProvider = DnsProvider.CLOUDFLARE
) : MvRxState
