package ai.syrania.browser.android.ui.httpsvpnsettingsdialog

import ai.syrania.brabevel.android.vpn.BrabeVelService
import ai.syrania.browser.android.R
import ai.syrania.browser.android.shared.SyraniaMvRxDialogFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import app.ui.list.SwitchCheckedListener
import app.vpn2.DnsProvider
import app.vpn2.VpnController
import brabevel.BrabeVelSettingsViewModel
import brabevel.DismissFragmentAction
import brabevel.SetEnabledUpdate
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.google.android.material.switchmaterial.SwitchMaterial
import events.EventBus
import io.reactivex.disposables.Disposable
import org.koin.android.ext.android.inject
import java.lang.ref.WeakReference

/**
 * Turns the HTTPS VPN (DNS over HTTPS for this app) on or off and picks its DNS provider. The
 * switch posts its changes on [eventBus]; Apply stores the provider and starts or stops the VPN.
 */
class BrabeVelSettingsDialogFragment : SyraniaMvRxDialogFragment() {

    private val viewModel: BrabeVelSettingsViewModel by fragmentViewModel()

    private val vpnController: VpnController by inject()

    /** View events of this dialog (the switch's SetEnabledUpdate). */
    val eventBus = EventBus()

    private var eventSubscription: Disposable? = null

    override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_brabevel_settings_dialog, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Starts from what is running and stored now.
        viewModel.dispatch { copy(enabled = BrabeVelService.vpnRunning.value == true, selectedDnsId = vpnController.vpnSettings.activeDnsId) }
        eventSubscription = eventBus.observe(SetEnabledUpdate::class.java).subscribe { viewModel.dispatch(it) }
    }

    override fun onDestroy() {
        eventSubscription?.dispose()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<SwitchMaterial>(R.id.switchButton).setOnCheckedChangeListener(SwitchCheckedListener(this))
        view.findViewById<FrameLayout>(R.id.switchButtonContainer).setOnClickListener {
            view.findViewById<SwitchMaterial>(R.id.switchButton).toggle()
        }
        view.findViewById<RadioButton>(R.id.dnsCloudflareButton).setOnClickListener { viewModel.setSelectedDns(DnsProvider.CLOUDFLARE) }
        view.findViewById<RadioButton>(R.id.dnsGoogleButton).setOnClickListener { viewModel.setSelectedDns(DnsProvider.GOOGLE) }
        view.findViewById<AppCompatButton>(R.id.cancelButton).setOnClickListener { dismiss() }
        view.findViewById<AppCompatButton>(R.id.confirmButton).setOnClickListener { apply() }
        invalidate()
    }

    override fun invalidate() {
        withState(viewModel) { state ->
            val root = view ?: return@withState
            root.findViewById<SwitchMaterial>(R.id.switchButton).isChecked = state.enabled
            root.findViewById<TextView>(R.id.switchText).setText(if (state.enabled) R.string.general_enabled else R.string.general_disabled)
            root.findViewById<RadioButton>(R.id.dnsCloudflareButton).isChecked = state.selectedDnsId == DnsProvider.CLOUDFLARE
            root.findViewById<RadioButton>(R.id.dnsGoogleButton).isChecked = state.selectedDnsId == DnsProvider.GOOGLE
        }
    }

    /**
     * Stores the provider, then starts the VPN (the dialog closes once it runs; the system may ask
     * for consent first) or stops it and closes.
     */
    private fun apply() = withState(viewModel) { state ->
        vpnController.vpnSettings.activeDnsId = state.selectedDnsId
        if (state.enabled) {
            // A provider change takes effect on a fresh start.
            vpnController.stopVpnService()
            vpnController.activityRef = WeakReference(requireActivity())
            vpnController.requestStart(DismissFragmentAction(this))
        } else {
            vpnController.stopVpnService()
            dismiss()
        }
    }
}
